/*
 * Shows the patient's pharmacy list and offers two buttons that open PharmacyListActivity with the
 * device's coordinates. onCreate starts the patient-list request, then either asks for
 * fine-location permission (request code 2) or calls initLocation directly.
 * onRequestPermissionsResult calls initLocation again once permission is granted. initLocation
 * connects a Google API client, onConnected calls requestLocationUpdates, and that method reads
 * the cached fix, subscribes for updates and checks location settings. A settings resolution
 * dialog reports back through onActivityResult (request code 1), which calls
 * requestLocationUpdates again. The shared latitude and longitude fields stay 0.0 until a fix
 * arrives, and both buttons send whatever values they hold at click time.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class MyPharmacyActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public SebaghorApiService apiService;
    public Toolbar toolbar;
    public GoogleApiClient locationClient;
    /**
     * Most recent fix from the fused provider; null until one is read from the cache or delivered
     * to onLocationChanged.
     */
    public Location lastLocation;
    /**
     * Both coordinates start at 0.0, and initLocation treats the pair 0.0,0.0 as "no fix yet".
     */
    public double latitude;
    public double longitude;
    public LinearLayout findPharmacyLayout,bottomFindPharmacyLayout;
    public RecyclerView pharmacyRecyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPref.init(this);
        // The locale comes from the stored "Language" value, defaulting to "bn", and is applied
        // before the layout is inflated.
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_my_pharmacy);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.pharmacy_toolbar);
        setSupportActionBar(toolbar);

        // The action bar exists here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        SharedPref.init(MyPharmacyActivity.this);

        findPharmacyLayout = findViewById(R.id.findPharmacyLayout);
        bottomFindPharmacyLayout = findViewById(R.id.bottomFindPharmacyLayout);
        pharmacyRecyclerView = findViewById(R.id.pharmacyRecyclerview);
        // When nobody is logged in, the patient id is read as an empty string and the request is
        // still sent; PatientPharmacyCallback receives this activity.
        apiService.getPatientPharmacyList(SharedPref.read("PATIENT_ID", ""),SharedPref.getPhoneNumber())
                .enqueue(new PatientPharmacyCallback(MyPharmacyActivity.this));

        findPharmacyLayout.setOnClickListener(view -> {
            // The top button needs a stored patient id; an empty one shows the login dialog
            // instead of navigating.
            if (SharedPref.read("PATIENT_ID", "").isEmpty()){
                ApplicationClass.showLoginDialog(MyPharmacyActivity.this);
            } else {
                Intent intent = new Intent(MyPharmacyActivity.this,PharmacyListActivity.class)
                        .putExtra("lat",latitude)
                        .putExtra("lon",longitude);
                startActivity(intent);
            }

        });

        // The bottom button navigates without the login check, still carrying the current
        // coordinates, which may be 0.0.
        bottomFindPharmacyLayout.setOnClickListener(view -> {
            Intent intent = new Intent(MyPharmacyActivity.this,PharmacyListActivity.class)
                    .putExtra("lat",latitude)
                    .putExtra("lon",longitude);
            startActivity(intent);
        });



        /*To get latitude and longitude*/
        List<String> permissions = new ArrayList<>();

        // Request code 2 is the one onRequestPermissionsResult matches to resume with
        // initLocation.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2);

            }
        } else {

            // Permission is already held, so location setup starts at once.
            initLocation();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the settings-resolution dialog started in requestLocationUpdates;
        // RESULT_OK means the user turned location on. Any other result leaves the coordinates
        // unset.
        if(requestCode==1 && resultCode==RESULT_OK){
            requestLocationUpdates();
        }
    }

    public final void initLocation() {

        // Does nothing once a fix has been copied in. A real fix of exactly 0.0,0.0 would still
        // count as missing.
        if (latitude==0.0 && longitude==0.0){

            if (locationClient == null) {
                synchronized (this) {
                    // enableAutoManage ties the client's connection to this activity's lifecycle;
                    // the activity is also its own connection and failure listener.
                    locationClient = new GoogleApiClient.Builder(this)
                            .enableAutoManage(this, 0, this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();

                    // Connecting is asynchronous; the flow continues in onConnected.
                    locationClient.connect();

                }
            } else {

                // With a client already built, a missing cached fix triggers a fresh request;
                // otherwise the cached fix is copied into the fields.
                if (lastLocation == null) {

                    //getting location on load
                    requestLocationUpdates();

                } else {

                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();

                    Log.v("lat&lon", "lat = " + latitude + "&lon=" + longitude);
                }
            }
        }

    }

    /**
     * Permission is checked again because the client can connect while it is still missing; if so
     * it is requested with code 2, which routes back through initLocation.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        List<String> permissions = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2);
            }
        } else {

            requestLocationUpdates();

        }

    }

    /**
     * Suspension is ignored, so the coordinates keep their last values, possibly 0.0.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * A failed connection leaves the coordinates at 0.0, and both buttons then send 0.0,0.0.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The lint warning is suppressed because the permission is checked inside before any location
     * call.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {

        // Returns without effect if the client is null or not yet connected, or if permission is
        // missing.
        if (locationClient != null) {
            if (locationClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The cached fix may be null. It reaches latitude and longitude in the settings
                    // callback below or through initLocation; a later update reaches them in
                    // onLocationChanged.
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
                    // A single high-accuracy request is used both for the update subscription and
                    // for the settings check below.
                    LocationRequest locationRequest = new LocationRequest();

                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    List<LocationRequest> locationRequests = new ArrayList<>();
                    locationRequests.add(locationRequest);

                    // Updates are delivered to this activity's onLocationChanged.
                    LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);



                    // always show the settings dialog, no BLE needed
                    LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build();




                    // The settings check is asynchronous; its callback runs after this method
                    // returns.
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(locationClient, settingsRequest);
                    result.setResultCallback(locationSettingsResult -> {
                        Status status = locationSettingsResult.getStatus();

                        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code
                        // leaves the coordinates unchanged.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:

                                // All location settings are satisfied. The client can
                                // initialize location requests here.

                                if (ContextCompat.checkSelfPermission(MyPharmacyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    // The cache is read again now that settings are satisfied; a
                                    // null fix leaves the coordinates as they were.
                                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
                                    if (lastLocation != null) {
                                        latitude = lastLocation.getLatitude();
                                        longitude = lastLocation.getLongitude();
                                    }
                                    Log.v("mylocation", "mylocation=" + lastLocation);
                                }
                                break;

                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the user
                                // a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    status.startResolutionForResult(MyPharmacyActivity.this, 1);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                }

                                break;
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix is kept and copied into latitude and longitude for both find buttons.
        lastLocation = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // a single update is enough
        LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
    }

    /**
     * The current permission state is checked rather than grantResults. A denial leaves location
     * unset, and the request is not repeated.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("requestCode", "requestCode=" + requestCode);
        if (requestCode == 2 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

}
