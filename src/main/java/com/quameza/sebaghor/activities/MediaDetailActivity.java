/*
 * Lists the media stored locally for one chat partner in a three-column grid, titled with the
 * partner's name. The rows come straight from DatabaseHelper.getMedia using the user_id and from
 * extras; no network call is made.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.MediaShareAdapter;
import com.quameza.sebaghor.modelClass.MediaModelData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * All the media shared with one chat partner (from ProfileActivity: extras user_id,
 * TAG_USER_NAME, TAG_USER_IMAGE and from, the chat type), newest first, in a grid.
 */
public class MediaDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail);
        ((TextView) findViewById(R.id.mediaTitle)).setText(getIntent().getStringExtra(Constants.TAG_USER_NAME));

        List<MediaModelData> mediaData = new ArrayList<>();
        // A failing query is only logged; the empty list created above stays, so the grid opens
        // empty.
        try {
            mediaData = DatabaseHelper.getInstance(this).getMedia(getIntent().getStringExtra("user_id"),
                    getIntent().getStringExtra("from"), getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView mediaGrid = findViewById(R.id.mediaGrid);
        mediaGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // The third argument is the list's own size, so the adapter is given the whole list's
        // count.
        mediaGrid.setAdapter(new MediaShareAdapter(mediaData, this, mediaData.size()));
    }
}
