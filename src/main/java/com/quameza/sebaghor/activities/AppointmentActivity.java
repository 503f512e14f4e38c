/*
 * Books a doctor appointment. If the intent carries no "DRID" doctor id, the user first picks a
 * department and then a doctor; after that they pick a chamber, a patient type, a day and a serial
 * slot, and the choices are sent through the Retrofit SebaghorService. Each upstream selection
 * clears the downstream choices (dayDate, serials, the fee row) and fetches the next list, so a
 * stale day or slot never survives a change above it. Day and slot taps come back through the
 * OnDayClick methods onClick and onSerialClick. When the fee is paid, saveAppointment first runs
 * an SSLCommerz payment and calls itself again after success. A successful booking schedules a
 * reminder alarm and opens HomeActivity. The shared spotsDialog is shown before most requests and
 * dismissed in their callbacks.
 */
package com.quameza.sebaghor.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.CustomAdapterSpinner;
import com.quameza.sebaghor.adapter.CustomDepartmentAdapterSpinner;
import com.quameza.sebaghor.adapter.CustomListAdapter;
import com.quameza.sebaghor.adapter.DoctorAvailableDatesAdapter;
import com.quameza.sebaghor.adapter.DoctorAvailableSerialAdapter;
import com.quameza.sebaghor.interfaces.OnDayClick;
import com.quameza.sebaghor.modelClass.PaymentSuccessResponse;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.allspecialist.AllspecialistResponse;
import com.quameza.sebaghor.modelClass.appointmentModelClass.AppointmentResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.Data;
import com.quameza.sebaghor.modelClass.dayModelClass.DayResponse;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorResponse;
import com.quameza.sebaghor.modelClass.pamentModelClass.PaymentResponse;
import com.quameza.sebaghor.modelClass.patientTypeModel.PatientTypeResponse;
import com.quameza.sebaghor.modelClass.serialModelClass.SerialResponse;
import com.quameza.sebaghor.modelClass.venueModelClass.DataItem;
import com.quameza.sebaghor.modelClass.venueModelClass.VenueResponse;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the OnDayClick listener handed to both date and serial adapters, so the adapters report
 * taps straight into this activity's state fields.
 */
public class AppointmentActivity extends AppCompatActivity implements OnDayClick {

    @BindView(R.id.backId)
    ImageButton back;
    @BindView(R.id.appointmentBtnId)
    Button appointmentBtnId;
    @BindView(R.id.venueSpinnerId)
    Spinner venueSpinnerId;
    @BindView(R.id.availableId)
    TextView availableId;
    @BindView(R.id.recyclerViewAvailableDatesId)
    RecyclerView recyclerViewAvailableDatesId;
    @BindView(R.id.recyclerViewAvailableSerialId)
    RecyclerView recyclerViewAvailableSerialId;
    @BindView(R.id.doctorfee)
    TextView doctorFeeText;
    @BindView(R.id.patinetSpinnerId)
    Spinner patientType;
    @BindView(R.id.patientName)
    TextView patientName;
    @BindView(R.id.doctorFeeLayout)
    LinearLayout doctorFeeLayout;
    @BindView(R.id.problemId)
    EditText problem;
    @BindView(R.id.doctorSpinnerId)
    TextView doctorSpinnerId;
    @BindView(R.id.departmentSpinnerId)
    Spinner departmentSpinnerId;
    @BindView(R.id.departmentLayoutId)
    LinearLayout departmentLayoutId;
    @BindView(R.id.docLayoutId)
    LinearLayout docLayoutId;
    private static final String TAG = "Demo";
    SebaghorService sebaghorService;
    SpotsDialog spotsDialog;
    /**
     * Read from SharedPref under "PATIENTID" near the end of onCreate, and sent with checkPatient
     * and getserial. Spinner callbacks run on the main thread only after onCreate returns, so it
     * is set before they use it.
     */
    String patientId;
    /**
     * In a combined declaration like this, the initialiser belongs only to its own variable. So
     * paymentDone and appointmentType start as "0" and availableTime as "", while scheduleId,
     * serials, doctorId, dayDate, departmentName and departmentId start null. saveAppointment
     * treats a null dayDate or serials as "not chosen yet".
     */
    String paymentDone = "0", appointmentType = "0",scheduleId,serials,doctorId,dayDate,departmentName,departmentId,availableTime ="";
    /**
     * Holds the last venue list returned by getVenue, without the placeholder row that the spinner
     * shows first.
     */
    List<DataItem> itemss;
    List<com.quameza.sebaghor.modelClass.doctorListModelClass.DataItem> doctorItemss;
    /**
     * The doctor picker dialog, built anew on every tap of doctorSpinnerId. selectDoctor dismisses
     * it, so selectDoctor relies on the picker having been opened at least once.
     */
    AlertDialog alertDialog;
    /**
     * transactionid is set only by a successful SSLCommerz transaction and is later linked to the
     * booking by savePaymentInfo. vanueName and venueId mirror the chamber spinner's current item.
     */
    String vanueName, transactionid, venueId;
    /**
     * Both are filled by getOnlineFees. An empty string means no fee is known yet, and
     * saveAppointment then skips the payment check entirely. feeAmountType "1" marks a paid fee.
     */
    private String doctorAmount = "", feeAmountType = "0";
    /**
     * Shared between getDoctor, which refills it, and the doctor picker, which sorts and displays
     * it. The department listener clears it so the picker never shows another department's
     * doctors.
     */
    List<DepartmentWiseDoctorList> doctorList;
    /**
     * Index 0 is a placeholder built from a name only. The department listener treats a null
     * department id as "no department chosen".
     */
    List<Alldepartment> alldepartments;
    /**
     * Set to the date passed into getOnlineFees.
     */
    private String dayID;

