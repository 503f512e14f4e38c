/*
 * Lets the user pick three reminder times, each in its own dialog, and schedules a repeating
 * broadcast to MyBroadcastReceiver for each one. Each of the three rows pairs a clickable layout
 * with a label. The layout opens a CustomAlertDialog variant, whose OK button passes the picked
 * hour and minute to the matching startAlert, which relabels the row through the matching showTime
 * and registers the alarm. The three chains differ only in the label they write and the
 * PendingIntent request code, so each slot keeps its own alarm. On creation all three labels show
 * the current time and the stored USERINFO JSON is parsed.
 */
package com.quameza.sebaghor.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmFragment extends Fragment  {
     private TextView time,time1,time2;
    /**
     * Holds the picker of the most recently opened dialog. Each OK listener reads this field
     * rather than a local, and it is reassigned each time a dialog opens.
     */
    private TimePicker timePicker;
    private Calendar calendar;
 LinearLayout start,start1,start2;
    /**
     * AM/PM suffix shared by all three showTime methods. Every branch there assigns it just before
     * it is read, so no value carries over between calls.
     */
    private String format = "";
   String givenDateString;
   SimpleDateFormat df;
    Calendar c;
    CreatePatientResponse createPatientResponse;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_alarm, container, false);
        start = view.findViewById(R.id.button);
        time = view.findViewById(R.id.textView1);
        start1 = view.findViewById(R.id.button1);
        time1 = view.findViewById(R.id.textView2);
        start2 = view.findViewById(R.id.button2);
        time2 = view.findViewById(R.id.textView3);
        Gson gson = new Gson();
        // Parses the patient record saved under USERINFO. If nothing usable is stored, the result
        // can be null, and the loop below then logs nothing.
        createPatientResponse = gson.fromJson(SharedPref.read("USERINFO", ""), CreatePatientResponse.class);
        // logs the dose of each medicine in the first prescription; missing entries are skipped
        for (int i=0;i<100;i++) {
            try {
                String doge = createPatientResponse.getData().getPrescriptioninfo().get(0).getMedicine().get(i).getDoge();
                Log.d("oo","onCreateView: "+doge);
            }catch (Exception e){

            }

        }
        // All three labels start at the current wall-clock time, before any alarm has been chosen.
        calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        showTime(hour,minute);
        showTime1(hour,minute);
        showTime2(hour,minute);
        start.setOnClickListener(v->{
            CustomAlertDialog();
        });
        start1.setOnClickListener(v->{
            CustomAlertDialog1();
        });
        start2.setOnClickListener(v->{
            CustomAlertDialog2();
        });



        return view;
    }
    /**
     * Schedules the first slot. It builds today's date in MMM dd yyyy form, appends the chosen
     * hour and minute, parses that back into epoch milliseconds and hands the result to
     * AlarmManager. Both formatters use the default locale, so the month abbreviation round-trips.
     */
    public void  startAlert(int hour,int min){
        showTime(hour,min);
        c = Calendar.getInstance();
         df = new SimpleDateFormat("MMM dd yyyy");
        String formattedDate = df.format(c.getTime());
        Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
        // Request code 234324243 belongs only to this slot, while slots two and three use
        // 234324241 and 234324242. Scheduling one slot again therefore replaces only that slot's
        // alarm, because AlarmManager drops an earlier alarm for an equal PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 234324243, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
      // Hour and minute are not zero-padded. For example, 7 and 5 give the time part 7:5:00, which
      // the HH:mm:ss pattern still parses because colons separate the fields.
      givenDateString = formattedDate+" "+hour+":"+min+":00";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
        // Stays 0 if parsing fails, in which case the alarm is registered at epoch zero, a time in
        // the past.
        long timeInMilliseconds = 0;
        try {
            Date mDate = sdf.parse(givenDateString);
            timeInMilliseconds = mDate.getTime();
            Log.d("ppp", "onClick: "+timeInMilliseconds);
        } catch (ParseException e) {
            Log.d("ppp", "onClick: "+e.getLocalizedMessage());
        }
        // RTC_WAKEUP wakes the device at the wall-clock start time, and the alarm then repeats
        // every 1800000 ms, that is 30 minutes. A start earlier than now, such as picking 8:00 at
        // 9:00, makes the first broadcast fire right away.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilliseconds, 1800000, pendingIntent);
        Toast.makeText(getActivity(), "Alarm set in " + 1 + " seconds", Toast.LENGTH_LONG).show();

    }
    /**
     * Same steps as startAlert, for the second row's label and request code.
     */
    public void  startAlert1(int hour,int min){
        showTime1(hour,min);
        c = Calendar.getInstance();
        df = new SimpleDateFormat("MMM dd yyyy");
        String formattedDate = df.format(c.getTime());
        Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 234324241, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        givenDateString = formattedDate+" "+hour+":"+min+":00";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
        long timeInMilliseconds = 0;
        try {
            Date mDate = sdf.parse(givenDateString);
            timeInMilliseconds = mDate.getTime();
            Log.d("ppp", "onClick: "+timeInMilliseconds);
        } catch (ParseException e) {
            Log.d("ppp", "onClick: "+e.getLocalizedMessage());
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilliseconds, 1800000, pendingIntent);
        Toast.makeText(getActivity(), "Alarm set in " + 2 + " seconds", Toast.LENGTH_LONG).show();

    }
    /**
     * Same steps as startAlert, for the third row's label and request code.
     */
    public void  startAlert2(int hour,int min){
        showTime2(hour,min);
        c = Calendar.getInstance();
        df = new SimpleDateFormat("MMM dd yyyy");
        String formattedDate = df.format(c.getTime());
        Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 234324242, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        givenDateString = formattedDate+" "+hour+":"+min+":00";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
        long timeInMilliseconds = 0;
        try {
            Date mDate = sdf.parse(givenDateString);
            timeInMilliseconds = mDate.getTime();
            Log.d("ppp", "onClick: "+timeInMilliseconds);
        } catch (ParseException e) {
            Log.d("ppp", "onClick: "+e.getLocalizedMessage());
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilliseconds, 1800000, pendingIntent);
        Toast.makeText(getActivity(), "Alarm set in " + 3 + " seconds", Toast.LENGTH_LONG).show();

    }
    /**
     * Converts a 24-hour time to a 12-hour label on the first row. 0 becomes 12 AM, 12 stays 12
     * PM, 15 becomes 3 PM, and 1 to 11 stay AM. Minutes are appended as plain numbers, so 9:05
     * shows as 9 : 5 AM.
     */
    public void showTime(int hour, int min) {

        if (hour == 0) {
            hour += 12;
            format = "AM";
        }
        else if (hour == 12) {
            format = "PM";
        }
        else if (hour > 12) {
            hour -= 12;
            format = "PM";
        }
        else {
            format = "AM";
        }
        time.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));
    }
    /**
     * Same conversion as showTime, written to the second row's label.
     */
    public void showTime1(int hour, int min) {

        if (hour == 0) {
            hour += 12;
            format = "AM";
        }
        else if (hour == 12) {
            format = "PM";
        }

        else if (hour > 12) {
            hour -= 12;
            format = "PM";
        }

        else {
            format = "AM";
        }

        time1.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));
    }
    /**
     * Same conversion as showTime, written to the third row's label.
     */
    public void showTime2(int hour, int min) {

        if (hour == 0) {
            hour += 12;
            format = "AM";
        }
        else if (hour == 12) {
            format = "PM";
        }
        else if (hour > 12) {
            hour -= 12;
            format = "PM";
        }
        else {
            format = "AM";
        }
        time2.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));
    }

    /**
     * Opens a dialog holding a TimePicker from the custom layout. Its OK button schedules the
     * first slot with the picked time and closes the dialog. Leaving the dialog any other way
     * schedules nothing.
     */
    private void CustomAlertDialog() {

       Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        timePicker = dialog.findViewById(R.id.timepicker);
        dialogButton.setOnClickListener(v-> {
            // getCurrentHour returns 0 to 23, so startAlert receives a 24-hour value, as its
            // parsing and showTime expect.
            startAlert(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
            dialog.dismiss();
            Toast.makeText(getActivity(), "Dismissed..!!", Toast.LENGTH_SHORT).show();
        });
        dialog.show();

    }
    /**
     * Same dialog as CustomAlertDialog, but OK schedules the second slot.
     */
    private void CustomAlertDialog1() {

        Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        timePicker = dialog.findViewById(R.id.timepicker);
        dialogButton.setOnClickListener(v-> {
            startAlert1(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
            dialog.dismiss();
            Toast.makeText(getActivity(), "Dismissed..!!", Toast.LENGTH_SHORT).show();
        });
        dialog.show();

    }
    /**
     * Same dialog as CustomAlertDialog, but OK schedules the third slot.
     */
    private void CustomAlertDialog2() {

        Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        timePicker = dialog.findViewById(R.id.timepicker);
        dialogButton.setOnClickListener(v-> {
            startAlert2(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
            dialog.dismiss();
            Toast.makeText(getActivity(), "Dismissed..!!", Toast.LENGTH_SHORT).show();
        });
        dialog.show();

    }


}
