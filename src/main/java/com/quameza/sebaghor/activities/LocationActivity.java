/*
 * Shows the device's position and returns it to the caller when the user confirms. onCreate wires
 * the confirm button. If fine location is already granted it calls findLocation directly;
 * otherwise it asks for permission and onRequestPermissionsResult calls findLocation. findLocation
 * fills the shared location field from the freshest last-known fix and registers this activity for
 * updates on every enabled provider. onLocationChanged overwrites the field and the address text
 * on each fix, and the confirm button sends whatever the field holds at that moment. onDestroy
 * unregisters the listener.
 */
package com.quameza.sebaghor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;

/**
 * Location picker: shows where the device is and, on confirm, returns that point to the caller
 * as String extras "lat" and "lon" with RESULT_OK. The "from" extra names the caller
 * ("blood_request", "add_ambulance_request") and chooses the title.
 */
public class LocationActivity extends AppCompatActivity implements LocationListener {

    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code never
     * starts the search.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 110;

    public Toolbar toolbar;
    public TextView addressText;
    public Button selectButton;
    public LocationManager locationManager;
    public Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        toolbar = findViewById(R.id.location_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the exact value "blood_request" gets the blood-needed title; a missing or different
        // from extra falls back to the generic title.
        getSupportActionBar().setTitle("blood_request".equals(getIntent().getStringExtra("from"))
                ? R.string.blood_needed_location : R.string.select_location);

        addressText = findViewById(R.id.locationAddress);
        selectButton = findViewById(R.id.selectLocationBtn);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        selectButton.setOnClickListener(v -> {
            // The field stays null until the first fix arrives, so confirming before then only
            // shows a toast and the screen stays open.
            if (location == null) {
                Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            // Coordinates go back as strings, so callers must parse them; for example, a latitude
            // of 23.8103 is sent as "23.8103".
            setResult(RESULT_OK, new Intent()
                    .putExtra("lat", String.valueOf(location.getLatitude()))
                    .putExtra("lon", String.valueOf(location.getLongitude())));
            finish();
        });

        // Only fine location is checked, so if just coarse location was granted earlier the
        // request dialog is shown again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    /** Starts from the last known fix of any provider and follows the next ones. */
    @SuppressLint("MissingPermission")
    public void findLocation() {
        // getProviders(true) lists only enabled providers; with none enabled no fix ever arrives
        // and confirming keeps showing the toast.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // Keeps the newest last-known fix across providers: for example, a network fix at time
            // 100 followed by a gps fix at time 90 keeps the network fix, since 90 is not greater.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                onLocationChanged(last);
            }
            // Zero minimum time and distance ask for every fix each provider produces. The fixes
            // are delivered on the main looper, so onLocationChanged can update the views
            // directly.
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location newLocation) {
        location = newLocation;
        // The address lookup runs for every fix on the thread that delivers it, including the
        // seeded last-known ones.
        String address = ApplicationClass.getCompleteAddressString(this,
                location.getLatitude(), location.getLongitude());
        addressText.setText(address.isEmpty()
                ? location.getLatitude() + ", " + location.getLongitude() : address);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first permission asked for. A
        // denial or a cancelled dialog (an empty array) never starts the search, so the field
        // stays null.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this listener from every provider findLocation registered it with.
        locationManager.removeUpdates(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
