/*
 * Shows the signed-in patient's nurse requests, keeps a device location fix in shared preferences
 * and sends a nurse rating from a rating dialog. onCreate sets up preferences, locale, views, the
 * API service and the location client, checks the location permission, and then either shows the
 * empty "find nurse" state or loads the list. The location comes from the cached fix or from a
 * single live update, and both paths write the coordinates as strings under "latitude" and
 * "longitude", the keys NurseListActivity reads. After a rating is accepted, the list is loaded
 * again.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.adapters.NurseRequestAdapter;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestResponse;
import com.quameza.sebaghor.modelClass.rattingModelClass.RattingResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.stepstone.apprating.listener.RatingDialogListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNurseRequestListActivity extends AppCompatActivity implements RatingDialogListener {
    public SebaghorApiService apiService;
    public LinearLayout findNurseLayout, findNurseBottomLayout;
    public Toolbar toolbar;
    public RecyclerView requestRecyclerView;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult acts only on
     * results carrying this value.
     */
    public int permissionRequestCode = 44;
    /**
     * latitude and longitude hold the last fix as decimal strings. This class reads nurseId and
     * requestId but never assigns them, so they must be set before a rating is submitted.
     */
    public String latitude, longitude, nurseId, requestId;

    /**
     * Takes the newest fix in the batch, which is the last element, and stores it both in the
     * fields and in shared preferences.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLocations().size() == 0 ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            SharedPref.write("latitude", latitude);
            SharedPref.write("longitude", longitude);
        }
    };

    // Registers locationCallback for high-accuracy updates on the current (or a fallback) looper.
    public static void requestLocationUpdates(final MyNurseRequestListActivity activity) {
        // Interval 0 asks for fixes as fast as possible, and setNumUpdates(1) ends the request
        // after the first fix, so the callback fires once for each call.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0L);
        locationRequest.setFastestInterval(0L);
        locationRequest.setNumUpdates(1);
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Replaces the client created in onCreate with a fresh one for the same activity.
        activity.fusedLocationClient = locationClient;
        // Threads without a looper return null from myLooper, so the main looper is used then.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        // Registration completes asynchronously, after this method returns.
        locationClient.requestLocationUpdates(locationRequest, activity.locationCallback, looper);
    }

    /**
     * Lint is silenced because getLastLocation is only reached in the branch where a location
     * permission is already granted.
     */
    @SuppressLint("MissingPermission")
    public final void checkLocationPermission() {
        // The approximate location alone is enough.
        boolean granted = ContextCompat.checkSelfPermission(MyNurseRequestListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(MyNurseRequestListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // A fix is attempted if either the GPS or the network provider is on. With both off,
            // the settings dialog is shown instead.
            boolean canGetLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (canGetLocation) {
                Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                OnCompleteListener<Location> completeListener = new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // With no cached fix, or when the task failed, live updates are requested.
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        if (location == null) {
                            requestLocationUpdates(MyNurseRequestListActivity.this);
                        } else {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                            Log.wtf("lat", latitude);
                            Log.wtf("lon", longitude);
                            SharedPref.write("latitude", latitude);
                            SharedPref.write("longitude", longitude);
                        }
                    }

                };
                // The listener runs on the main thread, so the fields and preferences are written
                // on the UI thread.
                lastLocationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
            } else {
                // The dialog can't be closed by tapping outside it. Its button is the only shown
                // action, and it dismisses the dialog and opens the system location settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.location_permission_dialog, null);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Button confirmBtn = dialogView.findViewById(R.id.openSettings);
                confirmBtn.setOnClickListener(view -> {
                    dialog.dismiss();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
            }
        } else {
            // Asks for both permissions at once. The answer arrives in onRequestPermissionsResult
            // under permissionRequestCode.
            ActivityCompat.requestPermissions(MyNurseRequestListActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    public final void loadNurseRequests() {
        ProgressLoader.show();
        // Requests are fetched for the stored patient id, and an empty string is sent if none is
        // stored.
        apiService.getMyNurseRequestList(SharedPref.read("PATIENT_ID","")).enqueue(new Callback<NurseRequestResponse>() {
            @Override
            public void onResponse(Call<NurseRequestResponse> call, Response<NurseRequestResponse> response) {
                ProgressLoader.dismiss();
                try {
                    // Status code 1 shows the list. Any other code, or any exception such as a
                    // null body making getStatusCode throw, falls through to the empty state.
                    if (response.body().getStatusCode() == 1){
                        List<NurseRequestData> data = response.body().getData();

                        // With 3 requests, the bottom button and the list show and the large
                        // find-nurse panel hides. With 0 requests the panel shows and the other
                        // two hide.
                        findNurseBottomLayout.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                        findNurseLayout.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                        requestRecyclerView.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);

                        // Each load installs a new layout manager and adapter, so a reload after
                        // rating replaces the whole list.
                        requestRecyclerView.setLayoutManager(new LinearLayoutManager(MyNurseRequestListActivity.this));
                        requestRecyclerView.setAdapter(new NurseRequestAdapter(MyNurseRequestListActivity.this, data));
                    }else {
                        findNurseBottomLayout.setVisibility(View.GONE);
                        findNurseLayout.setVisibility(View.VISIBLE);
                        requestRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    findNurseBottomLayout.setVisibility(View.GONE);
                    findNurseLayout.setVisibility(View.VISIBLE);
                    requestRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<NurseRequestResponse> call, Throwable t) {
                // A network failure shows the same empty state as an unsuccessful response.
                findNurseBottomLayout.setVisibility(View.GONE);
                findNurseLayout.setVisibility(View.VISIBLE);
                requestRecyclerView.setVisibility(View.GONE);
                ProgressLoader.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref must be initialised before the language read on the next line. ProgressLoader
        // must be initialised before any show call.
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language","bn"),this);
        setContentView(R.layout.activity_my_nurse_request_list);
        ProgressLoader.init(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        findNurseLayout = findViewById(R.id.findNurseLayout);
        findNurseBottomLayout = findViewById(R.id.findNurseBottomLayout);
        requestRecyclerView = findViewById(R.id.requestRecyclerview);
        toolbar = findViewById(R.id.nurse_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The location check starts before the list loads. It doesn't block loading.
        checkLocationPermission();

        // Without a patient id no request is sent, and the empty "find nurse" state is shown.
        if (SharedPref.read("PATIENT_ID","").isEmpty()){
            findNurseBottomLayout.setVisibility(View.GONE);
            findNurseLayout.setVisibility(View.VISIBLE);
            requestRecyclerView.setVisibility(View.GONE);
        }else {
            ProgressLoader.show();
            loadNurseRequests();
        }

        // Both find-nurse views behave the same way: a login dialog if no patient id is stored,
        // otherwise the nurse search screen.
        findNurseLayout.setOnClickListener(view -> {
            if (SharedPref.read("PATIENT_ID","").isEmpty()){
                ApplicationClass.showLoginDialog(this);
            }else {
                startActivity(new Intent(this, NurseListActivity.class));
            }
        });

        findNurseBottomLayout.setOnClickListener(view -> {
            if (SharedPref.read("PATIENT_ID","").isEmpty()){
                ApplicationClass.showLoginDialog(this);
            }else {
                startActivity(new Intent(this, NurseListActivity.class));
            }
        });

        requestRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down (dy > 0) slides the bottom button 250 pixels down over 400 ms.
                // Scrolling up returns it to 0, and dy 0 leaves it where it is.
                if (dy > 0)
                    findNurseBottomLayout.animate().translationY(0).translationY(250f).setDuration(400L);
                else if (dy < 0) findNurseBottomLayout.animate().translationY(0).translationY(0);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Neutral and negative dialog buttons send nothing.
     */
    @Override
    public void onNeutralButtonClicked() {

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onPositiveButtonClicked(int rate, String comment) {
        // nurseId and requestId are sent as held in the fields at click time. The rate is
        // sent as a string together with the comment.
        apiService.saveNurseRatting(nurseId, requestId, SharedPref.read("PATIENT_ID",""), comment, String.valueOf(rate), SharedPref.getPhoneNumber()).enqueue(new Callback<RattingResponse>() {
            @Override
            public void onResponse(Call<RattingResponse> call, Response<RattingResponse> response) {
                try {
                    Log.wtf("rattingResponse", new Gson().toJson(response.body()));
                    // The server message is shown as a success toast whatever the status code.
                    // Only code 1 triggers a reload.
                    Toasty.success(MyNurseRequestListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                    if (response.body().getStatusCode() == 1){
                        loadNurseRequests();
                    }
                }catch (Exception exception){

                }
            }

            @Override
            public void onFailure(Call<RattingResponse> call, Throwable t) {

                // On network failure the error is only logged, and the user sees no message.
                Log.wtf("fail", t.getMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, which is coarse location given the order of the
            // request. On a grant the check runs again and takes the granted branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission();
            }
        }
    }
}
