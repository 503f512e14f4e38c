/*
 * Shows one hospital's details, passed in as JSON under the "data" intent extra. onCreate parses
 * the JSON with Gson into an AmbulanceListData and fills the name, address, phone, description and
 * picture views. It then splits the phone field into up to two numbers, each of which opens the
 * dialer. Any exception during parsing or filling is swallowed, so views set before the failure
 * keep their text and the rest stay as inflated.
 */
package com.quameza.sebaghor.activities.Hospital;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListData;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Type;
import java.util.Objects;

public class HospitalDetails extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView nameText,addressText,phoneText,firstPhoneText,secondPhoneText,detailsText;
    public ImageView hospitalPic;
    public LinearLayout firstPhoneButton,secondPhoneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), HospitalDetails.this);

        setContentView(R.layout.activity_hospital_details);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.nurse_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        hospitalPic = findViewById(R.id.ambulancePic);
        nameText = findViewById(R.id.name);
        addressText = findViewById(R.id.address);
        phoneText = findViewById(R.id.phone);
        detailsText = findViewById(R.id.details);
        firstPhoneText = findViewById(R.id.firstPhoneNumber);
        secondPhoneText = findViewById(R.id.secondPhoneNumber);
        firstPhoneButton = findViewById(R.id.firstPhoneBtn);
        secondPhoneButton = findViewById(R.id.secondPhoneBtn);

        try
        {
            Type type = new TypeToken<AmbulanceListData>(){}.getType();
            // A missing extra makes fromJson return null. The first getter call then throws into
            // the empty catch, leaving the screen as inflated.
            AmbulanceListData data = new Gson().fromJson(getIntent().getStringExtra("data"),type);

            nameText.setText(data.getHospitalName());
            phoneText.setText(data.getPhoneNumber());
            addressText.setText(data.getHospitalAddress());
            // Tags are removed non-greedily, "&amp;" becomes "&" and "&nbsp;" a space. For example
            // "<p>A&nbsp;B</p>" becomes "A B". A missing description shows nothing.
            detailsText.setText(Objects.toString(data.getDescription(), "").trim()
                    .replaceAll("\\<.*?>","")
                    .replaceAll("&amp;","&")
                    .replaceAll("&nbsp;"," "));

            RequestCreator creator;
            // An empty or missing picture URL loads the default drawable directly. Otherwise the
            // same drawable serves as placeholder and error image.
            if(data.getPicture() != null && !data.getPicture().isEmpty()) {
                creator = Picasso.get().load(data.getPicture());
                creator.error(R.drawable.profile_logo);
                creator.placeholder(R.drawable.profile_logo);
            }
            else {
                creator = Picasso.get().load(R.drawable.profile_logo);
            }
            // No callback is passed, so a failed load shows only the error drawable set above.
            creator.into(hospitalPic, null);

            // The limit of 2 keeps everything after the first comma together: "111,222,333" gives
            // "111" and "222,333". A null phone number throws here, after the name, phone, address
            // and description texts are already set.
            String[] phoneNumbers = data.getPhoneNumber().split(",",2);

            firstPhoneText.setText(phoneNumbers[0]);
            // The second button is made visible only when the phone field contains a comma.
            if(phoneNumbers.length>1)
            {
                secondPhoneButton.setVisibility(View.VISIBLE);
                secondPhoneText.setText(phoneNumbers[1]);
            }

            firstPhoneButton.setOnClickListener(v -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. fromParts encodes the number as the scheme-specific part of a tel URI.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumbers[0], null));
                startActivity(intent);
            });

            // Both lambdas capture phoneNumbers, so taps use the numbers split above.
            secondPhoneButton.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumbers[1], null));
                startActivity(intent);
            });
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // The home press finishes the activity, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
