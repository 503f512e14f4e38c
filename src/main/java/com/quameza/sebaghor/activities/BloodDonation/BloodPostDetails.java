/*
 * Shows one blood request that arrives as JSON in the intent extra "data". It fills the text
 * fields, loads the poster's picture, wires SMS and dial buttons to the request's phone number,
 * and shows the location both as a reverse-geocoded address and on an embedded map. The MapView is
 * created in onCreate and receives pause, resume, destroy and low-memory calls from the matching
 * activity lifecycle methods. onMapReady reads the same parsed request to centre the map, and a
 * button opens driving directions to those coordinates.
 */
package com.quameza.sebaghor.activities.BloodDonation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.Objects;

public class BloodPostDetails extends AppCompatActivity implements OnMapReadyCallback {

    public TextView bloodGroupText, bloodTypeText, amountText, phoneText, userNameText, bloodNameText, dateText, bloodRequestText, descriptionText, locationNameText;
    /**
     * Parsed from the intent extra. It stays null if parsing fails, in which case the try blocks
     * skip filling the views and moving the camera.
     */
    public BloodListData bloodListData;
    public ImageView smsButton, callButton;
    public CircleImageView userImage;
    public Toolbar toolbar;
    public MapView mapView;
    public GoogleMap googleMap;
    public Button openMapButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_post_details);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.blood_request_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);

        bloodGroupText=findViewById(R.id.bloodGroupTv);
        bloodTypeText=findViewById(R.id.bloodTypeTv);
        amountText=findViewById(R.id.amountTv);
        phoneText=findViewById(R.id.phoneNumber);
        userNameText=findViewById(R.id.userName);
        bloodNameText=findViewById(R.id.bloodName);
        dateText=findViewById(R.id.date);
        bloodRequestText=findViewById(R.id.bloodReq);
        descriptionText=findViewById(R.id.bloodDescription);
        smsButton=findViewById(R.id.smsBtn);
        callButton=findViewById(R.id.callBtn);
        userImage=findViewById(R.id.user_img);
        locationNameText = findViewById(R.id.locationNameTv);
        openMapButton = findViewById(R.id.openMap);

        mapView = findViewById(R.id.mapView);
        // The MapView needs the saved state forwarded from onCreate. getMapAsync then calls
        // onMapReady on this activity once the map is available.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Everything that depends on the request sits in one try block. A bad extra, or a
        // coordinate that cannot be parsed, stops filling at that step and leaves the later views
        // and the SMS and call buttons unset.
        try {
            Type type = new TypeToken<BloodListData>() {}.getType();
            bloodListData = new Gson().fromJson(getIntent().getStringExtra("data"),type);
            bloodGroupText.setText(bloodListData.getBloodGroup());
            bloodTypeText.setText("Blood Type: "+bloodListData.getBloodGroup()+" ("+bloodListData.getBloodType()+" )");
            amountText.setText("Bags: "+bloodListData.getNumberOfBags());
            phoneText.setText("Number: "+bloodListData.getPatientPhone());
            userNameText.setText(bloodListData.getPatientName());
            bloodNameText.setText(bloodListData.getBloodGroup()+" ("+bloodListData.getBloodType()+" )");
            dateText.setText(bloodListData.getDatetime());
            bloodRequestText.setText("I want "+bloodListData.getBloodGroup()+" blood in emergency.");
            descriptionText.setText(bloodListData.getDescription());
            // Coordinates arrive as strings and are parsed to doubles, then reverse-geocoded into
            // a readable address line.
            locationNameText.setText(ApplicationClass.getCompleteAddressString(this, Double.parseDouble(bloodListData.getGioLat()),Double.parseDouble(bloodListData.getGioLong())));
            RequestCreator requestCreator;
            // A non-empty picture URL loads with the logo as both placeholder and error image. An
            // empty URL loads the logo directly.
            if(!bloodListData.getPicture().isEmpty()){
                requestCreator = Picasso.get().load(bloodListData.getPicture());
                requestCreator.error(R.drawable.profile_logo);
                requestCreator.placeholder(R.drawable.profile_logo);
            }else {
                requestCreator= Picasso.get().load(R.drawable.profile_logo);
            }
            requestCreator.into(userImage, null);

            // The "sms" and "tel" URIs pass the raw number to the messaging app and to the dialer.
            // ACTION_DIAL only fills in the number; the user still places the call.
            smsButton.setOnClickListener(view-> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", bloodListData.getPatientPhone(), null)));
            });
            callButton.setOnClickListener(view-> {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", bloodListData.getPatientPhone(), null)));
            });
        }catch (Exception e){

        }

        openMapButton.setOnClickListener(view -> {
            try {
                // Builds a directions link whose destination is "lat,long" with driving mode. For
                // example, 10.5 and 20.25 give destination=10.5,20.25. Any exception, such as no
                // app being able to open the link, is caught here.
                String directionsUrl = "https://www.google.com/maps/dir/?api=1&destination=" + bloodListData.getGioLat() + "," + bloodListData.getGioLong() + "&travelmode=driving";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(directionsUrl));
                startActivity(intent);
            } catch (Exception e) {
            }
        });

    }

    // Shows the request's location on a fixed, non-scrollable map
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap=map;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        googleMap.setMyLocationEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        // Centres on the request at zoom level 13. Scrolling is off, so the view stays on this
        // point. A request without readable coordinates leaves the camera where it is.
        try {
            // The coordinate strings are parsed again here because the map may be ready while
            // bloodListData is null or holds unreadable values; both cases land in the catch.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(bloodListData.getGioLat()),Double.parseDouble(bloodListData.getGioLong())), 13));
        }catch (Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView does not follow the activity lifecycle by itself, so each lifecycle callback
        // here forwards to the matching MapView method.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the details screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