    /**
     * Parsed from the JSON string stored under "PATIENTINFO". The exception is swallowed, so this
     * stays null if parsing fails. Its phone, birthdate, name and sex are sent with every booking.
     */
    Data patientInfo;
    /**
     * Backs the chamber spinner before any venue list arrives. It holds one placeholder row so the
     * spinner always has an item.
     */
    List<DataItem> chamberList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        // SharedPref must be initialised before any of the reads below, starting with the patient
        // name shown a few lines later.
        SharedPref.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // The views are bound here, so no @BindView field can be touched before this line;
        // patientName is used on the next lines.
        ButterKnife.bind(this);
        doctorList = new ArrayList<>();
        patientName.setText(getResources().getString(R.string.patient_name) + ": " + SharedPref.read("NAME", ""));

        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        spotsDialog = new SpotsDialog(this, R.style.Custom);

        // When no "DRID" extra arrives, doctorId is null and the department-then-doctor flow below
        // is used instead of loading venues directly.
        doctorId = getIntent().getStringExtra("DRID");
        Gson gson = new Gson();
        // A missing or malformed "PATIENTINFO" entry is ignored here, and patientInfo stays null.
        try {
            patientInfo = gson.fromJson(SharedPref.read("PATIENTINFO", ""), Data.class);
        } catch (Exception exception) {
        }
        // The order of this array matters: getPatientType maps its positions as 0 prompt, 1 "New",
        // 2 "Old", 3 "Report".
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter
                .createFromResource(this, R.array.patient_type, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientType.setAdapter(arrayAdapter);
        // Preselects position 1, which getPatientType maps to "New".
        patientType.setSelection(1);
        // Any change of patient type invalidates the chosen day and slot, because fees and slots
        // can differ per type. Both are nulled before anything else happens.
        patientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                doctorFeeLayout.setVisibility(View.GONE);
                recyclerViewAvailableSerialId.setVisibility(View.GONE);
                dayDate = null;
                serials = null;
                // Positions 2 and 3 ("Old" and "Report") need the server to confirm the patient's
                // history with this doctor before any days are offered.
                if (position > 1) {
                    spotsDialog.show();
                    sebaghorService.checkPatient(doctorId, patientId).enqueue(new Callback<PatientTypeResponse>() {
                        @Override
                        public void onResponse(Call<PatientTypeResponse> call, Response<PatientTypeResponse> response) {
                            spotsDialog.dismiss();
                            if (response.isSuccessful()) {
                                // Any status code other than 1, or an unsuccessful response,
                                // leaves the views as they were after the progress dialog is
                                // dismissed.
                                if (response.body().getStatusCode() == 1) {
                                    // 1 means the patient is not an old patient
                                    if (response.body().getData().getPatientTypeValue() == 1) {
                                        spotsDialog.dismiss();
                                        doctorFeeLayout.setVisibility(View.GONE);
                                        recyclerViewAvailableSerialId.setVisibility(View.GONE);
                                        recyclerViewAvailableDatesId.setVisibility(View.GONE);
                                        dayDate = null;
                                        serials = null;
                                        // Tells the user the old-patient check failed. The date
                                        // list has already been hidden, so they must choose
                                        // another type to continue.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentActivity.this);
                                        builder.setMessage(getResources().getString(R.string.you_are_not_old_patient));
                                        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {

                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();


                                    } else {
                                        spotsDialog.dismiss();
                                        recyclerViewAvailableDatesId.setVisibility(View.VISIBLE);
                                        dayDate = null;
                                        serials = null;
                                        // The check passed, so the days for the current chamber
                                        // are loaded into the now visible date list.
                                        Day(venueId);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PatientTypeResponse> call, Throwable t) {
                            spotsDialog.dismiss();
                            Toast.makeText(AppointmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (position == 0) {
                    doctorFeeLayout.setVisibility(View.GONE);
                    recyclerViewAvailableSerialId.setVisibility(View.GONE);
                    recyclerViewAvailableDatesId.setVisibility(View.GONE);
                    dayDate = null;
                    serials = null;

                    Day(venueId);
                } else {
                    recyclerViewAvailableDatesId.setVisibility(View.VISIBLE);
                    dayDate = null;
                    serials = null;
                    Day(venueId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both lists scroll horizontally: dates in one row, serial slots in another.
        recyclerViewAvailableDatesId.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        recyclerViewAvailableSerialId.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Seeds the chamber spinner with a single prompt row until venue replaces its adapter with
        // the server list.
        chamberList = new ArrayList<>();
        chamberList.add(new DataItem(getResources().getString(R.string.Please_Select_Chamber)));

        CustomAdapterSpinner customAdapterSpinner = new CustomAdapterSpinner(this, chamberList);
        venueSpinnerId.setAdapter(customAdapterSpinner);
        customAdapterSpinner.notifyDataSetChanged();

        alldepartments = new ArrayList<>();
        alldepartments.add(new Alldepartment(getResources().getString(R.string.Please_Select_department)));
        CustomDepartmentAdapterSpinner departmentAdapterSpinner = new CustomDepartmentAdapterSpinner(this, alldepartments);
        departmentSpinnerId.setAdapter(departmentAdapterSpinner);


        // Without a doctor id, the department list is fetched and the doctor is chosen later
        // through the picker. With one, its venues are loaded straight away.
        if (doctorId == null) {
            spotsDialog.show();
            departmentLayoutId.setVisibility(View.VISIBLE);
            getDepartment();
        } else {
            venue(doctorId);
        }
        patientId = SharedPref.read("PATIENTID", "");
        Log.wtf("patientID", patientId);


        // Opens a searchable dialog over doctorList. Its rows are expected to call selectDoctor,
        // which is public and is not called anywhere in this class.
        doctorSpinnerId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.custom_doctor_list, null);
                builder.setView(dialogView);
                alertDialog = builder.create();
                EditText searchText = dialogView.findViewById(R.id.searchDoctor);
                TextView noDoctor = dialogView.findViewById(R.id.noDoctor);
                RecyclerView recyclerView = dialogView.findViewById(R.id.custom_doctor_recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(AppointmentActivity.this));
                // An empty doctorList, for example before a department is chosen or while
                // getDoctor is still loading, shows the "no doctor" text instead of the list.
                if (doctorList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDoctor.setVisibility(View.GONE);
                    // Sorts doctorList in place, so the shared list keeps this order.
                    // String.compareTo is case-sensitive: a name starting with "Z" sorts before
                    // one starting with "a".
                    Collections.sort(doctorList, new Comparator<DepartmentWiseDoctorList>() {
                        @Override
                        public int compare(DepartmentWiseDoctorList departmentWiseDoctorList, DepartmentWiseDoctorList t1) {
                            return departmentWiseDoctorList.getDoctorName().compareTo(t1.getDoctorName());

                        }
                    });


                    CustomListAdapter customListAdapter = new CustomListAdapter(AppointmentActivity.this, doctorList);
                    recyclerView.setAdapter(customListAdapter);
                    customListAdapter.notifyDataSetChanged();
                    searchText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Only non-empty text is passed to the filter. Erasing the search box
                            // does not send an empty filter, so the last filtered result stays on
                            // screen.
                            if (s.length() > 0) {
                                customListAdapter.getFilter().filter(s);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                } else {
                    noDoctor.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
                alertDialog.show();
            }
        });

        // A new department resets the doctor label, the doctor list and the chamber spinner, then
        // fetches that department's doctors.
        departmentSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                doctorSpinnerId.setText("");
                doctorList.clear();
                chamberList.clear();

                chamberList.add(new DataItem(getResources().getString(R.string.Please_Select_Chamber)));

                CustomAdapterSpinner customAdapterSpinner = new CustomAdapterSpinner(AppointmentActivity.this, chamberList);
                venueSpinnerId.setAdapter(customAdapterSpinner);
                customAdapterSpinner.notifyDataSetChanged();

                // The item is read from the spinner rather than from position, so it always
                // matches the adapter currently set.
                Alldepartment department = (Alldepartment) departmentSpinnerId.getSelectedItem();

                departmentName = department.getDepartmentName();
                departmentId = department.getDepartmentId();

                // The placeholder department gives a null id, so the doctor row stays hidden and
                // no request is made.
                if (departmentId != null) {
                    docLayoutId.setVisibility(View.VISIBLE);
                    doctorFeeLayout.setVisibility(View.GONE);
                    recyclerViewAvailableSerialId.setVisibility(View.GONE);
                    dayDate = null;
                    serials = null;
                    getDoctor(departmentId);
                } else {
                    doctorSpinnerId.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs for every chamber, including the prompt row. The chosen venue id feeds Day,
        // getOnlineFees, Serial and saveAppointment.
        venueSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Day's callbacks dismiss this dialog whether the request succeeds or fails.
                spotsDialog.show();

                DataItem dataItem = (DataItem) venueSpinnerId.getSelectedItem();
                venueId = (dataItem.getVenueId());
                vanueName = dataItem.getVenueName();
                doctorFeeLayout.setVisibility(View.GONE);
                recyclerViewAvailableSerialId.setVisibility(View.GONE);
                dayDate = null;
                serials = null;
                Day(venueId);

                Log.d("oo", "onItemSelected: " + venueId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Called from outside this class once a doctor is picked. It replaces doctorId and reloads the
     * chamber spinner for that doctor.
     */
    public void selectDoctor(String doctorName, String selectedDoctorId) {
        alertDialog.dismiss();
        doctorSpinnerId.setText(doctorName);
        doctorId = selectedDoctorId;
        venue(selectedDoctorId);
    }

    /**
     * Reparses a 12-hour "hh:mm:ss" string into "hh:mm a" form; for example "09:15:00" becomes
     * "09:15 AM". It returns "" when parsing fails.
     */
    private String convertTime(String time) {
        String finalTime = "";
        try {
            SimpleDateFormat df_utc = new SimpleDateFormat("hh:mm:ss");

            Date d = df_utc.parse(time);

            SimpleDateFormat df_local = new SimpleDateFormat("hh:mm a");
            finalTime = df_local.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return finalTime;
    }

    /**
     * Loads every department, sorts it by name and appends it after the placeholder row. A null
     * body throws inside the try, which still dismisses the dialog.
     */
    private void getDepartment() {
        sebaghorService.getAllDepartment().enqueue(new Callback<AllspecialistResponse>() {
            @Override
            public void onResponse(Call<AllspecialistResponse> call, Response<AllspecialistResponse> response) {
                try {
                    Collections.sort(response.body().getData().getAlldepartment(), new Comparator<Alldepartment>() {
                        @Override
                        public int compare(Alldepartment alldepartment, Alldepartment t1) {
                            return alldepartment.getDepartmentName().compareTo(t1.getDepartmentName());
                        }
                    });
                    // Appending keeps the placeholder at index 0. A new adapter is then set so the
                    // spinner sees the grown list.
                    alldepartments.addAll(response.body().getData().getAlldepartment());
                    Log.d("ooo", "onResponse: " + response.body().getMessage());
                    CustomDepartmentAdapterSpinner departmentAdapterSpinner = new CustomDepartmentAdapterSpinner(AppointmentActivity.this, alldepartments);
                    departmentSpinnerId.setAdapter(departmentAdapterSpinner);
                    spotsDialog.dismiss();
                } catch (Exception exception) {
                    spotsDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AllspecialistResponse> call, Throwable t) {
                spotsDialog.dismiss();
            }
        });
    }

    /*_____________________get_appointment_fee____________________*/

    public void getOnlineFees(String apoinmentdate, String scheduleid) {

        // Public and not called in this class. It records the chosen schedule, then asks the
        // server for the fee of this doctor, venue, date and patient type.
        scheduleId = scheduleid;
        dayID = apoinmentdate;
        sebaghorService.getOnlineFees(doctorId, venueId, apoinmentdate, getPatientType(patientType.getSelectedItemPosition())).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        doctorAmount = response.body().getData().getDoctorfee();
                        feeAmountType = response.body().getData().getIsfree();
                        Log.wtf("amount", doctorAmount);
                        // 1 hole paid
                        Log.wtf("amountType", feeAmountType);
                        if (!doctorAmount.isEmpty()) {
                            // The fee string is parsed as a double and truncated, so "500.75"
                            // becomes 500. A non-numeric value throws, and the catch below skips
                            // the rest silently.
                            int amount = (int) Double.parseDouble(doctorAmount);
                            // appointmentType becomes "1" for any positive amount, and also for
                            // the one venue id compared here. At any other venue, a fee of "0.0"
                            // gives "0".
                            if (venueId.equals("447") || amount > 0) {
                                // 1 hole paid, 0 hole freee
                                appointmentType = "1";
                            } else {
                                appointmentType = "0";
                            }

                            // A zero fee is shown as the "free" text instead of a number followed
                            // by the taka sign.
                            if(amount == 0){
                                doctorFeeText.setText(getResources().getString(R.string.doctor_fee) + ":  " +getResources().getString(R.string.free));
                            }else {
                                doctorFeeText.setText(getResources().getString(R.string.doctor_fee) + ": " + amount + " ৳");
                            }

                        } else {
                            // An empty fee means nothing can be charged or shown, so the fee row
                            // is hidden and the chosen day and slot are cleared.
                            doctorFeeLayout.setVisibility(View.GONE);
                            recyclerViewAvailableSerialId.setVisibility(View.GONE);
                            dayDate = null;
                            serials = null;
                        }

                    } else {
                        Log.wtf("feeLog", "status error");
                    }


                } catch (Exception exception) {

                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.wtf("feeLog", t.toString());

            }
        });
    }

    @OnClick(R.id.appointmentBtnId)
    public void onViewClicked() {
        saveAppointment();
    }


    /**
     * Refills the shared doctorList that the picker dialog reads later. Failures only log, so the
     * list stays cleared.
     */
    private void getDoctor(String departmentId) {

        spotsDialog.show();
        if (departmentId != null) {
            // Clearing here again, on top of the department listener's clear, keeps a late
            // response from being appended to another department's list.
            sebaghorService.getDepartmentDoctor(departmentId).enqueue(new Callback<DepartmentWiseDoctorResponse>() {
                @Override
                public void onResponse(Call<DepartmentWiseDoctorResponse> call, Response<DepartmentWiseDoctorResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            spotsDialog.dismiss();
                            doctorList.clear();
                            doctorList.addAll(response.body().getData().getDoctorlist());
                        }
                    } catch (Exception exception) {

                    }
                    spotsDialog.dismiss();

                }

                @Override
                public void onFailure(Call<DepartmentWiseDoctorResponse> call, Throwable t) {
                    spotsDialog.dismiss();
                    Log.wtf("onFail", t.getLocalizedMessage());
                }
            });
        }
    }


    /**
     * Builds a fresh venue list each time, with the prompt row first, so venues from an earlier
     * doctor never linger.
     */
    private void venue(String doctorId) {

        sebaghorService.getVenue(doctorId).enqueue(new Callback<VenueResponse>() {
            @Override
            public void onResponse(Call<VenueResponse> call, Response<VenueResponse> response) {
                try {
                    List<DataItem> venueList = new ArrayList<>();
                    venueList.add(new DataItem(getResources().getString(R.string.Please_Select_Chamber)));
                    itemss = response.body().getData();
                    venueList.addAll(itemss);
                    Log.d("ooo", "onResponse: " + response.body().getMessage());
                    CustomAdapterSpinner customAdapterSpinner = new CustomAdapterSpinner(AppointmentActivity.this, venueList);
                    venueSpinnerId.setAdapter(customAdapterSpinner);
                    spotsDialog.dismiss();
                } catch (Exception exception) {
                    spotsDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<VenueResponse> call, Throwable t) {
                spotsDialog.dismiss();
            }
        });
    }

    /**
     * Passes this activity as the OnDayClick listener, so a tapped day reaches onClick and then
     * Serial.
     */
    private void Day(String venueId) {
        sebaghorService.getDay(doctorId, venueId).enqueue(new Callback<DayResponse>() {
            @Override
            public void onResponse(Call<DayResponse> call, Response<DayResponse> response) {
                try {
                    List<com.quameza.sebaghor.modelClass.dayModelClass.DataItem> dayList = response.body().getData();
                    recyclerViewAvailableDatesId.setAdapter(new DoctorAvailableDatesAdapter(AppointmentActivity.this, dayList, AppointmentActivity.this));
                    spotsDialog.dismiss();
                } catch (Exception exception) {
                    spotsDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DayResponse> call, Throwable t) {
                Log.d("qqq", "onFailure: " + t.getLocalizedMessage());
                spotsDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the slots for the chosen day. It shows the fee row when a fee is known, and for
     * today it keeps only slots still ahead of the current clock.
     */
    private void Serial(String venueid, String date) {
        Log.wtf("venuTest", venueid + " " + date + " " + doctorId);
        sebaghorService.getserial(doctorId, venueid, date, patientId).enqueue(new Callback<SerialResponse>() {
            @Override
            public void onResponse(Call<SerialResponse> call, Response<SerialResponse> response) {
                try {
                    Log.d("sdadasdasd", "onResponse: " + response.body().getMessage());
                    if (response.isSuccessful()) {
                        int statusCode = response.body().getStatusCode();
                        String message = response.body().getMessage();
                        // Status code 0 means the server has no slots to offer. Its message is
                        // shown and the slot row is hidden.
                        if (statusCode == 0) {
                            doctorFeeLayout.setVisibility(View.GONE);
                            spotsDialog.dismiss();
                            recyclerViewAvailableSerialId.setVisibility(View.GONE);
                            Toast.makeText(AppointmentActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // The fee row appears only when getOnlineFees has already stored a fee
                            // type. Otherwise it stays hidden.
                            if (feeAmountType.isEmpty()) {
                                doctorFeeLayout.setVisibility(View.GONE);
                            } else {
                                doctorFeeLayout.setVisibility(View.VISIBLE);
                                doctorFeeLayout.setVisibility(View.VISIBLE);
                                if (!doctorAmount.isEmpty()) {
                                    try {
                                        int amount = (int) Double.parseDouble(doctorAmount);
                                        if (amount == 0) {
                                            doctorFeeText.setText(getResources().getString(R.string.doctor_fee) + ": " + getResources().getString(R.string.free));
                                        } else {
                                            doctorFeeText.setText(getResources().getString(R.string.doctor_fee) + ": " + amount + " ৳");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            try {
                                Calendar calendar = Calendar.getInstance();
                                // True when the chosen date string is today's date in "yyyy-MM-dd"
                                // form, or any part of it.
                                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                                if (currentDateTimeString.contains(date)) {
                                    // for today only the times still ahead are offered
                                    String time = new SimpleDateFormat("hh:mm:ss aa").format(calendar.getTime());
                                    recyclerViewAvailableSerialId.setVisibility(View.VISIBLE);
                                    List<com.quameza.sebaghor.modelClass.serialModelClass.DataItem> serialList = response.body().getData();
                                    List<com.quameza.sebaghor.modelClass.serialModelClass.DataItem> finalSerialList = new ArrayList<>();
                                    for (int i = 0; i < serialList.size(); i++) {

                                        // A slot is kept only if checktimings says the current
                                        // time is still before the slot's time.
                                        if (checktimings(serialList.get(i).getAppointmentTime(), time)) {
                                            finalSerialList.add(serialList.get(i));
                                        }

                                    }


                                    // If every slot today has passed, the user is told none are
                                    // left, and both the slot row and the fee row are hidden.
                                    if (finalSerialList.size() > 0) {
                                        recyclerViewAvailableSerialId.setAdapter(new DoctorAvailableSerialAdapter(AppointmentActivity.this, finalSerialList, AppointmentActivity.this));
                                        spotsDialog.dismiss();
                                        Log.wtf("venuTest", venueid + " " + date + " " + doctorId);
                                    } else {
                                        recyclerViewAvailableSerialId.setVisibility(View.GONE);
                                        doctorFeeLayout.setVisibility(View.GONE);
                                        spotsDialog.dismiss();
                                        Toast.makeText(AppointmentActivity.this, R.string.No_appointment_time_is_available_for_today, Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    // For any other date, all returned slots are shown without
                                    // time filtering.
                                    recyclerViewAvailableSerialId.setVisibility(View.VISIBLE);
                                    List<com.quameza.sebaghor.modelClass.serialModelClass.DataItem> serialList = response.body().getData();
                                    recyclerViewAvailableSerialId.setAdapter(new DoctorAvailableSerialAdapter(AppointmentActivity.this, serialList, AppointmentActivity.this));
                                    spotsDialog.dismiss();
                                    Log.wtf("venuTest", venueid + " " + date + " " + doctorId);
                                }
                            } catch (Exception ignored) {
                                spotsDialog.dismiss();
                            }

                        }

                    } else {
                        spotsDialog.dismiss();
                        Toast.makeText(AppointmentActivity.this, "failed", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception exception) {
                    spotsDialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<SerialResponse> call, Throwable t) {
                Log.wtf("venuTestResponse ", t.getMessage());
                spotsDialog.dismiss();

            }
        });
    }

    /**
     * Both strings are parsed as "hh:mm:ss aa" with no date, so only the clock times are compared.
     * It returns true when timeto comes before timefrom. For example, timefrom "05:30:00 PM" and
     * timeto "04:10:00 PM" give true. A parse failure returns false, so that slot is dropped.
     */
    private boolean checktimings(String timefrom, String timeto) {

        boolean valid = false;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");
        Date current = null;
        Log.wtf("currentTime", timeto);
        try {
            current = sdf.parse(timefrom);
            Date current2 = sdf.parse(timeto);
            valid = current2.before(current);
            return valid;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * Validates the choices in a fixed order: day, slot, patient type, chamber. It then either
     * starts payment or submits the booking. After a payment succeeds, this method runs again with
     * paymentDone set to "1".
     */
    private void saveAppointment() {

        String patientTypes = getPatientType(patientType.getSelectedItemPosition());

        if (dayDate == null) {
            Toast.makeText(AppointmentActivity.this, R.string.Please_Select_the_date, Toast.LENGTH_SHORT).show();
        } else if (serials == null) {
            Toast.makeText(AppointmentActivity.this, R.string.Please_Select_the_appointment_time, Toast.LENGTH_SHORT).show();
        } else if (patientType.getSelectedItem().equals(getResources().getString(R.string.please_select_patient_type))) {
            Toast.makeText(this, getResources().getString(R.string.please_select_patient_type), Toast.LENGTH_SHORT).show();
        } else if (venueId == null){
            Toast.makeText(this, getResources().getString(R.string.Please_Select_Chamber), Toast.LENGTH_SHORT).show();
        }else if (!doctorAmount.isEmpty() && !feeAmountType.isEmpty()) {
            int amount = (int) Double.parseDouble(doctorAmount);
            // A paid type with a positive amount and no payment yet starts SSLCommerz instead of
            // booking. For example, type "1", fee "300" and paymentDone "0" go to payment. The
            // same values with paymentDone "1" go on to book.
            if (feeAmountType.contains("1") && amount > 0 && paymentDone.contains("0")) {
                Toast.makeText(AppointmentActivity.this, R.string.Please_complete_payment, Toast.LENGTH_SHORT).show();
                paymentProcess(doctorAmount);

            } else {
                spotsDialog.show();
                Log.wtf("appointmentInfo", "DoctorID => " + doctorId + " VenueID => " + venueId
                        + " Date => " + dayDate
                        + " patientId => " + patientId
                        + " patientTypes => " + patientTypes
                        + " scheduleID => " + scheduleId
                        + "appointmentType => " + appointmentType
                        + " serial => " + serials
                        + " Problems => " + problem.getText().toString()
                        + " phone  => " + patientInfo.getPhoneNo()
                        + " dob  => " + patientInfo.getBirthdate()
                        + " patientName  => " + patientInfo.getPatientName()
                        + " sex  => " + patientInfo.getSex());

                // The stored "token_key" and the patientInfo fields are sent along with the
                // selected doctor, venue, day, schedule and slot.
                sebaghorService.saveAppointment(doctorId,
                        venueId,
                        dayDate,
                        patientId,
                        patientTypes,
                        scheduleId,
                        serials,
                        problem.getText().toString(),
                        appointmentType,
                        SharedPref.read("token_key", ""),
                        patientInfo.getPhoneNo(),
                        patientInfo.getBirthdate(),
                        patientInfo.getPatientName(),
                        patientInfo.getSex()).enqueue(new Callback<AppointmentResponse>() {
                    @Override
                    public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                        try {
                            Log.d("sdfdgdfg", "onResponse: " + new Gson().toJson(response.body()));
                            // Status code 1 means the booking was accepted. Any other code shows
                            // the server's message.
                            if (response.body().getStatusCode() == 1) {
                                spotsDialog.dismiss();
                                String dateTime = response.body().getData().getApointmentdate() + " " + response.body().getData().getTime();
                                // Schedules the local reminder alarm from the booked date and time
                                // that the server returns.
                                convertDate(dateTime);
                                Toast.makeText(AppointmentActivity.this, R.string.You_have_taken_appointment_successfully, Toast.LENGTH_SHORT).show();
                                // amount is the truncated fee from above. Only paid bookings send
                                // the transaction id and the new appointment id to the server.
                                if (amount > 0) {
                                    String apointmentId = response.body().getData().getApointmentid();
                                    savePaymentInfo(transactionid, apointmentId);
                                }
                                // Passes the tapped slot time and the chosen date to HomeActivity.
                                // This activity is not finished here.
                                Intent intent = new Intent(AppointmentActivity.this, HomeActivity.class);
                                intent.putExtra("appointmentTime", availableTime);
                                intent.putExtra("appointmentDate", dayDate);
                                startActivity(intent);

                            } else {
                                spotsDialog.dismiss();
                                String message = response.body().getMessage();
                                Toast.makeText(AppointmentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                            spotsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                        Log.d("poi", "onFailure: " + t.getLocalizedMessage());
                        spotsDialog.dismiss();

                    }
                });
            }

        } else {
            // This path is used when the fee or fee type is still empty. It books with whatever
            // appointmentType was last set, which is "0" unless getOnlineFees changed it.
            spotsDialog.show();
            Log.wtf("appointmentInfo", "DoctorID => " + doctorId + " VenueID => " + venueId
                    + " Date => " + dayDate
                    + " patientId => " + patientId
                    + " patientTypes => " + patientTypes
                    + " scheduleID => " + scheduleId
                    + "appointmentType => " + appointmentType
                    + " serial => " + serials
                    + " Problems => " + problem.getText().toString()
                    + " phone  => " + patientInfo.getPhoneNo()
                    + " dob  => " + patientInfo.getBirthdate()
                    + " patientName  => " + patientInfo.getPatientName()
                    + " sex  => " + patientInfo.getSex());

            sebaghorService.saveAppointment(doctorId,
                    venueId,
                    dayDate,
                    patientId,
                    patientTypes,
                    scheduleId,
                    serials,
                    problem.getText().toString(),
                    appointmentType,
                    SharedPref.read("token_key", ""),
                    patientInfo.getPhoneNo(),
                    patientInfo.getBirthdate(),
                    patientInfo.getPatientName(),
                    patientInfo.getSex()).enqueue(new Callback<AppointmentResponse>() {
                @Override
                public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                    try {
                        Log.d("sdfdgdfg", "onResponse: " + new Gson().toJson(response.body()));
                        if (response.body().getStatusCode() == 1) {
                            spotsDialog.dismiss();
                            String dateTime = response.body().getData().getApointmentdate() + " " + response.body().getData().getTime();
                            convertDate(dateTime);
                            Toast.makeText(AppointmentActivity.this, R.string.You_have_taken_appointment_successfully, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AppointmentActivity.this, HomeActivity.class);
                            intent.putExtra("appointmentTime", availableTime);
                            intent.putExtra("appointmentDate", dayDate);
                            startActivity(intent);
                        } else {
                            spotsDialog.dismiss();
                            String message = response.body().getMessage();
                            Toast.makeText(AppointmentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        spotsDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                    Log.d("poi", "onFailure: " + t.getLocalizedMessage());
                    spotsDialog.dismiss();

                }
            });

        }


    }

    // schedules a reminder alarm ten minutes before the appointment
    private void convertDate(String dateTime) {
        // Remains 0 if the server's date and time do not match "yyyy-MM-dd HH:mm:ss". The alarm is
        // then set for a time already past.
        long timeAtMillis = 0;
        try {

            SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatOutput = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
            Date date = formatInput.parse(dateTime);
            String formattedDate = formatOutput.format(date);
            // Subtracts ten minutes in milliseconds (10 × 60 × 1000 = 600000). For example, a
            // 10:30:00 appointment gets an alarm at 10:20:00 the same day.
            timeAtMillis = date.getTime() - (long) 10 * 60 * 1000;
            Log.d("ppp", formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Intent alarmIntent = new Intent(this, MyBroadcastReceiver.class);
        // Adds two random values, each in [1, 5000001), giving a request code from 2 up to just
        // under 10000002. Different codes keep each booking's PendingIntent separate, so a new
        // alarm does not replace an earlier one.
        int id = (int) (Math.random() * 5000000 + 1 + (Math.random() * 5000000 + 1));
        Log.d("sdfdgdfg", "convertDate: " + id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeAtMillis, pendingIntent);
    }

    /*__________________Save_Payment_Information________________*/

    private void savePaymentInfo(String transactionId, String aptId) {
        // Links the SSLCommerz transaction id to the new appointment id on the server. The result
        // is only logged, and a failure shows a toast.
        sebaghorService.paymentStatus(transactionId, aptId).enqueue(new Callback<PaymentSuccessResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessResponse> call, Response<PaymentSuccessResponse> response) {
                Log.wtf("test", response.body().getMessage());
            }

            @Override
            public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
                Toast.makeText(AppointmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A tapped day becomes dayDate and its slots are requested. The slot choice is reset so
     * saveAppointment asks for a new one.
     */
    @Override
    public void onClick(String day) {
        dayDate = day;
        spotsDialog.show();
        Serial(venueId, dayDate);
        serials = null;
    }

    /**
     * Stores the slot's position, not its label, as the serial: position 2 becomes "2". The time
     * is kept for the HomeActivity extra.
     */
    @Override
    public void onSerialClick(int position, String text, String time) {
        serials = String.valueOf(position);
        availableTime = time;
        Log.wtf("time", time);
    }

    @OnClick(R.id.backId)
    public void onBackClicked() {
        onBackPressed();
        super.onBackPressed();
    }

    /**
     * Starts an SSLCommerz payment in BDT for the fee, with a transaction id of "demo" plus a
     * random number from 1 to 5000000.
     */
    private void paymentProcess(String amount) {
        SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization("YOUR_STORE_ID", "YOUR_STORE_PASSWORD", Double.parseDouble(amount), "BDT",
                "demo" + (int) (Math.random() * 5000000 + 1), "Demo Clinic", "LIVE");

        IntegrateSSLCommerz
                .getInstance(AppointmentActivity.this)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .buildApiCall(new SSLCTransactionResponseListener() {
                    @Override
                    public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel) {

                        // Keeps the gateway's transaction id for savePaymentInfo, marks the
                        // payment done, and recolours the fee row to show it is paid.
                        transactionid = sslcTransactionInfoModel.getTranId();
                        Log.wtf("transaction", transactionid);
                        paymentDone = "1";
                        doctorFeeLayout.setBackgroundResource(R.drawable.available_dates_background_colorprimary);
                        doctorFeeText.setTextColor(Color.WHITE);
                        // Re-enters saveAppointment. Now that paymentDone is "1", it skips the
                        // payment branch and submits the booking.
                        saveAppointment();

                    }

                    @Override
                    public void transactionFail(String s) {

                        // paymentDone stays "0", so the next tap on the booking button starts a
                        // new payment.
                        Toast.makeText(AppointmentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void merchantValidationError(String s) {

                    }
                });
    }

    /**
     * Maps spinner positions to the strings the server expects: 1 "New", 2 "Old", 3 "Report".
     * Position 0 returns the numeric resource id as text, and any other position returns "".
     */
    public String getPatientType(int position) {
        if (position == 0) {
            return String.valueOf(R.string.please_select_patient_type);
        } else if (position == 1) {
            return "New";
        } else if (position == 2) {
            return "Old";
        } else if (position == 3) {
            return "Report";
        }
        return "";
    }

    /**
     * Opens HomeActivity with extra "2". finishAffinity then closes this activity and the others
     * below it in the same task.
     */
    @OnClick(R.id.otherPatient)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.otherPatient) {
            Intent intent = new Intent(AppointmentActivity.this, HomeActivity.class);
            intent.putExtra("extra","2");
            startActivity(intent);
            finishAffinity();
        }
    }
}
