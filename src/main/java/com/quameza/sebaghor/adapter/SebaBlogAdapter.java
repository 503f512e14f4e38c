/*
 * Lists blog posts as cards showing category, title, date and a square image. Tapping a card opens
 * the health details screen with the post's id, type and video id as extras. These extras are read
 * from the list at click time.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.SebaHealthDetailsActivity;
import com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SebaBlogAdapter extends RecyclerView.Adapter<SebaBlogAdapter.ViewHolder> {
    private Context context;
    private List<DataItem> items;

    public SebaBlogAdapter(Context context, List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        TextView categoryTitle;
        TextView date;
        ImageView imageView;
        CardView cardView;

        ViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.categoryNameId);
            categoryTitle = view.findViewById(R.id.titleId);
            date = view.findViewById(R.id.dateId);
            imageView = view.findViewById(R.id.imageId);
            cardView = view.findViewById(R.id.card_layout);
        }
    }

    @Override
    public SebaBlogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_seba_list, parent, false);
        return new SebaBlogAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SebaBlogAdapter.ViewHolder holder, final int position) {
        holder.categoryName.setText(items.get(position).getCatName());
        holder.categoryTitle.setText(items.get(position).getPostTitle());
        holder.date.setText(items.get(position).getPostDate());


        String imageUrl = items.get(position).getPostImg();
        // An image is requested only for a non-null, non-empty address; otherwise no load starts
        // and the ImageView is left as it is.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Picasso resizes the decoded image to 288 by 288 pixels before showing it, which also
            // limits memory use for large post images.
            Picasso.get().load(imageUrl).resize(288, 288).into(holder.imageView);
        }


        // The listener is set on every bind, so a recycled card opens the post now at this
        // position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SebaHealthDetailsActivity.class);
                i.putExtra("post_id", items.get(position).getPostId());
                i.putExtra("post_type", items.get(position).getPostType());
                // The video id extra is passed as the item holds it, whatever the post type.
                i.putExtra("post_video_id", items.get(position).getVideourl());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
