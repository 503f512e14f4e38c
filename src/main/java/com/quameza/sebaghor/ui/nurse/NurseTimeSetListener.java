package com.quameza.sebaghor.ui.nurse;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quameza.sebaghor.activities.Nurse.NurseRequestActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time chosen for the nurse's duty: kept as the request's dutyTime ("hh:mm AM/PM", in Latin
 * digits) and shown.
 */
public class NurseTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final NurseRequestActivity activity;

    public NurseTimeSetListener(NurseRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        activity.dutyTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.getTime());
        activity.timeTv.setText(activity.dutyTime);
    }
}
