/*
 * Lets the user enter or edit a medicine reminder, saves it through DatabaseHelper, and schedules
 * one AlarmManager alarm per day for each of the first three time fields that holds text. onCreate
 * picks the mode. A parsable "position" extra plus a "medicine" JSON extra loads an existing
 * reminder for editing; otherwise position becomes -1 and submit creates a new row. Medicines from
 * a "PRESCRIPTIONINFO" JSON extra are listed horizontally, and a tap on one comes back through
 * onClick(String) to prefill the form. On submit the reminder is saved and requestCodePrefix and
 * limit are set before AlarmtimeSetting runs, which reads the form and the times1 to times3 fields
 * that the time-picker dialogs also write.
 */
package com.quameza.sebaghor.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.MedicineAdapter;
import com.quameza.sebaghor.adapter.MedicineNameAdapter;
import com.quameza.sebaghor.interfaces.MedicineClick;
import com.quameza.sebaghor.modelClass.createPatientModelClass.MedicineItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.PrescriptioninfoItem;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.quameza.sebaghor.sqliteDatabase.Pill;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the form views itself through View.OnClickListener, and handles prescription
 * list taps through MedicineClick, whose onClick(String) receives one medicine as JSON.
 */
public class CreatePillActivity extends AppCompatActivity implements View.OnClickListener, MedicineClick {
    private static final String TAG="SEBAGHAR";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    EditText medicineName, startDate, days, comment, medicinePower, alarmTime1, alarmTime2, alarmTime3, alarmTime4;
    LinearLayout lay1, lay2;
    Button addTime, xbutton1, xbutton2;
    @BindView(R.id.backId)
    ImageButton back;
    FloatingActionButton submit;
    /**
     * Index into remindList of the reminder being edited, or -1 when submit should create a new
     * reminder.
     */
    int position;
    MedicineReminder reminder;
    /**
     * Reminder decoded from the "medicine" extra in edit mode; its id gives the request-code
     * prefix for cancelling and resetting alarms.
     */
    MedicineReminder remind;
    DatabaseHelper db;
    protected List<Pill> pillList = new ArrayList<>();

    MedicineAdapter mAdapter;
    /**
     * Filled from db.getAllRemind() at the end of onCreate; updateRemind indexes it with position,
     * and createRemind puts each new row at index 0.
     */
    protected List<MedicineReminder> remindList = new ArrayList<>();
    @BindView(R.id.startDateBtn)
    ImageView startDateBtn;


    /**
     * Picked times in 24-hour "H:m:ss" form, one per slot, written by the picker dialogs and by
     * onClick(String). AlarmtimeSetting fills them from the field text when they are null, and
     * setNull does not clear them, so a later submit reuses them unless a picker or preset
     * overwrites them.
     */
    String times1, times2, times3;
    String timeSessionmornig;
    /**
     * AM/PM suffix shared by showTime, showTime1 and showTime2; each sets it just before using it.
     */
    private String format = "";
    /**
     * Last date formatted as dd/MM/yyyy; submit stores it in the reminder, and AlarmtimeSetting
     * overwrites it with each scheduled day. A failed parse leaves the earlier value, which starts
     * as null.
     */
    String dates = null;

    MedicineItem medicineItem;




