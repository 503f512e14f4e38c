/*
 * Inflates an item_media_share row for each of the first entries of mediaList, up to count.
 * message_type, compared without regard to case, picks the row kind. "image" loads attachment with
 * Glide and shows the file icon while loading and on error; a tap passes the attachment and the
 * image view to ApplicationClass.openImage. Any other type shows the last path segment of
 * attachment next to the file icon and does nothing on tap.
 */
package com.quameza.sebaghor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.MediaModelData;
import com.quameza.sebaghor.utils.Constants;

import java.util.List;

/**
 * The media shared in a chat (ProfileActivity's strip, MediaDetailActivity's grid): the first
 * count items, an image shown as its picture (a tap opens it full screen), a video or document by
 * its file name.
 */
public class MediaShareAdapter extends RecyclerView.Adapter<MediaShareAdapter.MediaViewHolder> {

    private final List<MediaModelData> mediaList;
    private final Activity activity;
    /**
     * Caps the number of rows: with 20 entries and a count of 5, only the first five are shown; a
     * count of 0 shows none.
     */
    private final int count;

    public MediaShareAdapter(List<MediaModelData> mediaList, Activity activity, int count) {
        this.mediaList = mediaList;
        this.activity = activity;
        this.count = count;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_media_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        MediaModelData media = mediaList.get(position);
        if (media.message_type.equalsIgnoreCase("image")) {
            // Visibility is set in both branches because a recycled row may have been the other
            // kind last time.
            holder.name.setVisibility(View.GONE);
            Glide.with(activity).load(media.attachment)
                    .apply(new RequestOptions().placeholder(R.drawable.file).error(R.drawable.file))
                    .into(holder.image);
            holder.itemView.setOnClickListener(v ->
                    ApplicationClass.openImage(activity, media.attachment, Constants.TAG_SINGLE, holder.image));
        } else {
            holder.name.setVisibility(View.VISIBLE);
            // "a/b/report.pdf" shows as "report.pdf". With no slash, lastIndexOf gives -1 and the
            // whole string is shown.
            holder.name.setText(media.attachment.substring(media.attachment.lastIndexOf('/') + 1));
            holder.image.setImageResource(R.drawable.file);
            // A recycled image row keeps its old click listener, so it is cleared here; otherwise
            // tapping a file row would open an earlier image.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Whichever is smaller, the cap or the list size, so a short list never reads past its
        // end.
        return Math.min(count, mediaList.size());
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mediaImage);
            name = itemView.findViewById(R.id.mediaName);
        }
    }
}
