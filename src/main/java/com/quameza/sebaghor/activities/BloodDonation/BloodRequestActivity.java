/*
 * Collects a blood request through a form and sends it to the server in one asynchronous call.
 * Tapping a group chip restyles all chips and records the chosen group. The location label
 * launches LocationActivity and keeps the returned coordinates, and the date label opens a date
 * picker that then opens a time picker. The shared string fields start empty and are filled by
 * those handlers, and submitRequest checks them in a fixed order before calling the API. A
 * successful response opens HomeActivity; other outcomes only dismiss the loader.
 */
package com.quameza.sebaghor.activities.BloodDonation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.activities.LocationActivity;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodRequestResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.ui.handlers.blood.BloodRequestTimeSetListener;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodRequestActivity extends AppCompatActivity {
    /**
     * Each starts as an empty string and stays empty until its handler runs, and submitRequest
     * treats empty as not yet chosen; longitude is not checked on its own because onLocationResult
     * sets it together with latitude.
     */
    public String bloodGroup = "", dateTime = "", latitude = "", longitude = "";
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Toolbar toolbar;
    public TextView groupAPositiveButton, groupANegativeButton, groupBPositiveButton, groupBNegativeButton,
            groupOPositiveButton, groupONegativeButton, groupABPositiveButton, groupABNegativeButton,
            locationText, dateText;
    public Button submitButton;
    public Spinner bloodTypeSpinner, bloodAmountSpinner;
    public EditText contactNumberEdit, giftAmountEdit, descriptionEdit;
    public SebaghorApiService apiService;
    /**
     * Registered in onCreate, because an AndroidX result launcher must be registered before the
     * activity starts, so it cannot be created inside onLocationClick.
     */
    public ActivityResultLauncher<Intent> locationLauncher;

    public void onLocationClick(View v) {
        Intent intent = new Intent(this, LocationActivity.class);
        // Tags the launch with "from" = "blood_request"; the picked point comes back through
        // locationLauncher to onLocationResult.
        intent.putExtra("from", "blood_request");
        locationLauncher.launch(intent, null);
    }

    /**
     * Reads the "lat" and "lon" string extras and shows the address that
     * ApplicationClass.getCompleteAddressString builds from them. A cancelled result leaves all
     * state alone. Both strings are stored before parsing, so if parsing or the lookup throws, the
     * exception is swallowed, the label keeps its old text, and the new coordinates are still
     * kept.
     */
    public void onLocationResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();

            try {
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lon");

                locationText.setText(ApplicationClass.getCompleteAddressString(this,
                        Double.parseDouble(latitude), Double.parseDouble(longitude)));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Restyles every chip in buttonIds in one pass. The chip whose id equals the argument becomes
     * white on red and its text is copied into bloodGroup, and every other chip becomes black on
     * gray. For example, tapping the AB- chip sets bloodGroup to whatever that chip displays and
     * greys the rest.
     */
    public void changeBtnView(int id) {
        int[] buttonIds = {R.id.groupAPositiveBtn, R.id.groupANegativeBtn, R.id.groupBPositiveBtn, R.id.groupBNegativeBtn,
                R.id.groupOPositiveBtn, R.id.groupONegativeBtn, R.id.groupOPositiveBtn,
                R.id.groupABPositiveBtn, R.id.groupABNegativeBtn};

        // The loop bound of 9 must match the length of buttonIds.
        for (int i = 0; i < 9; i++) {
            int buttonId = buttonIds[i];
            // Views are looked up by id on each pass rather than through the fields, so this works
            // only after setContentView has run in onCreate.
            TextView button = findViewById(buttonId);

            String color = "#ffffff";
            int drawable = R.drawable.rounded_background_gray;

            if (buttonId == id) {
                color = "#ffffff";
                drawable = R.drawable.rounded_background_red;

                // The group string sent to the server is exactly the chip's label text, so
                // changing a label in the layout changes the request value.
                bloodGroup = button.getText().toString();
            } else if (buttonId != id) {
                color = "#000000";
                drawable = R.drawable.rounded_background_gray;
            }

            button.setTextColor(Color.parseColor(color));
            button.setBackgroundResource(drawable);
        }
    }

    /**
     * Reads every form value and stops at the first missing one with a toast or a field error.
     * Only when all checks pass does it show the loader and enqueue the request; the gift amount
     * is never checked and may be sent empty.
     */
    public final void submitRequest() {
        String contactNumber = contactNumberEdit.getText().toString();
        String bloodType = bloodTypeSpinner.getSelectedItem().toString();
        String bloodAmount = bloodAmountSpinner.getSelectedItem().toString();
        String description = descriptionEdit.getText().toString();
        String giftAmount = giftAmountEdit.getText().toString();

        // The address is whatever the location label currently shows, including its initial text
        // if no location was picked; the latitude check below is what blocks submission in that
        // case.
        String address = locationText.getText().toString();

        if (bloodGroup.isEmpty()) {
            Toasty.error(this, "Please select blood group", Toast.LENGTH_SHORT, true).show();
            return;
        } else if (bloodType.equals("Select Blood Type")) {
            Toasty.error(this, "Please select blood type", Toast.LENGTH_SHORT, true).show();
            return;
        } else if (bloodAmount.equals("Select Required Blood Amount")) {
            Toasty.error(this, "Please select required blood amount", Toast.LENGTH_SHORT, true).show();
            return;
        } else if (dateTime.isEmpty()) {
            Toasty.error(this, "Please select date and time", Toast.LENGTH_SHORT, true).show();
            return;
        } else if (contactNumber.isEmpty()) {
            contactNumberEdit.requestFocus();
            contactNumberEdit.setError("Contact Number");
            return;
        } else if (latitude.isEmpty()) {
            Toasty.error(this, "Location", Toast.LENGTH_SHORT, true).show();
            return;
        } else if (description.isEmpty()) {
            descriptionEdit.requestFocus();
            descriptionEdit.setError("Description");
            return;
        }

        // Both callbacks dismiss the loader as their first or only UI step, so the loader is
        // hidden on every response and every failure.
        ProgressLoader.show();

        // Falls back to an empty id when no patient is saved; the request is still sent with it.
        String userId = SharedPref.read("PATIENT_ID", "");
        String userMobile=SharedPref.getPhoneNumber();

        // The date and time go as shown under the picker, e.g. "2030-01-15 02:30 PM".
        apiService.createBloodRequest(userId,bloodType, description, bloodAmount, contactNumber,
                address, latitude, longitude, bloodGroup, giftAmount,userMobile, dateText.getText().toString()).enqueue(new Callback<BloodRequestResponse>() {
            @Override
            public void onResponse(Call<BloodRequestResponse> call, Response<BloodRequestResponse> response) {
                ProgressLoader.dismiss();

                try {
                    // Only status code 1 counts as success. Any other code, or a missing body that
                    // throws here, ends silently and leaves the form as it is.
                    if (response.body().getStatusCode() == 1) {
                        Toasty.success(BloodRequestActivity.this,
                                "Request submitted successfully", Toast.LENGTH_SHORT, true).show();

                        // Opens HomeActivity on success without finishing this screen.
                        startActivity(new Intent(BloodRequestActivity.this, HomeActivity.class));

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BloodRequestResponse> call, Throwable t) {
               // Network or conversion failures are only logged; the user sees the loader
               // disappear with no message.
               Log.wtf("requestFail", t.getMessage());
                ProgressLoader.dismiss();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_request);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // SharedPref and ProgressLoader are initialised here because submitRequest and the contact
        // pre-fill below rely on them.
        SharedPref.init(this);
        ProgressLoader.init(this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        toolbar = findViewById(R.id.blood_request_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        groupAPositiveButton = findViewById(R.id.groupAPositiveBtn);
        groupBPositiveButton = findViewById(R.id.groupBPositiveBtn);
        groupOPositiveButton = findViewById(R.id.groupOPositiveBtn);
        groupABPositiveButton = findViewById(R.id.groupABPositiveBtn);

        groupANegativeButton = findViewById(R.id.groupANegativeBtn);
        groupBNegativeButton = findViewById(R.id.groupBNegativeBtn);
        groupONegativeButton = findViewById(R.id.groupONegativeBtn);
        groupABNegativeButton = findViewById(R.id.groupABNegativeBtn);

        locationText = findViewById(R.id.locationTv);
        contactNumberEdit = findViewById(R.id.contactNumberEt);
        descriptionEdit = findViewById(R.id.description);
        dateText = findViewById(R.id.dateTv);
        giftAmountEdit = findViewById(R.id.gift_amount);

        bloodAmountSpinner = findViewById(R.id.bloodAmountSpinner);
        bloodTypeSpinner = findViewById(R.id.bloodTypespinner);
        submitButton = findViewById(R.id.submitBtn);

        // Pre-fills the contact field with the saved patient number, or leaves it empty when none
        // is stored.
        contactNumberEdit.setText(SharedPref.read("PATIENT_NUMBER", ""));

        groupAPositiveButton.setOnClickListener((view) -> {
            changeBtnView(groupAPositiveButton.getId());
        });

        groupANegativeButton.setOnClickListener((view) -> {
            changeBtnView(groupANegativeButton.getId());
        });

        groupBPositiveButton.setOnClickListener((view) -> {
            changeBtnView(groupBPositiveButton.getId());
        });

        groupBNegativeButton.setOnClickListener((view) -> {
            changeBtnView(groupBNegativeButton.getId());
        });

        groupOPositiveButton.setOnClickListener((view) -> {
            changeBtnView(groupOPositiveButton.getId());
        });

        groupONegativeButton.setOnClickListener((view) -> {
            changeBtnView(groupONegativeButton.getId());
        });

        groupABPositiveButton.setOnClickListener((view) -> {
            changeBtnView(groupABPositiveButton.getId());
        });

        groupABNegativeButton.setOnClickListener((view) -> {
            changeBtnView(groupABNegativeButton.getId());
        });

        locationText.setOnClickListener(this::onLocationClick);
        locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLocationResult);

        // One Calendar is shared by the date listener and the click handler, so reopening the
        // picker starts at the last chosen date instead of today.
        Calendar calendar = Calendar.getInstance();

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                dateText.setText(sdf.format(calendar.getTime()));

                // dateTime only ever holds the date part. It serves as the flag that a date was
                // picked, while the value sent to the server is read from dateText.
                dateTime = sdf.format(calendar.getTime());

                // After the date is picked, ask for the time
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The time picker opens at the calendar's current hour and minute in 12-hour mode
                // (the false argument), and BloodRequestTimeSetListener receives this activity and
                // that minute.
                TimePickerDialog timePickerDialog = new TimePickerDialog(BloodRequestActivity.this,
                        new BloodRequestTimeSetListener(BloodRequestActivity.this, minute), hour, minute, false);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        };


        dateText.setOnClickListener((view) -> {
            new DatePickerDialog(this, R.style.calender_dialog_theme, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        submitButton.setOnClickListener((view) -> {
            submitRequest();
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow just finishes this screen; every item still falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