    PrescriptioninfoItem prescriptioninfoItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pill);
        Window w=getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.parseColor("#000000"));
        // Must run before init, because init sets a listener on startDateBtn, which only
        // ButterKnife assigns; scrollView2 is also bound here.
        ButterKnife.bind(this);
        init();
        // if it is update then will get data
        db = new DatabaseHelper(this);
        try {
            // With no "position" extra, getStringExtra returns null and parseInt throws, so the
            // catch puts the screen in create mode. Any failure inside setMedicineData also lands
            // there and resets position to -1, even after a successful parse.
            position = Integer.parseInt(getIntent().getStringExtra("position"));
            remind = new Gson().fromJson(getIntent().getStringExtra("medicine"), MedicineReminder.class);
            Log.d(TAG, "onCreate: "+getIntent().getStringExtra("medicine")+position);
            setMedicineData();
        } catch (Exception e) {
            position = -1;
            Log.d("poi", "onException: " + position);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        Gson gson = new Gson();
        String s = getIntent().getStringExtra("PRESCRIPTIONINFO");
        // The value "1" only moves the scroll view down by 200 pixels of top margin. Any other
        // value is read as a prescription JSON object, and parse errors are swallowed, which
        // leaves the list as the layout set it.
        if (s != null && s.equals("1")) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView2.getLayoutParams();
            params.setMargins(0, 200, 0, 0);
            scrollView2.setLayoutParams(params);
        }else {
            try {
                prescriptioninfoItem = gson.fromJson(s, PrescriptioninfoItem.class);

                if (prescriptioninfoItem != null) {
                    if (!prescriptioninfoItem.getMedicine().isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        List<MedicineItem> list = prescriptioninfoItem.getMedicine();

                        // Passes this activity as the MedicineClick callback, so a tapped medicine
                        // reaches onClick(String) and fills the form.
                        recyclerView.setAdapter(new MedicineNameAdapter(this, list, this));

                        Log.d("ppp", "onCreate: " + prescriptioninfoItem.getMedicine().get(0).getName());
                    }
                }
            } catch (Exception e) {
            }
        }
        mAdapter = new MedicineAdapter(this, remindList);
        // The list is loaded after the adapter is built over the same list object, so the adapter
        // sees these rows.
        remindList.addAll(db.getAllRemind());
    }

    /**
     * Copies the stored reminder into the form. Lunch and night rows are shown only when their
     * times are present: lunch is tested against null and night against the empty string.
     */
    private void setMedicineData() {

            medicineName.setText(remind.getRemind_medicine());
            medicinePower.setText(remind.getRemind_mgml());
            startDate.setText(remind.getRemind_date());
            days.setText(remind.getRemind_days());

        if (remind.getRemind_time_morning() != null) {
            alarmTime1.setText(remind.getRemind_time_morning());
        }

        if(remind.getRemind_time_launch()!=null)
        {
            lay1.setVisibility(View.VISIBLE);
            alarmTime2.setText(remind.getRemind_time_launch());
        }
        // A null night time throws here; onCreate's catch then sets position to -1.
        if(!remind.getRemind_time_night().equals(""))
        {
            lay2.setVisibility(View.VISIBLE);
            alarmTime3.setText(remind.getRemind_time_night());
        }

    }

    @BindView(R.id.scrollView2)
    ScrollView scrollView2;

    /**
     * Looks up the plain view fields and routes their clicks to onClick(View). The time fields
     * themselves get listeners, but onClick(View) has no case for them, so the pickers open only
     * through the timeEdit buttons handled in onViewClicked.
     */
    private void init() {
        medicineName = findViewById(R.id.medicineId);
        startDate = findViewById(R.id.startDateId);
        days = findViewById(R.id.daysId);
        comment = findViewById(R.id.commentId);
        medicinePower = findViewById(R.id.medicinePowerId);
        submit = findViewById(R.id.submitId);
        alarmTime1 = findViewById(R.id.editText);
        alarmTime2 = findViewById(R.id.editText1);
        alarmTime3 = findViewById(R.id.editText2);
        alarmTime4 = findViewById(R.id.editText3);
        lay1 = findViewById(R.id.layout1id);
        lay2 = findViewById(R.id.layout2id);
        startDateBtn.setOnClickListener(this);
        addTime = findViewById(R.id.addtimeId);
        addTime.setOnClickListener(this);
        xbutton1 = findViewById(R.id.xbutton1);
        xbutton1.setOnClickListener(this);
        xbutton2 = findViewById(R.id.xbutton2);
        xbutton2.setOnClickListener(this);

        submit.setOnClickListener(this);
        alarmTime1.setOnClickListener(this);
        alarmTime2.setOnClickListener(this);
        alarmTime3.setOnClickListener(this);
        alarmTime4.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Reveals the second slot row first, then the third; once both are visible, further
            // taps do nothing.
            case R.id.addtimeId:
                if (lay1.getVisibility()==View.GONE)
                    lay1.setVisibility(View.VISIBLE);
                else if (lay2.getVisibility()==View.GONE)
                    lay2.setVisibility(View.VISIBLE);

                break;
            case R.id.startDateBtn:
                final Calendar now = Calendar.getInstance();
                final DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
                    // Calendar months start at 0, hence month + 1. The text is not zero-padded
                    // (for example day 5 of month 3 gives "5/3/..."), and the dd/MM/yyyy parsing
                    // used later still accepts it.
                    String s = dayOfMonth + "/" + (month + 1) + "/" + year;
                    startDate.setText(s + "");
                };
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.datepicker, listener,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.submitId:
                // Fields are checked in a fixed order, and only the first empty one gets an error
                // before submit stops. The comment and time fields are not required.
                if (TextUtils.isEmpty(medicineName.getText())) {
                    medicineName.setError(getResources().getString(R.string.Please_Enter_the_Medicine_Name));
                    return;
                }else if (TextUtils.isEmpty(medicinePower.getText())) {
                    medicinePower.setError(getResources().getString(R.string.Please_Enter_the_Medicine_power));
                    return;
                } else if (TextUtils.isEmpty(days.getText())) {
                    days.setError(getResources().getString(R.string.Please_enter_the_days));
                    return;
                } else if (TextUtils.isEmpty(startDate.getText())){
                    startDate.setError(getResources().getString(R.string.Please_enter_the_start_date));
                    return;
                }

                // ID set
                Date d=new Date();
                // Builds the medicine id from the current time to the second, prefixed with "M",
                // so two submits within the same second get the same id.
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddhhmmss");
                String id="M"+sf1.format(d);
                Log.d("iiID", "onClick: "+id);

                String temp=days.getText().toString();
                // Keeps only the digits of the days text, so "7 days" gives "7"; the concatenated
                // digits later become the number of days scheduled.
                temp=temp.replaceAll("\\D+","");
                Log.d("poi", "onClick: "+position);
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df =new SimpleDateFormat("dd/MM/yyyy");
                    c.setTime(df.parse(String.valueOf(startDate.getText())));
                    // Reformatting the parsed date zero-pads it: "5/3/yyyy" becomes "05/03/yyyy".
                    // On a ParseException, dates keeps whatever it held before.
                    dates = df.format(c.getTimeInMillis());

                }catch (ParseException ex)
                {
                    ex.printStackTrace();
                }
                if(position!=-1)
                {
                    // The reminder as stored before this edit, whose alarms are cancelled below.
                    MedicineReminder stored = db.getRemind(remind.getRemind_id());
                    // The third argument is the constant "3"; the start date itself is passed as
                    // dates in the later date parameter.
                    updateRemind(medicineName.getText().toString(), medicinePower.getText().toString(), "3", days.getText().toString(), comment.getText().toString(),
                            dates, alarmTime1.getText().toString(), alarmTime2.getText().toString(), alarmTime3.getText().toString(),id,position);
                    // Must be set before AlarmCancel and AlarmtimeSetting, which both build
                    // request codes from it; an edited reminder keeps the same prefix, so new
                    // alarms reuse the old codes.
                    requestCodePrefix=remind.getRemind_id()-1;
                    Log.d("poi", "onClickSize: "+requestCodePrefix);
                    // The alarms set for the reminder as it was are cancelled first, so days and
                    // time slots this edit drops no longer fire; the kept ones are set again below.
                    AlarmCancel(stored.getRemind_days());
                    try {
                         // A days text with no digits, or with too many for an int, gives limit 0,
                         // so no alarms are set.
                         limit=Integer.parseInt(temp);
                    }catch (Exception e)
                    {
                        limit=0;
                    }

                    AlarmtimeSetting();
                }
                else {
                    // createRemind inserts and puts the new row at index 0 of remindList, so the
                    // next line reads its id.
                    createRemind(medicineName.getText().toString(), medicinePower.getText().toString(), "3", days.getText().toString(), comment.getText().toString(),
                            dates, alarmTime1.getText().toString(), alarmTime2.getText().toString(), alarmTime3.getText().toString(),id);
                    // If getRemind returned null, nothing was inserted into the list, and index 0
                    // holds whatever row was first before.
                    requestCodePrefix=remindList.get(0).getRemind_id()-1;
                    Log.d("poi", "onClickSize: "+requestCodePrefix);
                    try {
                        limit=Integer.parseInt(temp);
                    }catch (Exception e)
                    {
                        limit=0;
                    }
                    AlarmtimeSetting();
                }


                // Clears the form after saving; the times1 to times3 fields are left as they are.
                setNull();
                break;
            case R.id.xbutton1:
                // Hiding the row also empties its text, and an empty alarmTime2 makes
                // AlarmtimeSetting skip slot 2.
                if(lay1.getVisibility()==View.VISIBLE)
                {
                    lay1.setVisibility(View.GONE);
                    alarmTime2.setText("");
                }

                break;
            case R.id.xbutton2:
                // Same as xbutton1 for the third slot: the emptied alarmTime3 text makes
                // AlarmtimeSetting skip slot 3.
                if(lay2.getVisibility()==View.VISIBLE)
                {
                    lay2.setVisibility(View.GONE);
                    alarmTime3.setText("");
                }
                break;
        }

    }

    /**
     * limit is the number of days to schedule, and requestCodePrefix is the reminder id minus 1, used
     * as the request-code prefix.
     */
    private int limit,requestCodePrefix;
    /**
     * Expects requestCodePrefix and limit to be set first. Only the first three time fields are
     * scheduled.
     */
    private void AlarmtimeSetting()
    {

        // Each slot is scheduled only when its field text is not empty. Each day index from 0 to
        // limit - 1 gets one alarm at that slot's time, on the start date plus that many days.
        if (!alarmTime1.getText().toString().isEmpty()) {

            for (int id = 0; id < limit; id++) {
                // The start date is parsed again on every pass, so a ParseException skips only
                // that day and the loop goes on.
                String StartDay = String.valueOf(startDate.getText());
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df =new SimpleDateFormat("dd/MM/yyyy");
                    c.setTime(df.parse(StartDay));
                    c.add(Calendar.DATE, id);
                    dates = df.format(c.getTimeInMillis());
                    Log.d("ppp", "onDaySelect: " + dates);

                    // Uses the cached 24-hour time when a picker or preset has set one; otherwise
                    // the text is converted once and the result is kept in times1 for the
                    // remaining days.
                    String dateTime = dates + " " + times1;
                    if(times1==null)
                    {
                        // convert the shown "h : m AM/PM" text to 24-hour time
                        String time = alarmTime1.getText().toString();
                        String[] tempT = time.split("\\:");
                        // Only the digits after the first colon count as minutes. "2 : 5 PM" gives
                        // minute 5 and hour 2 % 12 + 12 = 14, so times1 is "14:5:00"; "12 : 30 PM"
                        // gives hour 12, and "12 : 0 AM" gives hour 0.
                        Integer timeM = Integer.parseInt(tempT[1].replaceAll("[^\\d]", "").trim());
                        boolean isTimeP = time.indexOf("PM") != -1;
                        Integer timeH = 0;
                        if (isTimeP) {
                            // Text without a colon or with a non-numeric hour throws an unchecked
                            // exception here, which the ParseException catch does not handle.
                            timeH = Integer.parseInt(tempT[0].trim()) % 12 + 12;
                        } else {
                            timeH = Integer.parseInt(tempT[0].trim()) % 12;
                        }
                        Log.d(TAG, "AlarmtimeSetting: "+timeH);
                        times1=timeH+":"+timeM+":00";
                        dateTime = dates + " " + times1;
                    }
                    Log.d(TAG, "AlarmtimeSetting: "+dateTime);
                    // The request code is built by string concatenation of requestCodePrefix, the slot
                    // digit and the day index written with three digits, not by addition. With prefix 4,
                    // slot 1 and day 2 it is "41002", and with day 12 it is "41012".
                    // Integer.parseInt in AlarmSetup throws once the digits pass the int range.
                    AlarmSetup(dateTime, "1", this.requestCodePrefix + "1"+String.format("%03d", id));
                    Log.d("poii", "AlarmtimeSetting: "+this.requestCodePrefix+"1"+id);
                } catch (ParseException ex) {
                    Log.d(TAG, "AlarmtimeSetting: "+ex.getLocalizedMessage());
                }




            }
        }
        // Same as slot 1, using alarmTime2 and times2, with slot digit 2 in the request code.
        if (!alarmTime2.getText().toString().isEmpty()) {

            for (int id = 0; id < limit; id++) {
                String StartDay = String.valueOf(startDate.getText());
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df =new SimpleDateFormat("dd/MM/yyyy");
                    c.setTime(df.parse(StartDay));
                    c.add(Calendar.DATE, id);
                    dates = df.format(c.getTimeInMillis());
                    Log.d("ppp", "onDaySelect: " + dates);
                    // Uses the cached times2 when a picker or preset has set it; otherwise the
                    // alarmTime2 text is converted once and kept for the remaining days.
                    String dateTime = dates + " " + times2;
                    if(times2==null)
                    {
                        String time = alarmTime2.getText().toString();
                        String[] tempT = time.split("\\:");
                        Integer timeM = Integer.parseInt(tempT[1].replaceAll("[^\\d]", "").trim());
                        boolean isTimeP = time.indexOf("PM") != -1;
                        Integer timeH = 0;
                        if (isTimeP) {
                            timeH = Integer.parseInt(tempT[0].trim()) % 12 + 12;
                        } else {
                            timeH = Integer.parseInt(tempT[0].trim()) % 12;
                        }
                        Log.d(TAG, "AlarmtimeSetting: "+timeH);
                        times2=timeH+":"+timeM+":00";
                        dateTime = dates + " " + times2;
                    }
                    AlarmSetup(dateTime, "2", this.requestCodePrefix + "2"+String.format("%03d", id));
                    Log.d("poii", "AlarmtimeSetting: "+this.requestCodePrefix+"2"+id);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }

            }
        }
        // Same as slot 1, using alarmTime3 and times3, with slot digit 3 in the request code.
        if (!alarmTime3.getText().toString().isEmpty()) {

            for (int id = 0; id < limit; id++) {
                String StartDay = String.valueOf(startDate.getText());
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    c.setTime(df.parse(StartDay));

                    c.add(Calendar.DATE, id);
                    dates = df.format(c.getTimeInMillis());
                    Log.d("ppp", "onDaySelect: " + dates);
                    // Uses the cached times3 when a picker or preset has set it; otherwise the
                    // alarmTime3 text is converted once and kept for the remaining days.
                    String dateTime = dates + " " + times3;
                    if(times3==null)
                    {
                        String time = alarmTime3.getText().toString();
                        String[] tempT = time.split("\\:");
                        Integer timeM = Integer.parseInt(tempT[1].replaceAll("[^\\d]", "").trim());
                        boolean isTimeP = time.indexOf("PM") != -1;
                        Integer timeH = 0;
                        if (isTimeP) {
                            timeH = Integer.parseInt(tempT[0].trim()) % 12 + 12;
                        } else {
                            timeH = Integer.parseInt(tempT[0].trim()) % 12;
                        }
                        Log.d(TAG, "AlarmtimeSetting: "+timeH);
                        times3=timeH+":"+timeM+":00";
                        dateTime = dates + " " + times3;
                    }
                    AlarmSetup(dateTime, "3", this.requestCodePrefix + "3"+String.format("%03d", id));
                    Log.d("poii", "AlarmtimeSetting: "+this.requestCodePrefix+"3"+id);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }


            }
        }

    }

    // ----------------database created---------

    private void createRemind(String medicine, String remind_mgml, String remind_start_date, String remind_days, String remind_comment,
                              String date, String morTime, String lunTime, String nigTime,String medId) {
        // inserting reminder in db and getting
        // newly inserted reminder id
        long id = db.insertRemind(medicine, remind_mgml, remind_start_date, remind_days, remind_comment, date, morTime, lunTime, nigTime,medId);


        // get the newly inserted reminder from db
        MedicineReminder n = db.getRemind(id);

        if (n != null) {
            // adding new reminder to array list at 0 position
            remindList.add(0, n);
        }

    }


    /**
     * Overwrites the fields of the list entry at index i in place, writes it with db.updateRemind,
     * and tells mAdapter that row changed. The index must be valid for remindList as loaded in
     * onCreate.
     */
    public void updateRemind(String medicine, String remind_mgml, String remind_start_date, String remind_days, String remind_comment,
                             String date, String morTime, String lunTime,String nigTime, String medId,int i) {
        MedicineReminder n = remindList.get(i);
        // updating medicine text
        n.setRemind_medicine(medicine);
        n.setRemind_mgml(remind_mgml);
        n.setRemind_start_date(remind_start_date);
        n.setRemind_days(remind_days);
        n.setRemind_comment(remind_comment);
        n.setRemind_date(date);
        n.setRemind_time_morning(morTime);
        n.setRemind_time_launch(lunTime);
        n.setRemind_time_night(nigTime);
        n.setRemind_medicine_id(medId);

        // updating reminder in db
        db.updateRemind(n);

        // refreshing the list
        remindList.set(i, n);
        mAdapter.notifyItemChanged(i);
    }

    // -------------timeset code----------



    private void CustomAlertDialog() {
        // Opens the shared time-picker layout for slot 1; on OK it shows the time as 12-hour text
        // in alarmTime1 and stores the 24-hour form in times1.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom);

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        TimePicker timePicker = dialog.findViewById(R.id.timepicker);

        dialogButton.setOnClickListener(v -> {
            showTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            times1=timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()+":00";
            pickedHour=timePicker.getCurrentHour();
            Log.d(TAG, "CustomAlertDialog: "+pickedHour);
            dialog.dismiss();
            // Classifies the picked hour: 7 to 12 gives "1", 13 to 18 gives "2", 19 to 23 gives
            // "3". Hours 0 to 6 leave timeSessionmornig as it was.
            if (pickedHour > 6 && pickedHour <=12)
                timeSessionmornig = "1";
            else if (pickedHour > 12 && pickedHour <=18)
                timeSessionmornig = "2";
            else if (pickedHour > 18 && pickedHour <24)
                timeSessionmornig = "3";

        });

        dialog.show();
    }

    /**
     * Converts a 24-hour time to 12-hour display text without zero padding: hour 0 gives "12 : m
     * AM", 12 gives "12 : m PM", 15 with minute 5 gives "3 : 5 PM". This is the text
     * AlarmtimeSetting parses back.
     */
    public void showTime(int hour, int min) {
        if (hour == 0) {
            hour += 12;
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            hour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }

        alarmTime1.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));

    }


    /**
     * Slot-2 version of CustomAlertDialog, writing alarmTime2 and times2.
     */
    private void CustomAlertDialog1() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom);

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        TimePicker timePicker = dialog.findViewById(R.id.timepicker);

        dialogButton.setOnClickListener(v -> {
            showTime1(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            times2=timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()+":00";
            pickedHour=timePicker.getCurrentHour();
            dialog.dismiss();
            // Classifies the picked hour: 7 to 11 gives "1", 13 to 17 gives "2", and every other
            // hour, including 12 and 18, gives "3".
            if (pickedHour > 6 && pickedHour <12)
                timeSessionmornig = "1";
            else if (pickedHour > 12 && pickedHour <18)
                timeSessionmornig = "2";
            else
                timeSessionmornig = "3";
        });

        dialog.show();
    }

    /**
     * Same conversion as showTime, writing to alarmTime2.
     */
    public void showTime1(int hour, int min) {
        if (hour == 0) {
            hour += 12;
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            hour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }

        alarmTime2.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));

    }


    /**
     * Slot-3 version of CustomAlertDialog, writing alarmTime3 and times3.
     */
    private void CustomAlertDialog2() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom);

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        TimePicker timePicker = dialog.findViewById(R.id.timepicker);

        dialogButton.setOnClickListener(v -> {
            showTime2(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            times3=timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()+":00";
            pickedHour=timePicker.getCurrentHour();
            dialog.dismiss();
            // Classifies the picked hour the same way as CustomAlertDialog1: 7 to 11 gives "1", 13
            // to 17 gives "2", and every other hour gives "3".
            if (pickedHour > 6 && pickedHour < 12)
                timeSessionmornig = "1";
            else if (pickedHour > 12 && pickedHour <18)
                timeSessionmornig = "2";
            else
                timeSessionmornig = "3";

        });

        dialog.show();
    }

    /**
     * Same conversion as showTime, writing to alarmTime3.
     */
    public void showTime2(int hour, int min) {
        if (hour == 0) {
            hour += 12;
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            hour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }

        alarmTime3.setText(new StringBuilder().append(hour).append(" : ").append(min)
                .append(" ").append(format));

    }

    /**
     * Hour most recently chosen in any of the three picker dialogs, in 24-hour form.
     */
    int pickedHour;

    /**
     * Cancels the alarms AlarmtimeSetting set under the request-code prefix: each of the three
     * slots on each of the given number of days.
     */
    private void AlarmCancel(String remindDays) {
        int oldLimit;
        try {
            // The day count is read the same way as limit in submit, so the cancel loop covers the
            // same request codes the earlier scheduling used; unreadable text cancels nothing.
            oldLimit = Integer.parseInt(remindDays.replaceAll("\\D+", ""));
        } catch (Exception e) {
            oldLimit = 0;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int slot = 1; slot <= 3; slot++) {
            for (int id = 0; id < oldLimit; id++) {
                // No extra is put on this intent; PendingIntent matching ignores extras, so it
                // still finds the alarms AlarmSetup created with the same receiver and request
                // code.
                Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(this.requestCodePrefix + String.valueOf(slot) + String.format("%03d", id)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(alarmIntent);
                alarmIntent.cancel();
            }
        }
    }

    private void AlarmSetup(String dateTime, String slot, String id) {
        long date;
        // dateTime must be "dd/MM/yyyy HH:mm:ss"; AlarmtimeSetting builds it from a formatted day
        // and a times value such as "14:5:00".
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Log.d(TAG, "AlarmSetup: "+dateTime);
        try {
            Date date1 = df.parse(dateTime);
            Log.d("ppp", "onClick: " + date1);
            date = date1.getTime();
            Log.d("ppp", "onClick: " + date);

        } catch (ParseException ex) {
            Log.d("ppp", "onClick: " + ex.getLocalizedMessage());
            // On a parse failure the trigger time becomes 0, which is in the past, so the alarm
            // goes off as soon as it is set.
            date = 0;
        }
        Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);
        // The slot number travels to MyBroadcastReceiver in the "test" extra.
        intent.putExtra("test", slot);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancels any alarm already set under this request code before setting the new one, so
        // repeating a submit replaces alarms rather than adding to them.
        alarmManager.cancel(alarmIntent);
        Log.d("poii", "AlarmSetup: "+Integer.parseInt(id));
        alarmManager.set(AlarmManager.RTC_WAKEUP, date, alarmIntent);

        // Shown once per alarm set, so a submit shows one toast for each day of each filled slot.
        Toast.makeText(this, getResources().getString(R.string.reminder_set_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(String json) {
        Log.d("www", "onClick: "+json);
        setNull();
        medicineItem=new Gson().fromJson(json,MedicineItem.class);

        medicineName.setText(medicineItem.getName());
        medicinePower.setText(medicineItem.getMgMl());
        comment.setText(medicineItem.getComents());
        days.setText(medicineItem.getDay());
        try {
            String dog=medicineItem.getDoge();
            Log.d("www", "onClick: "+dog.charAt(0));
            if(String.valueOf(dog.charAt(0)).equals("1"))
            {
                alarmTime1.setText("8:00 AM");
                 times1="8:00:00";
            }
            if(String.valueOf(dog.charAt(2)).equals("1"))
            {
                if(lay1.getVisibility()==View.GONE)
                    lay1.setVisibility(View.VISIBLE);
                alarmTime2.setText("2:00 PM");
                 times2="14:00:00";
            }
            if(String.valueOf(dog.charAt(4)).equals("1"))
            {
                if(lay2.getVisibility()==View.GONE)
                    lay2.setVisibility(View.VISIBLE);
                alarmTime3.setText("10:00 PM");
                times3="22:00:00";
            }
        }catch (Exception ex){}

    }


    /**
     * Empties the visible fields only; alarmTime4, the row visibility and times1 to times3 are not
     * reset.
     */
    private void setNull() {
        medicineName.setText(null);
        startDate.setText(null);
        days.setText(null);
        comment.setText(null);
        medicinePower.setText(null);
        alarmTime1.setText(null);
        alarmTime2.setText(null);
        alarmTime3.setText(null);
    }

    /**
     * Marks only the first field it finds empty, in the order name, power, days.
     */
    private void dataCheck() {
        if (medicineName.getText() == null || medicineName.getText().equals("")) {
            medicineName.setError("Please Enter the Medicine Name");
            return;
        } else if (medicinePower.getText() == null) {
            medicinePower.setError("Please Enter the Medicine Power");
        } else if (days.getText() == null || days.getText().equals("")) {
            days.setError("Please enter the days");
        }
    }


    //----- Hide Keyboard Method----------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Acts only when an EditText outside a WebView has focus and the finger lifts or moves.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Puts the raw screen point into the focused view's parent coordinates, so it can be
            // compared with getLeft, getTop, getRight and getBottom; a touch outside those bounds
            // hides the keyboard.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard does not consume the touch.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Does nothing when the activity or its window is null; using the decor view's token hides the
     * keyboard no matter which field has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * ButterKnife wires the back button and the three time buttons here; each time button opens
     * the picker for its own slot.
     */
    @OnClick({R.id.backId, R.id.timeEdit, R.id.timeEdit1, R.id.timeEdit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backId:
                onBackPressed();
                super.onBackPressed();
                break;
            case R.id.timeEdit:
                CustomAlertDialog();


                break;
            case R.id.timeEdit1:
                CustomAlertDialog1();


                break;
            case R.id.timeEdit2:
                CustomAlertDialog2();


                break;
        }
    }

}
