/*
 * Shows one image in a zoomable TouchImageView. The image is loaded by Glide from the URL passed
 * in the intent extra under Constants.TAG_USER_IMAGE, and the close button ends the activity.
 */
package com.quameza.sebaghor.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.helper.TouchImageView;
import com.quameza.sebaghor.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageOpenActivity extends AppCompatActivity {

    String url = "";
    TouchImageView imageView;
    ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_open);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        imageView = findViewById(R.id.imageView);
        closeBtn = findViewById(R.id.closeBtn);

        // url keeps its "" default when the extra is absent.
        if (getIntent().getExtras().getString(Constants.TAG_USER_IMAGE) != null)
            url = getIntent().getExtras().getString(Constants.TAG_USER_IMAGE);
        // The logo shows while the image loads and again if the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sebaghar_logo)
                .placeholder(R.drawable.sebaghar_logo);

        // Glide is given the application context, so the request is tied to the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(url).apply(options).into(imageView);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
