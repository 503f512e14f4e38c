/*
 * Collects a new ambulance listing (company name, division, phone, location, picture and
 * description) and uploads it as one multipart request. The location comes back from
 * LocationActivity through locationLauncher into latitude and longitude. The picture comes from
 * the gallery through imageLauncher, which shows the file name and hands the path to
 * ImageFileTask. submitRequest checks the fields in a fixed order and stops at the first gap. On a
 * success status it opens the ambulance list and closes this screen.
 */
package com.quameza.sebaghor.activities.AmbulanceService;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.LocationActivity;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceRequestResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.FileUtils;
import com.quameza.sebaghor.utils.SharedPref;
import com.karumi.dexter.Dexter;

import app.main.core.activities.ambulance.ImageFileTask;
import app.main.core.activities.ambulance.ImagePermissionErrorListener;
import app.main.core.activities.ambulance.ImagePermissionListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAmbulanceActivity extends AppCompatActivity {

    public Button addButton;
    public SebaghorApiService apiService;
    public Toolbar toolbar;
    public Spinner divisionSpinner;
    public EditText companyNameEt, contactNumberEt, descriptionEt;
    public TextView locationText, imageNameText;
    public LinearLayout selectImageLayout;

    /**
     * Empty strings mean no location has been chosen yet. Only latitude is tested before upload.
     */
    public String latitude="", longitude="";

    public ActivityResultLauncher<Intent> locationLauncher;

    /**
     * Disk path of the chosen picture. submitRequest refuses to send while it is empty.
     */
    public String imagePath="";

    /**
     * Registered as a field initialiser, so the launcher exists before the activity reaches
     * STARTED, which the result API requires.
     */
    public final ActivityResultLauncher<Intent> imageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            if (result.getData() != null) {
                                Uri imagePathUri = result.getData().getData();
                                // FileUtils turns the content URI into a file path. Any failure
                                // here, including a null path making new File throw, is only
                                // logged and the name label is left unchanged.
                                String path = FileUtils.getPath(AddAmbulanceActivity.this, imagePathUri);
                                File file = new File(path);
                                imageNameText.setText(file.getName());
                                // The path is passed on for further processing, together with this
                                // callback and the activity.
                                new ImageFileTask(this, AddAmbulanceActivity.this).
                                        execute(path);
                            }
                        } catch (Exception e) {
                            Log.d("TAG", ""+e.getLocalizedMessage());
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ambulance);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        toolbar = findViewById(R.id.ambulance_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        companyNameEt = findViewById(R.id.companyName);
        contactNumberEt = findViewById(R.id.contactNumberEt);
        descriptionEt = findViewById(R.id.description);
        divisionSpinner =findViewById(R.id.divisionSpinner);
        locationText = findViewById(R.id.locationBtn);
        imageNameText = findViewById(R.id.imageName);
        selectImageLayout = findViewById(R.id.selectImage);

        addButton = findViewById(R.id.addAmbulanceBtn);

        addButton.setOnClickListener(v -> submitRequest());

        selectImageLayout.setOnClickListener(this::pickImage);

        locationText.setOnClickListener(this::pickLocation);


        // Registered in onCreate, which is still before STARTED, so a later click is allowed to
        // launch it.
        locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLocationResult);
    }

    /**
     * Reads all inputs first, then validates in order: name, division, phone, location, image,
     * description. The first failure shows a field error or toast and returns without sending.
     * Example: with a name filled in but the spinner still on "Select Division", only the division
     * toast appears and the phone is never checked.
     */
    public final void submitRequest(){
        String companyName = companyNameEt.getText().toString();
        String phoneNumber = contactNumberEt.getText().toString();
        String description = descriptionEt.getText().toString();
        String division = divisionSpinner.getSelectedItem().toString();

        if (companyName.isEmpty()) {
            companyNameEt.requestFocus();
            companyNameEt.setError("Company Name");
            return;
        }

        // Compares against the spinner's literal placeholder text, so this check depends on that
        // exact entry.
        if (division.equals("Select Division")) {
            Toast.makeText(this, "Please select Division", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phoneNumber.isEmpty()) {
            contactNumberEt.requestFocus();
            contactNumberEt.setError("Phone Number");
            return;
        }

        if (latitude.isEmpty()) {
            Toast.makeText(this, "Location", Toast.LENGTH_SHORT).show();
            return;
        }

        if (imagePath.isEmpty()) {
            Toast.makeText(this, "Please upload an image", Toast.LENGTH_SHORT).show();
            return;
        }

        if (description.isEmpty()) {
            descriptionEt.requestFocus();
            descriptionEt.setError("Description");
            return;
        }

        // The file is sent as the "picture" part under its own file name. Every text field becomes
        // a separate part with the same multipart media type.
        File finalFile = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);
        MultipartBody.Part image = MultipartBody.Part.createFormData("picture", finalFile.getName(), requestFile);

        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), companyName);
        RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), phoneNumber);
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), description);
        RequestBody divisionBody = RequestBody.create(MediaType.parse("multipart/form-data"), division);
        RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), locationText.getText().toString());
        RequestBody lat = RequestBody.create(MediaType.parse("multipart/form-data"), latitude);
        RequestBody lon = RequestBody.create(MediaType.parse("multipart/form-data"), longitude);
        // The saved phone number is sent in the patientId part.
        RequestBody patientId = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());


        // The argument order must match the parameter order declared on addAmbulance in
        // SebaghorApiService.
        apiService.addAmbulance(name, descriptionBody, address, phone, divisionBody, lat, lon, image, patientId).enqueue(new Callback<AmbulanceRequestResponse>() {
            @Override
            public void onResponse(Call<AmbulanceRequestResponse> call,
                                   Response<AmbulanceRequestResponse> response) {
                try{
                    // Only status code 1 counts as success. Any other code, or a null body
                    // throwing inside the try, leaves the form open with no message.
                    if (response.body().getStatusCode() == 1){
                        Toast.makeText(AddAmbulanceActivity.this, response.body().getMessage(),
                                Toast.LENGTH_SHORT).show();
                        // Opens a fresh list screen and finishes this one, so Back from the list
                        // does not return to the form.
                        startActivity(new Intent(AddAmbulanceActivity.this, AmbulanceServiceActivity.class));
                        finish();
                    }
                }catch (Exception ignored){ }
            }

            @Override
            public void onFailure(Call<AmbulanceRequestResponse> call, Throwable t) {
                Log.wtf("errorRes", t.getMessage());
            }
        });
    }

    public void pickImage(View view) {
        // Guards the tap against repeated clicks before any permission work starts.
        ApplicationClass.preventMultiClick(selectImageLayout);
        // Dexter checks camera and both storage permissions on the same thread and reports to
        // listeners built with this activity. The direct check below runs right after this,
        // whatever that result is.
        Dexter.withActivity(AddAmbulanceActivity.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new ImagePermissionListener(this))
                .withErrorListener(new ImagePermissionErrorListener(this))
                .onSameThread()
                .check();
        String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        // Requests permissions when either one is missing; the picker opens only once both are
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 107 is the request code. No picker is launched in this branch.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 107);
        } else {
            // Opens ACTION_PICK over external image media. The result arrives in imageLauncher.
            imageLauncher.launch(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
        }
    }

    public void pickLocation(View view) {
        // The "from" extra tells LocationActivity which screen asked for a location.
        Intent intent = new Intent(this, LocationActivity.class).putExtra("from", "add_ambulance_request");
        locationLauncher.launch(intent, null);
    }

    /**
     * On RESULT_OK, reads the "lat" and "lon" strings and shows the address they resolve to. A
     * non-numeric or missing value makes parseDouble throw. The exception is swallowed, but any
     * field assigned before the throw keeps its new value.
     */
    public void onLocationResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            try {
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lon");
                locationText.setText(ApplicationClass.getCompleteAddressString(this,
                        Double.parseDouble(latitude), Double.parseDouble(longitude)));
                Log.wtf("lat", latitude);
            } catch (Exception ignored) { }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the form.
        if (menuItem.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
