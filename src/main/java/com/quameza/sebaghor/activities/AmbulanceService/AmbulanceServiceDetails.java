/*
 * Shows one ambulance listing passed in as JSON in the "data" extra: name, phone, address, a
 * cleaned description and an optional picture, plus dial buttons for up to two numbers. All
 * parsing and view setup sit in one try block. A missing or malformed extra therefore leaves the
 * rest of the screen at its layout defaults.
 */
package com.quameza.sebaghor.activities.AmbulanceService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.Objects;

public class AmbulanceServiceDetails extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView ambulancePic;
    public TextView nameText, addressText, phoneText, detailsText, firstPhoneText, secondPhoneText;
    public LinearLayout firstPhoneButton, secondPhoneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulance_service_details);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.ambulance_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ambulancePic = findViewById(R.id.ambulancePic);
        nameText = findViewById(R.id.name);
        addressText = findViewById(R.id.address);
        phoneText = findViewById(R.id.phone);
        detailsText = findViewById(R.id.details);
        firstPhoneText = findViewById(R.id.firstPhoneNumber);
        secondPhoneText = findViewById(R.id.secondPhoneNumber);
        firstPhoneButton = findViewById(R.id.firstPhoneBtn);
        secondPhoneButton = findViewById(R.id.secondPhoneBtn);

        try {
            // TypeToken gives Gson the target type; for a plain class like this it is equivalent
            // to AmbulanceListData.class.
            Type type = new TypeToken<AmbulanceListData>(){}.getType();
            AmbulanceListData ambulanceListData = new Gson().fromJson(getIntent().
                    getStringExtra("data"), type);

            nameText.setText(ambulanceListData.getHospitalName());
            // The full phone string, commas included, is shown here. The split parts go to the
            // dial rows.
            phoneText.setText(ambulanceListData.getPhoneNumber());
            addressText.setText(ambulanceListData.getHospitalAddress());
            // Removes anything between < and >, then turns "&amp;" into "&" and "&nbsp;" into a
            // space. For example, "<p>A&nbsp;B</p>" becomes "A B". A missing description shows
            // nothing.
            detailsText.setText(Objects.toString(ambulanceListData.getDescription(), "").trim().replaceAll("\\<.*?\\>", "")
                    .replaceAll("&amp;", "&").replaceAll("&nbsp;", " "));

            // The image view is loaded only when a URL exists.
            if (ambulanceListData.getPicture() != null && !ambulanceListData.getPicture().isEmpty()) {
                Picasso.get().load(ambulanceListData.getPicture()).error(R.drawable.profile_logo)
                        .placeholder(R.drawable.profile_logo).into(ambulancePic, null);
            }

            // Up to two comma-separated numbers, each with its own dial button
            String[] phoneSplit = ambulanceListData.getPhoneNumber().split(",", 2);
            firstPhoneText.setText(phoneSplit[0]);
            if (phoneSplit.length > 1){
                // The second row is made visible only when a comma was found.
                secondPhoneButton.setVisibility(View.VISIBLE);
                secondPhoneText.setText(phoneSplit[1]);
            }

            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            firstPhoneButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneSplit[0], null))));
            secondPhoneButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneSplit[1], null))));

        }catch (Exception ignored){}


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the details screen.
        if (menuItem.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
