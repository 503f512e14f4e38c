/*
 * Shows one health post in full, plus one ad. onCreate reads the "post_id" and "post_type" extras
 * from the launching intent and hides the post image unless the type contains "Image". It then
 * starts two independent Retrofit calls. blogDetails fills the category/date line, the title, the
 * tag-stripped body and an optional image. getAds picks one entry from the ad list and either
 * hides every ad view or fills both text slots or both image slots with that same ad and its link.
 * Both callbacks write to views bound in onCreate, so ButterKnife.bind must run before either
 * request is sent.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.blogModel.blogDetailsModel.BlogDetailsResponse;
import com.quameza.sebaghor.modelClass.googleAdModel.GoogleAdsData;
import com.quameza.sebaghor.modelClass.googleAdModel.GoogleAdsResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SebaHealthDetailsActivity extends AppCompatActivity {


    /**
     * Created once in onCreate and used by both blogDetails and getAds; it is null until that
     * point.
     */
    SebaghorService sebaghorService;
    /**
     * Set to GONE in onCreate for post types without "Image", and loaded by Picasso only when the
     * post has a non-empty image URL.
     */
    @BindView(R.id.imageId)
    ImageView imageId;
    /**
     * Despite its name, this view shows the post body text after HTML tags are removed, not an id.
     */
    @BindView(R.id.postId)
    TextView postId;
    @BindView(R.id.seba_toolbar)
    Toolbar sebaToolbar;
    @BindView(R.id.categoryNameId)
    TextView categoryNameId;
    @BindView(R.id.titleId)
    TextView titleId;

    //googleAddFuseLevel
    @BindView(R.id.adsImageFirst)
    ImageView firstAdsImage;

    /**
     * The two image slots always show the same picture, and the two text slots always show the
     * same text, since each show method fills both of a pair.
     */
    @BindView(R.id.adsImage)
    ImageView secondAdsImage;

    @BindView(R.id.adsTextViewFirst)
    TextView firstTextView;

    @BindView(R.id.adsTextView)
    TextView secondTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seba_health_details);
        // Must come before setSupportActionBar, because every @BindView field, including the
        // toolbar, is null until bind runs.
        ButterKnife.bind(this);
        setSupportActionBar(sebaToolbar);
        // The up arrow's press reaches onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // setStatusBarColor needs API level 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        Log.d("pppppppppp", "onCreate: "+ getIntent().getStringExtra("post_id"));

        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);

        // The check is case-sensitive, so a type such as "Image Post" keeps the image view, while
        // "image" hides it.
        if (!getIntent().getStringExtra("post_type").contains("Image")){
            imageId.setVisibility(View.GONE);
        }

        // Both requests run asynchronously and may answer in either order; they touch separate
        // views, so their order does not matter.
        blogDetails(getIntent().getStringExtra("post_id"));
        getAds();
    }



    private void blogDetails(String blog_details_id) {
        // On Android, Retrofit delivers the callback on the main thread, so views are updated
        // directly inside it.
        sebaghorService.blogDetails(blog_details_id).enqueue(new Callback<BlogDetailsResponse>() {
            @Override
            public void onResponse(Call<BlogDetailsResponse> call, Response<BlogDetailsResponse> response) {

                // If body() or getData() is null, the first access throws and the catch leaves
                // every view as the layout set it.
                try {
                    // Shows the category name, a slash, then the post date in whatever form the
                    // server sends it.
                    categoryNameId.setText(response.body().getData().getCatName() + "/" + response.body().getData().getPostDate());
                    titleId.setText(response.body().getData().getPostTitle());
                    // The non-greedy pattern drops each tag on its own, so "<p>Hi <b>you</b></p>"
                    // becomes "Hi you". Entities such as &amp; are left as they are.
                    postId.setText(response.body().getData().getPost().replaceAll("\\<.*?\\>", ""));

                    String imageUrl = response.body().getData().getPostImg();
                    // Picasso runs only for a non-empty URL; otherwise the image view keeps its
                    // layout content, or stays GONE for non-image posts.
                    if (imageUrl != null && !imageUrl.isEmpty()){
                        Picasso.get().load(imageUrl).into(imageId);
                    }

                }catch (Exception e){

                }

            }

            // A network failure is ignored, so the screen keeps only the toolbar and the layout
            // defaults.
            @Override
            public void onFailure(Call<BlogDetailsResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        // Returns the superclass result even after the home case finishes the activity.
        return super.onOptionsItemSelected(item);
    }


    //ads
    private void getAds() {
        sebaghorService.getAds().enqueue(new Callback<GoogleAdsResponse>() {
            @Override
            public void onResponse(Call<GoogleAdsResponse> call, Response<GoogleAdsResponse> response) {

                // Only a 2xx response is read; any other response, like a failure, leaves the ad
                // views as the layout sets them.
                if (response.isSuccessful()){

                    // An empty list changes nothing, so no ad is shown or hidden.
                    if (response.body().getData().size()>0){
                        // Copies the list so that the reversal below does not reorder the
                        // response's own list.
                        List<GoogleAdsData> myList = new ArrayList<>();

                        myList.addAll(response.body().getData());

                        // After reversing, index 0 holds the server's last entry; for example, [A,
                        // B, C] becomes [C, B, A], so C is shown.
                        Collections.reverse(myList);


                        // Each check uses contains in the order 1, 2, 3, so the first digit found
                        // decides; a value such as "23" takes the text branch.
                        String adType = myList.get(0).getIsCustome();
                        // Type "1" hides all four ad views, the same as an unknown type.
                        if (adType.contains("1")) {
                            hideAds();
                        } else if (adType.contains("2")) {
                            showTextAds(myList.get(0).getAdsCode(),myList.get(0).getAdsLink());
                        } else if (adType.contains("3")) {
                            showImageBannerAds(myList.get(0).getAdsImage(),myList.get(0).getAdsLink());
                        } else {
                            hideAds();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<GoogleAdsResponse> call, Throwable t) {

            }
        });
    }



    private void hideAds() {

        firstAdsImage.setVisibility(View.GONE);
        secondAdsImage.setVisibility(View.GONE);

        firstTextView.setVisibility(View.GONE);
        secondTextView.setVisibility(View.GONE);
    }

    /**
     * Both image slots are made visible before the URL is checked, so an empty adsImage leaves
     * them visible but with no picture and no click handler.
     */
    private void showImageBannerAds(String adsImage, final String link) {

        firstAdsImage.setVisibility(View.VISIBLE);
        secondAdsImage.setVisibility(View.VISIBLE);


        if (!adsImage.isEmpty()){
            Picasso.get().load(adsImage).into(firstAdsImage);
            Picasso.get().load(adsImage).into(secondAdsImage);
            // Both listeners capture the same final link; an empty link makes a tap do nothing.
            firstAdsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!link.isEmpty()){
                        // ACTION_VIEW hands the link to whichever installed app handles that URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    }
                }
            });


            secondAdsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!link.isEmpty()){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Unlike the image path, this path has no emptiness check: the ad code is always shown as
     * plain text in both views, and both listeners are always attached.
     */
    private void showTextAds(String adsCode, final String link) {
        firstTextView.setVisibility(View.VISIBLE);
        secondTextView.setVisibility(View.VISIBLE);

        firstTextView.setText(adsCode);
        secondTextView.setText(adsCode);


        firstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link leaves the tap without effect.
                if (!link.isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }
        });

        secondTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!link.isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }
        });
    }
}
