/*
 * Lists doctors available for emergency appointments, one department per tab, with a text filter
 * over the shown rows. onCreate applies the locale, finds views, stores itself in the static
 * instance, and registers as SocketManager's emergency listener. It then requests all departments
 * through DepartmentsCallback. Selecting a tab maps its position into departments and calls
 * getDepartmentDoctor. That method keeps online doctors and offline doctors that
 * checkDoctorTimeStamp does not reject, and emits the rejected ones on the socket as
 * "expire_doctor". doctorCall makes sure only the latest department's answer reaches the screen.
 * Booking starts in makeRequestForEmergencyAppointment, which needs a signed-in patient and hands
 * off to PatientBalanceCallback. showConfirmationDialog then sends the user on to
 * AppointmentListActivity.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.impl.adapter.DepartmentDoctorAdapter;
import app.core.impl.callback.DepartmentsCallback;
import app.core.impl.callback.PatientBalanceCallback;
import app.core.impl.socket.SocketManager;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.EmergencyDoctorResponse;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.EmergencyAppointmentRequest;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmergencyDoctorList extends AppCompatActivity implements SocketManager.EmergencyListener {

    public RelativeLayout searchLayout;
    public EditText searchField;
    public ImageView cancelButton;
    public ImageView searchButton;
    public LinearLayout buttonLayout;
    public SebaghorApiService apiService;
    public SebaghorApiService socketApiService;
    /**
     * Indexed by tab position in the tab listener, so it must hold one entry per tab in the order
     * addDepartmentTabs added them.
     */
    public List<Alldepartment> departments;
    public TabLayout tabLayout;
    public RecyclerView doctorRecyclerView;
    public LinearLayout noDoctorLayout;
    public TextView title;
    public ImageView backButton;
    public boolean firstLoad = true;
    public DepartmentDoctorAdapter doctorAdapter;
    /**
     * Rebuilt for each department request; the adapter only ever receives copies of it.
     */
    public List<DepartmentWiseDoctorList> doctorList = new ArrayList<>();
    /**
     * The latest doctor request; an answer to an earlier one, from a tab left since, is dropped.
     */
    public Call<EmergencyDoctorResponse> doctorCall;
    /**
     * Starts as "all" and is replaced by the id of each selected tab's department.
     */
    public String selectedDepartmentId = "all";
    public double userLatitude, userLongitude;
    /**
     * Decoded from the JSON passed to makeRequestForEmergencyAppointment, so it holds the doctor
     * last chosen for booking.
     */
    public DepartmentWiseDoctorList selectedDoctor;
    public static SocketManager socketManager;

    /**
     * Static and set in onCreate, so it points at the most recently created screen.
     */
    public static EmergencyDoctorList instance;

    public static EmergencyAppointmentRequest pendingAppointmentRequest;

    public EmergencyDoctorList() {
        // Creates a timer that is never scheduled
        new Timer();
    }

    /**
     * Appends one tab per department in list order, so a second call with the same list duplicates
     * the tabs. The label is the Bengali name when the stored language is "bn" or absent, and the
     * English name otherwise.
     */
    public static void addDepartmentTabs(EmergencyDoctorList activity, List<Alldepartment> departments) {
        for (Alldepartment department : departments) {
            TabLayout.Tab tab = activity.tabLayout.newTab();
            if (SharedPref.read("Language", "bn").equals("bn")) {
                tab.setText(department.getDepartmentNameBn());
            } else {
                tab.setText(department.getDepartmentName());
            }
            activity.tabLayout.addTab(tab);
            Log.wtf("tabs", department.getDepartmentName());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; it is shown only when search is opened.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The locale is set before setContentView so the inflated layout uses the chosen
        // language's strings.
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_emergency_doctor_list);
        instance = this;
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        SharedPref.init(this);

        ProgressLoader.init(this);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        socketApiService = AppConfig.getSocketRetrofit(this).create(SebaghorApiService.class);

        // Stored in a static field, and this activity becomes the static emergency listener, so
        // socket events reach whichever screen registered last.
        socketManager = SocketManager.getInstance(this);
        // Receive emergency request events from the socket
        SocketManager.emergencyListener = this;

        tabLayout = findViewById(R.id.tabLayout);
        doctorRecyclerView = findViewById(R.id.doctorListDeptRecyclerviewId);
        // Created empty here; it is attached to the RecyclerView only once a department returns at
        // least one doctor.
        doctorAdapter = new DepartmentDoctorAdapter();
        doctorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        noDoctorLayout = findViewById(R.id.noDoctorList);

        title = findViewById(R.id.title);
        backButton = findViewById(R.id.backbtn);
        searchButton = findViewById(R.id.searchbtn);
        searchField = findViewById(R.id.searchView);
        cancelButton = findViewById(R.id.cancelbtn);
        searchLayout = findViewById(R.id.searchLay);
        buttonLayout = findViewById(R.id.buttonLayout);


        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.emergency_doctor));

        backButton.setVisibility(View.VISIBLE);

        searchButton.setVisibility(View.VISIBLE);

        // Opening search swaps the title and action buttons for the search field and raises the
        // keyboard.
        searchButton.setOnClickListener(v -> {

            title.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            ApplicationClass.showKeyboard(this, searchField);
        });

        // With search open, back closes search rather than the screen. Clearing the text fires the
        // watcher, which filters with "" and hides the cancel icon.
        backButton.setOnClickListener(v -> {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchField.setText("");
                buttonLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                ApplicationClass.hideSoftKeyboard(this, searchField);
            } else {
                finish();
            }
        });


        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The cancel icon shows only while there is text to clear.
                if (s.toString().length() > 0) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }

                // A new DoctorFilter runs on every keystroke over the rows the adapter currently
                // holds.
                doctorAdapter.new DoctorFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Clearing the field goes through the watcher, which resets the filter and hides this
        // icon.
        cancelButton.setOnClickListener(v -> searchField.setText(""));

        // The spinner is left for the department callback to close.
        ProgressLoader.show();
        //requesting for all tabs
        apiService.getAllDepartment().enqueue(new DepartmentsCallback(this));

        // making an action when choosing departments from tabs
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes into departments, for example the third tab loads
                // departments.get(2)'s doctors.
                selectedDepartmentId = departments.get(tab.getPosition()).getDepartmentId();
                getDepartmentDoctor(selectedDepartmentId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    /**
     * Clears doctorList before the request so results replace the previous department's doctors.
     * Only the latest request's answer is shown. A null id sends no request.
     */
    public void getDepartmentDoctor(final String departmentId) {
        ProgressLoader.show();
        doctorList.clear();
        // Posted to the UI thread so the list is visible while the new request runs.
        runOnUiThread(() -> doctorRecyclerView.setVisibility(View.VISIBLE));
        if (departmentId != null) {
            // doctorCall is replaced before enqueue, so the guards in both callbacks compare
            // against the newest request.
            doctorCall = socketApiService.getEmergencyDoctor(departmentId);
            doctorCall.enqueue(new Callback<EmergencyDoctorResponse>() {
                @Override
                public void onResponse(Call<EmergencyDoctorResponse> call, Response<EmergencyDoctorResponse> response) {
                    // A stale answer returns before dismissing the spinner, so only the latest
                    // request closes it.
                    if (call != doctorCall) {
                        return;
                    }

                    Log.wtf("emergencyDoctor", new Gson().toJson(response.body()));

                    ProgressLoader.dismiss();

                    try {

                        if (response.body() != null) {
                            List<DepartmentWiseDoctorList> availableDoctor = response.body().getDoctors();

                            List<DepartmentWiseDoctorList> outDatedList = new ArrayList<>();
                            for (int j = 0; j < availableDoctor.size(); j++) {
                                // A doctor whose live status is exactly "online" is always kept; a
                                // null status throws, and the catch below shows the empty state.
                                if (availableDoctor.get(j).getLivestatus().equals("online")) {
                                    doctorList.add(availableDoctor.get(j));
                                } else {
                                    // The server time arrives as an int and the doctor's time as a
                                    // string parsed to long. A non-numeric string throws into the
                                    // catch below.
                                    int currentTimeStamp = response.body().getServer_timestamp();
                                    long doctorTimeStamp = Long.parseLong(availableDoctor.get(j).getTimestamp());

                                    // When checkDoctorTimeStamp returns true, the offline doctor
                                    // is left off the screen and goes into the expired list with
                                    // only its doctor id and department id. When it returns false,
                                    // the doctor is still shown.
                                    if (ApplicationClass.checkDoctorTimeStamp(currentTimeStamp, doctorTimeStamp)) {
                                        DepartmentWiseDoctorList singleDoctor = new DepartmentWiseDoctorList(availableDoctor.get(j).getDoctorId(), availableDoctor.get(j).getDoctor_dept_id());
                                        outDatedList.add(singleDoctor);

                                    } else {
                                        doctorList.add(availableDoctor.get(j));
                                    }
                                }
                            }

                            // Emitted only when at least one doctor was rejected; a failing emit
                            // is logged, and the remaining doctors are still shown.
                            if (outDatedList.size() > 0) {
                                String expiredDoctors = new Gson().toJson(outDatedList);
                                try {
                                    SocketManager.socket.emit("expire_doctor", expiredDoctors);
                                } catch (Exception e) {
                                    Log.wtf("expire_doctor", e.getMessage());
                                }
                            }

                            Log.wtf("outDatedList", new Gson().toJson(outDatedList));
                            Log.wtf("doctorList", new Gson().toJson(doctorList));

                            if (doctorList.size() > 0) {
                                doctorRecyclerView.setVisibility(View.VISIBLE);
                                noDoctorLayout.setVisibility(View.GONE);
                                // The adapter receives a copy, so the next tab's clear leaves
                                // the shown rows alone until its answer replaces them.
                                doctorAdapter.setDepartmentDoctorsInfoAdapter(EmergencyDoctorList.this, new ArrayList<>(doctorList));
                                // The adapter is reattached and notified on every non-empty
                                // answer, replacing whatever the previous tab showed.
                                doctorRecyclerView.setAdapter(doctorAdapter);
                                doctorAdapter.notifyDataSetChanged();
                            } else {
                                doctorRecyclerView.setVisibility(View.GONE);
                                noDoctorLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A null body, such as from an error response, shows the no-doctor
                            // view.
                            doctorRecyclerView.setVisibility(View.GONE);
                            noDoctorLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any exception while sorting doctors ends in the no-doctor view, and the
                        // spinner is dismissed in case the throw came before the earlier dismiss.
                        doctorRecyclerView.setVisibility(View.GONE);
                        noDoctorLayout.setVisibility(View.VISIBLE);
                        ProgressLoader.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<EmergencyDoctorResponse> call, Throwable t) {
                    // Failures of superseded requests are ignored, so they cannot hide the current
                    // department's list.
                    if (call != doctorCall) {
                        return;
                    }
                    doctorRecyclerView.setVisibility(View.GONE);
                    noDoctorLayout.setVisibility(View.VISIBLE);
                    Log.wtf("emergencyDoctorError", t.getMessage());
                    ProgressLoader.dismiss();

                }
            });
        }
    }

    /**
     * doctorInfo is a doctor serialised as JSON. Without a stored PATIENT_ID, only the login
     * dialog appears. Otherwise the doctor is decoded into selectedDoctor, and the balance is
     * requested under PATIENT_LOG_ID, a different key. PatientBalanceCallback receives the raw
     * JSON to continue the booking.
     */
    public void makeRequestForEmergencyAppointment(String doctorInfo) {
        String patientId = SharedPref.read("PATIENT_ID", "");
        if (!patientId.isEmpty()) {

            selectedDoctor = new Gson().fromJson(doctorInfo, DepartmentWiseDoctorList.class);
            apiService.getPatientBalanceAccount(SharedPref.read("PATIENT_LOG_ID", ""), SharedPref.getPhoneNumber()).enqueue(new PatientBalanceCallback(this, doctorInfo));


        } else {
            ApplicationClass.showLoginDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmergencyDoctorList.this);
        // Inflated with a null parent because the dialog supplies its own container.
        View dialogLayout = LayoutInflater.from(EmergencyDoctorList.this).inflate(R.layout.appointment_confirmation_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        // Only touches outside are blocked; the back key can still cancel it, and then no
        // navigation happens.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Button dismissButton = dialogLayout.findViewById(R.id.dismissBtn);

        // Dismissing opens the appointment list and finishes this screen, so back from the list
        // does not return here.
        dismissButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            startActivity(new Intent(this, AppointmentListActivity.class));
            finish();
        });
    }


}
