/*
 * Collects a nurse booking schedule and hands it to the invoice preview. The nurse comes from JSON
 * stored under nurse_data, and the seek bar, date pickers, time picker and person counter fill the
 * activity's fields. The two tabs switch the request type between hourly ("1") and service ("2");
 * service hides the duration, hour and end-date controls. The next button checks the fields, packs
 * them into a NurseAppointmentModel, stores it as JSON under NurseAppointmentModel and starts
 * InvoicePreviewActivity. Both date pickers share one calendar and one listener, and pickerTarget
 * tells the listener which text view to fill.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.InvoicePreviewActivity;
import com.quameza.sebaghor.modelClass.NurseAppointmentModel;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.quameza.sebaghor.ui.nurse.NurseTimeSetListener;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NurseRequestActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public SeekBar hourSeekbar;
    public ImageView plusBtn, minusBtn;
    public TextView hourCount, personCounter, startDateTv, endDateTv, timeTv, hourlyFees;
    /**
     * Hours taken from the seek bar; an hourly request cannot go past the next button while this
     * is zero.
     */
    public int workingHours = 0;
    /**
     * Nothing in this class gives this a value: it is only cleared on each tab change, and the
     * next button refuses to continue while it is empty.
     */
    public String dutyTime = "";
    public LinearLayout nextBtn, endDatePickerLayout, timeSeekbarLayout;
    public NurseData nurseData;
    /**
     * "1" for the Hourly tab and "2" for Service; it starts at "1" because Hourly is selected
     * before the tab listener is attached.
     */
    public String requestType = "1";
    /**
     * Shared by both date pickers, so each pick moves it and either dialog opens on the last date
     * picked from either field.
     */
    public Calendar dateCalendar;
    public ConstraintLayout startDatePickerLayout, timePickerLayout, durationLayout;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Set to START or END just before a date dialog opens; any value other than START sends the
     * picked date to the end field.
     */
    public String pickerTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_request);
        SharedPref.init(this);
        getSupportActionBar().setTitle(R.string.select_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        nextBtn = findViewById(R.id.nextBtn);

        hourSeekbar = findViewById(R.id.hour_seekbar);
        hourCount = findViewById(R.id.hour_count);
        startDatePickerLayout = findViewById(R.id.startDatePickerLayout);
        endDatePickerLayout = findViewById(R.id.endDatePickerLayout);
        timePickerLayout = findViewById(R.id.timePickerLayout);
        plusBtn = findViewById(R.id.plus_btn);
        minusBtn = findViewById(R.id.minus_btn);
        personCounter = findViewById(R.id.personCounterTv);
        startDateTv = findViewById(R.id.startDateTv);
        endDateTv = findViewById(R.id.endDateTv);
        timeTv = findViewById(R.id.timeTv);
        hourlyFees = findViewById(R.id.hourlyFees);
        tabLayout = findViewById(R.id.tabLayout);
        durationLayout = findViewById(R.id.durationLayout);
        timeSeekbarLayout = findViewById(R.id.timeSeekbarLayout);

        // The schedule screen depends on this stored nurse for its fee, its id and the invoice
        // data built by the next button.
        nurseData = new Gson().fromJson(SharedPref.read("nurse_data", ""), NurseData.class);

        hourlyFees.setText(nurseData.getHourly_payment());

        hourSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // The range comes from the layout; progress 8 shows "8 Hours" and becomes the
                // total working hours sent on.
                workingHours = progress;
                hourCount.setText(String.valueOf(workingHours) + " Hours");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        nextBtn.setOnClickListener(view -> {

            // Only hourly requests need hours; a service request skips this check but still needs
            // a duty time.
            if (workingHours == 0 && requestType.equals("1")) {
                Toasty.error(NurseRequestActivity.this, getString(R.string.select_start_time), Toast.LENGTH_SHORT, true).show();
                return;
            }

            if (dutyTime.isEmpty()) {
                Toasty.error(NurseRequestActivity.this, getString(R.string.time), Toast.LENGTH_SHORT, true).show();
                return;
            }

            NurseAppointmentModel appointmentModel = new NurseAppointmentModel();
            // The counter's text is copied as it is, so the model receives a string such as "2"
            // and not a number.
            appointmentModel.setHow_much_patient(personCounter.getText().toString());
            appointmentModel.setNurse_id(nurseData.getNurseId());
            appointmentModel.setDuty_time(dutyTime);
            appointmentModel.setTotalWorkingHour(String.valueOf(workingHours));
            appointmentModel.setHourly_payment(nurseData.getHourly_payment());

            // Both dates are yyyy-MM-dd strings; for a service request the hidden end date still
            // holds today or the last end date picked.
            String days = ApplicationClass.getDaysFromDates(startDateTv.getText().toString(), endDateTv.getText().toString());
            appointmentModel.setDays(days);
            appointmentModel.setStart_date(startDateTv.getText().toString());
            appointmentModel.setEnd_date(endDateTv.getText().toString());
            appointmentModel.setRequest_type(requestType);
            // Falls back to an empty patient id when none is stored.
            appointmentModel.setPatient_id(SharedPref.read("PATIENT_ID", ""));
            // The invoice screen is given only the "from" extra, so the appointment travels
            // through this stored JSON.
            SharedPref.write("NurseAppointmentModel", new Gson().toJson(appointmentModel));

            startActivity(new Intent(NurseRequestActivity.this, InvoicePreviewActivity.class).putExtra("from", "nurse_request"));


        });

        dateCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Both dates default to today, so a booking made without touching the pickers covers a
        // single day.
        startDateTv.setText(sdf.format(dateCalendar.getTime()));
        endDateTv.setText(sdf.format(dateCalendar.getTime()));

        dateSetListener = (view, year, month, dayOfMonth) -> {
            dateCalendar.set(Calendar.YEAR, year);
            dateCalendar.set(Calendar.MONTH, month);
            dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            // The same listener serves both dialogs, and pickerTarget decides which field the
            // picked date is written to.
            if (pickerTarget.equals("START")) {
                startDateTv.setText(dateFormat.format(dateCalendar.getTime()));
            } else {
                endDateTv.setText(dateFormat.format(dateCalendar.getTime()));
            }
        };
        startDatePickerLayout.setOnClickListener(view -> {

            pickerTarget = "START";
            DatePickerDialog datePickerDialog = new DatePickerDialog(NurseRequestActivity.this,
                    R.style.calender_dialog_theme,
                    dateSetListener,
                    dateCalendar.get(Calendar.YEAR),
                    dateCalendar.get(Calendar.MONTH),
                    dateCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is the current time, so a start before an already chosen end date can
            // still be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.show();

        });

        endDatePickerLayout.setOnClickListener(view -> {

            pickerTarget = "END";
            DatePickerDialog datePickerDialog = new DatePickerDialog(NurseRequestActivity.this,
                    R.style.calender_dialog_theme,
                    dateSetListener,
                    dateCalendar.get(Calendar.YEAR),
                    dateCalendar.get(Calendar.MONTH),
                    dateCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is the shared calendar's time, which after a start pick holds that start
            // date, so the end cannot be set earlier than the last date picked.
            datePickerDialog.getDatePicker().setMinDate(dateCalendar.getTimeInMillis());
            datePickerDialog.show();
        });

        timePickerLayout.setOnClickListener(view -> {

            // A fresh calendar is passed, so the dialog always opens on the current hour.
            showTimePicker(Calendar.getInstance());

        });

        plusBtn.setOnClickListener(view -> {
            // Adds one to the shown count, for example "3" becomes "4".
            personCounter.setText(String.valueOf(Integer.parseInt(personCounter.getText().toString()) + 1));
        });
        minusBtn.setOnClickListener(view -> {
            int qty = Integer.parseInt(personCounter.getText().toString());
            // Keeps the count at one or more: at "1" the minus button does nothing.
            if (qty > 1) {
                personCounter.setText(String.valueOf(Integer.parseInt(personCounter.getText().toString()) - 1));
            }
        });

        // The first tab added becomes the selected one
        tabLayout.addTab(tabLayout.newTab().setText("Hourly"), tabLayout.getTabCount() == 0);
        tabLayout.addTab(tabLayout.newTab().setText("Service"), tabLayout.getTabCount() == 0);

        // Attached after both tabs exist, so selecting Hourly by default does not run it, while
        // the later select of Service does, setting type "2" and hiding the hourly controls.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                requestType = tab.getPosition() == 0 ? "1" : "2";
                // The time picked under one tab is dropped, so a new time must be chosen before
                // continuing.
                dutyTime = "";

                // Service requests have no duration, hour count or end date
                durationLayout.setVisibility(tab.getPosition() == 1 ? View.GONE : View.VISIBLE);
                timeSeekbarLayout.setVisibility(tab.getPosition() == 1 ? View.GONE : View.VISIBLE);
                endDatePickerLayout.setVisibility(tab.getPosition() == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A missing "type" extra gives null and throws on equals; the catch then leaves the Hourly
        // tab selected. An empty type from the service list also stays on Hourly.
        try {

            String type = getIntent().getStringExtra("type");

            if (type.equals("service")) {
                tabLayout.getTabAt(1).select();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens at the calendar's hour with minutes at zero in 12-hour mode, and delivers the chosen
     * time to a NurseTimeSetListener built with this activity.
     */
    public final void showTimePicker(Calendar c) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(NurseRequestActivity.this, R.style.calender_time_dialog_theme, new NurseTimeSetListener(NurseRequestActivity.this), hour, 0, false);
        timePickerDialog.setTitle(getString(R.string.time));
        timePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the super result is still returned
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
