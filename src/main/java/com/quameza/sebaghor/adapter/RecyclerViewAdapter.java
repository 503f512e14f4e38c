/*
 * Lists Google Drive files as cards with name, creation date and a thumbnail loaded by Picasso.
 * Tapping a card opens a details screen with the file's id, name and description, the formatted
 * date, and an image address built from the id. The list can be swapped later through
 * refreshAdapter, which redraws every row.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.DriveDetailsActivity;
import com.quameza.sebaghor.modelClass.googleDriveModelClass.GoogleDriveFileHolder;
import com.google.api.client.util.DateTime;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    Context context;
    ArrayList<GoogleDriveFileHolder> allDataList;

    public RecyclerViewAdapter(Context context, ArrayList<GoogleDriveFileHolder> allDataList) {
        this.context = context;
        this.allDataList = allDataList;

    }

    public RecyclerViewAdapter() {

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fileTitle;
        TextView file_date;
        ImageView imageThumbnail;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            fileTitle = itemView.findViewById(R.id.file_title);
            file_date = itemView.findViewById(R.id.file_date);
            imageThumbnail = itemView.findViewById(R.id.thumbnail);
            linearLayout = itemView.findViewById(R.id.card_layout);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so the adapter relies on the
        // context passed to the two-argument constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_card_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.fileTitle.setText(allDataList.get(position).getName());
        // The pattern gives day, month and four-digit year joined by hyphens, formatted in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        DateTime dateTime = allDataList.get(position).getCreatedTime();
        // The Drive DateTime value is milliseconds since the epoch, which is what Date expects.
        Date date = new Date(dateTime.getValue());
        holder.file_date.setText("Created :" + sdf.format(date));
        String file_id = allDataList.get(position).getId();
        String thumbnail_image_url = allDataList.get(position).getThumbnail();
        // A larger image address for the details screen is built from the file id, while the card
        // itself loads the item's own thumbnail address.
        String original_image_url = "https://drive.google.com/thumbnail?authuser=0&sz=w480&id=" + file_id;
        // The placeholder drawable shows until the thumbnail finishes loading.
        Picasso.get().load(thumbnail_image_url).placeholder(R.drawable.file).into(holder.imageThumbnail);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, DriveDetailsActivity.class);
                i.putExtra("id", allDataList.get(position).getId());
                i.putExtra("title", allDataList.get(position).getName());
                i.putExtra("description", allDataList.get(position).getDescription());
                i.putExtra("url", original_image_url);
                // Reuses the formatter and date captured at bind time, so this extra matches the
                // text shown on the card.
                i.putExtra("date", sdf.format(date));
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return allDataList.size();
    }

    /**
     * Replaces the list reference and redraws every row; notifyDataSetChanged gives no per-item
     * animations.
     */
    public void refreshAdapter(ArrayList<GoogleDriveFileHolder> allDataList) {
        this.allDataList = allDataList;
        notifyDataSetChanged();
    }
}
