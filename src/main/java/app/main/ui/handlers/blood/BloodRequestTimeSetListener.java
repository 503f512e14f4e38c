/*
 * Formats the picked hour and minute on a 12-hour clock and writes them after activity.dateTime
 * into the activity's dateText.
 */
package app.main.ui.handlers.blood;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quameza.sebaghor.activities.BloodDonation.BloodRequestActivity;

import java.util.Locale;

/**
 * The time half of BloodRequestActivity's date-and-time pick: the chosen time is shown after the
 * date (12-hour clock, as the dialog shows it); dateTime itself keeps only the date.
 */
public class BloodRequestTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final BloodRequestActivity activity;

    /** startMinute is the minute the dialog opened with; the dialog itself reports the chosen one. */
    public BloodRequestTimeSetListener(BloodRequestActivity activity, int startMinute) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay runs 0 to 23, and both 0 and 12 map to 12: 0 reads as 12 AM, 12 as 12 PM, 13
        // as 1 PM.
        int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        // Locale.ENGLISH keeps the digits Latin whatever the device language; %02d pads minute 5
        // to "05".
        activity.dateText.setText(String.format(Locale.ENGLISH, "%s %02d:%02d %s", activity.dateTime,
                hour, minute, hourOfDay < 12 ? "AM" : "PM"));
    }
}
