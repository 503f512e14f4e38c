/*
 * Shows a profile screen for one user passed in through intent extras: the name, about text and
 * picture appear in a collapsing header, above a horizontal strip of media stored locally for that
 * user. onCreate reads the extras, loads the picture with Glide, fills the media list from the
 * database helper and sizes the header. onClick then either closes the screen or opens
 * MediaDetailActivity with the same user details. The back icon's tint follows the header's
 * collapse state.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.MediaShareAdapter;
import com.quameza.sebaghor.helper.TouchImageView;
import com.quameza.sebaghor.modelClass.MediaModelData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ProfileActivity.class.getSimpleName();

    TextView userName, about;
    ImageView userImage, backbtn, closeBtn, arrow;
    CollapsingToolbarLayout collapse_toolbar;
    AppBarLayout appBarLayout;
    CoordinatorLayout mainLay;
    LinearLayout aboutLay, muteLay, parentMediaLay;
    RecyclerView mediaList;
    RelativeLayout mobileLay, imageViewLay, mediaLay, encryptionLay;
    TouchImageView imageView;
    DatabaseHelper dbhelper;
    TextView mediaCount;
    /**
     * Starts as an empty list so setMediaAdapter still has a list to test when the database read
     * throws.
     */
    List<MediaModelData> mediaData = new ArrayList<>();
    /**
     * Only userId has a default (the empty string); the other three stay null when the user_id
     * extra is absent, so the name and about views stay blank and Glide, given a null model, shows
     * the error drawable.
     */
    private String doctorName, doctorAbout, doctorPic, userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // tint the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        dbhelper = DatabaseHelper.getInstance(this);
        userName = findViewById(R.id.userName);
        about = findViewById(R.id.about);
        userImage = findViewById(R.id.userImage);
        collapse_toolbar = findViewById(R.id.collapse_toolbar);
        appBarLayout = findViewById(R.id.appbar);
        backbtn = findViewById(R.id.backbtn);
        mainLay = findViewById(R.id.mainLay);
        aboutLay = findViewById(R.id.aboutLay);
        muteLay = findViewById(R.id.muteLay);
        mobileLay = findViewById(R.id.mobileLay);
        imageViewLay = findViewById(R.id.imageViewLay);
        mediaLay = findViewById(R.id.mediaLay);
        closeBtn = findViewById(R.id.closeBtn);
        imageView = findViewById(R.id.imageView);
        mediaCount = findViewById(R.id.mediaCount);
        mediaList = findViewById(R.id.mediaList);
        parentMediaLay = findViewById(R.id.parentMediaLay);
        encryptionLay = findViewById(R.id.encryptionLay);
        arrow = findViewById(R.id.arrow);

        // All four extras are read only when user_id is present; otherwise the defaults above
        // apply.
        if (getIntent().getStringExtra("user_id") != null) {
            userId = getIntent().getStringExtra("user_id");
            doctorName = getIntent().getStringExtra(Constants.TAG_USER_NAME);
            doctorAbout = getIntent().getStringExtra(Constants.TAG_ABOUT);
            doctorPic = getIntent().getStringExtra(Constants.TAG_USER_IMAGE);
        }

        userName.setText(doctorName);
        about.setText(doctorAbout);

        // The same profile drawable covers both the wait and a failed or missing image load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_logo)
                .error(R.drawable.profile_logo);

        // thumbnail(0.5f) loads a half-size version of the same image to show while the full one
        // loads.
        Glide.with(this)
                .load(doctorPic)
                .thumbnail(0.5f)
                .apply(options)
                .into(userImage);

        // Runs after userId is set, because the media query is keyed on it.
        setMediaAdapter();

        // Sets the header to 60% of the screen height, multiplying before dividing so integer math
        // keeps precision: 1920 px gives 1920*60/100 = 1152, whereas 1920/100*60 would give 1140.
        collapse_toolbar.getLayoutParams().height = ((getResources().getDisplayMetrics().heightPixels) * 60) / 100;

        // verticalOffset is 0 when the header is fully expanded and reaches minus the total scroll
        // range when fully collapsed; only those two end states change the tint, so while the
        // header is between them the icon keeps its last color.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    backbtn.setColorFilter(ContextCompat.getColor(ProfileActivity.this, R.color.colorIcons));
                }
                // Expanded
                else if (verticalOffset == 0) {
                    backbtn.setColorFilter(ContextCompat.getColor(ProfileActivity.this, R.color.white));
                }
            }
        });

        userImage.setOnClickListener(view ->
                ApplicationClass.openImage(ProfileActivity.this, doctorPic,
                        Constants.TAG_SINGLE, userImage));

        backbtn.setOnClickListener(this);
        // setOnClickListener replaces any earlier listener, so taps on userImage reach onClick
        // below, not the lambda set above.
        userImage.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        mediaLay.setOnClickListener(this);
    }

    /**
     * Loads the media stored for userId under TAG_SINGLE; when there is none, it hides the whole
     * media section, and otherwise it shows the media as a horizontal list.
     */
    private void setMediaAdapter() {
        try {
            mediaData = dbhelper.getMedia(userId, Constants.TAG_SINGLE, getApplicationContext());
        } catch (Exception e) {
            // On failure, mediaData keeps its previous value, which on the first call is the empty
            // list, so the section is hidden.
            e.printStackTrace();
        }

        if (mediaData.isEmpty()) {
            parentMediaLay.setVisibility(View.GONE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mediaList.setLayoutManager(layoutManager);

            MediaShareAdapter adapter = new MediaShareAdapter(mediaData, ProfileActivity.this, mediaData.size());
            mediaList.setAdapter(adapter);
        }
    }

    /**
     * Only delegates; both close controls in onClick go through here, so any handling added here
     * applies to them too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Four ids map onto two actions; any other id is ignored.
        switch (view.getId()) {
            case R.id.backbtn:
            case R.id.closeBtn:
                onBackPressed();
                break;

            case R.id.userImage:
            case R.id.mediaLay:
                // MediaDetailActivity receives the same user id, name and picture this screen got,
                // plus "from" set to TAG_SINGLE.
                Intent intent = new Intent(ProfileActivity.this, MediaDetailActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra(Constants.TAG_USER_NAME, doctorName);
                intent.putExtra(Constants.TAG_USER_IMAGE, doctorPic);
                intent.putExtra("from", Constants.TAG_SINGLE);
                startActivity(intent);
                break;
        }
    }
}
