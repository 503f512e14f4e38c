/*
 * Shows the signed-in patient's appointments from the server, or a warning with a button that
 * opens DepartmentActivity when there are none. onCreate sets the locale, views and two API
 * services. When PATIENT_ID is stored, it starts a recent-chats request and calls
 * loadAppointments. It asks for a Play in-app review on every creation. As the rating dialog
 * listener, a positive click posts the rating using the public doctorId, appointmentId and
 * patientId fields, and reloads the list when the server answers with status code 1.
 */
package com.quameza.sebaghor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.impl.callback.RecentChatsCallback;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.AppointmentListAdapter;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListData;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListResponse;
import com.quameza.sebaghor.modelClass.rattingModelClass.RattingResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import com.stepstone.apprating.listener.RatingDialogListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class AppointmentListActivity extends AppCompatActivity implements RatingDialogListener {

    /**
     * Built from the plain Retrofit config and used for appointments and ratings; the socket
     * config's service below only carries the recent-chats call.
     */
    public SebaghorApiService apiService;
    public SebaghorApiService socketApiService;
    public AppointmentListAdapter adapter;
    /**
     * Cleared and refilled on every successful load, and handed to each new adapter, so the
     * adapter reads the rows this list holds.
     */
    public List<AppointmentListData> appointments;
    public TextView warningView;
    public RecyclerView recyclerView;
    public Button appointmentButton;
    public Toolbar toolbar;
    public DatabaseHelper databaseHelper;
    /**
     * doctorId and appointmentId are read only when a rating is submitted, and this class never
     * assigns them, so whatever sets these public fields must do so before the dialog's positive
     * click.
     */
    public String doctorId;
    public String patientId;
    public String appointmentId;
    public ReviewManager reviewManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref must be initialised before the language read below, and the locale must be
        // applied before setContentView so the layout inflates with the chosen language's strings
        // ("bn" when none is stored).
        SharedPref.init(this);

        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_appointment_list);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));


        // The review manager prefers the application context and falls back to the activity only
        // if that is null.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        reviewManager = ReviewManagerFactory.create(context);

        toolbar = findViewById(R.id.appointment_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = findViewById(R.id.appointment_recyclerview);
        appointments = new ArrayList<>();
        warningView = findViewById(R.id.warningText);
        appointmentButton = findViewById(R.id.appointment_Button);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        socketApiService = AppConfig.getSocketRetrofit(this).create(SebaghorApiService.class);
        ProgressLoader.init(this);
        SharedPref.init(this);

        databaseHelper = DatabaseHelper.getInstance(this);

        appointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppointmentListActivity.this, DepartmentActivity.class);
                startActivity(intent);
            }
        });

        // A null id means no patient is signed in; then neither request runs and the views keep
        // their layout defaults.
        patientId = SharedPref.read("PATIENT_ID", null);
        if (patientId != null) {
            // The id is read again with an empty-string fallback; RecentChatsCallback gets this
            // activity to act on the answer.
            socketApiService.recentchats(SharedPref.read("PATIENT_ID", "")).enqueue(new RecentChatsCallback(this));
            loadAppointments();
        }

        // Runs whether or not a patient is signed in.
        askReviewToGooglePlayStore();

    }

    /**
     * Launches the review flow only if the review-info request succeeds; the flow's completion
     * listener is empty, so its outcome changes nothing here.
     */
    private void askReviewToGooglePlayStore() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            }
        });
    }


    public final void loadAppointments() {

        ProgressLoader.show();
        apiService.getAppointmentList(patientId, SharedPref.getPhoneNumber()).enqueue(new Callback<AppointmentListResponse>() {
            @Override
            public void onResponse(Call<AppointmentListResponse> call, Response<AppointmentListResponse> response) {
                // Dismissed first, so the spinner closes even when handling the body throws.
                ProgressLoader.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // Clear then addAll replaces the rows; a null body or data list throws,
                        // and the catch below leaves the views as they were.
                        appointments.clear();
                        appointments.addAll(response.body().getData());
                        // For example, 3 appointments show the list and hide the warning and
                        // button; 0 shows the warning and the button that books a new one.
                        if (appointments.size() > 0) {
                            warningView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            appointmentButton.setVisibility(View.GONE);

                            // A fresh adapter and layout manager are attached on every non-empty
                            // load.
                            adapter = new AppointmentListAdapter(AppointmentListActivity.this, appointments);
                            recyclerView.setLayoutManager(new LinearLayoutManager(AppointmentListActivity.this));
                            recyclerView.setAdapter(adapter);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            warningView.setVisibility(View.VISIBLE);
                            appointmentButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<AppointmentListResponse> call, Throwable t) {
                // A network failure only closes the spinner; the screen keeps its current state.
                ProgressLoader.dismiss();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {

        // The integer rating is sent as a string, for example 4 becomes "4".
        apiService.saveDoctorRatting(doctorId, appointmentId, patientId, comment, String.valueOf(rating), SharedPref.getPhoneNumber()).enqueue(new Callback<RattingResponse>() {
            @Override
            public void onResponse(Call<RattingResponse> call, Response<RattingResponse> response) {
                try {

                    Log.wtf("rattingResponse", new Gson().toJson(response.body()));

                    // The server's message is shown as a success toast whatever its status code; a
                    // null body throws here and shows the generic error toast instead.
                    Toasty.success(AppointmentListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();

                    // Only status code 1 triggers a reload, so the list reflects the saved rating.
                    if (response.body().getStatusCode() == 1) {
                        loadAppointments();
                    }


                } catch (Exception e) {
                    Toasty.error(AppointmentListActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, true).show();
                }

            }

            @Override
            public void onFailure(Call<RattingResponse> call, Throwable t) {
                // A failed rating request is only logged; the user sees no message.
                Log.wtf("fail", t.getMessage());
            }
        });
    }

    /**
     * Negative and neutral choices send nothing to the server.
     */
    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }


}
