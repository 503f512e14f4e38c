/*
 * Shows the medicine reminders stored in the local database for one date and one session: morning,
 * lunch or night. Two pieces of state pick the rows: session, "1" to "3", and selectedDate, which
 * start as morning and today. The session buttons change session and the calendar changes
 * selectedDate. Either one clears pillList, reloads it from getSlotRemindsOnDate, and attaches a
 * new adapter of the session's kind over that same list. The floating button opens
 * CreatePillActivity instead.
 */
package com.quameza.sebaghor.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CreatePillActivity;
import com.quameza.sebaghor.adapter.PillAdapterLunch;
import com.quameza.sebaghor.adapter.PillAdapterMorning;
import com.quameza.sebaghor.adapter.PillAdapterNight;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shrikanthravi.collapsiblecalendarview.data.Day;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmsManagementFragment extends Fragment implements View.OnClickListener {
    FloatingActionButton floatingActionButton;
    CollapsibleCalendar collapsibleCalendar;
    Button morning, lunch, evening;
    View view;
    private RecyclerView recyclerView;
    private DatabaseHelper db;
    private PillAdapterMorning pillAdapterMorning;
    private PillAdapterLunch pillAdapterLunch;
    private PillAdapterNight pillAdapterNight;
    /**
     * The one list shared by every adapter built here. It is cleared and refilled in place on each
     * reload, never replaced, so any adapter holding it sees the new rows.
     */
    private List<MedicineReminder> pillList = new ArrayList<>();
    /**
     * Current session: "1" morning, "2" lunch, "3" night, matching the three buttons and the three
     * adapter kinds.
     */
    String session = "1";
    /**
     * Kept in dd/MM/yyyy form. Both the session buttons and the calendar pass it to
     * getSlotRemindsOnDate.
     */
    String selectedDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alarms_management, container, false);
        // Must follow the inflate above, since init finds its views through the view field.
        init();
        db = new DatabaseHelper(getActivity());
        pillAdapterMorning = new PillAdapterMorning(getActivity(), pillList);
        pillAdapterLunch = new PillAdapterLunch(getActivity(), pillList);
        pillAdapterNight = new PillAdapterNight(getActivity(), pillList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(pillAdapterMorning);
        // Starts on today's date in the morning session, matching the morning adapter just
        // attached.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        selectedDate = simpleDate.format(d);
        pillList.clear();
        pillList.addAll(db.getSlotRemindsOnDate(session, selectedDate));
        pillAdapterMorning.notifyDataSetChanged();

        collapsibleCalendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                Day day = collapsibleCalendar.getSelectedDay();
                // The calendar's month is zero-based, hence the +1, and nothing is zero-padded.
                // For example, day 5 of the third month gives 5/3/ followed by the year.
                String date = day.getDay() + "/" + (day.getMonth() + 1) + "/" + day.getYear();
                try {
                    // Parsing and reformatting turns the date into two-digit day and month, such
                    // as 05/03, matching the form used at startup. On a ParseException,
                    // selectedDate and the list keep their old values.
                    Date date1 = simpleDate.parse(date);
                    selectedDate = simpleDate.format(date1);
                    pillList.clear();
                    pillList.addAll(db.getSlotRemindsOnDate(session, selectedDate));
                    // The session stays the same while the date changes. A fresh adapter of the
                    // session's kind is attached over the reloaded pillList.
                    if (session.equals("1")) {
                        recyclerView.setAdapter(new PillAdapterMorning(getActivity(), pillList));
                        pillAdapterMorning.notifyDataSetChanged();
                    } else if (session.equals("2")) {
                        recyclerView.setAdapter(new PillAdapterLunch(getActivity(), pillList));
                        pillAdapterLunch.notifyDataSetChanged();
                    } else if (session.equals("3")) {
                        recyclerView.setAdapter(new PillAdapterNight(getActivity(), pillList));
                        pillAdapterNight.notifyDataSetChanged();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The remaining calendar callbacks need no handling here.
            @Override
            public void onItemClick(@NonNull View view) {

            }

            @Override
            public void onDataUpdate() {

            }

            @Override
            public void onMonthChange() {

            }

            @Override
            public void onWeekChange(int position) {

            }
        });


        return view;
    }

    /**
     * Finds the calendar, list and buttons, and routes the floating button and all three session
     * buttons to onClick.
     */
    private void init() {
        floatingActionButton = view.findViewById(R.id.fabId);
        floatingActionButton.setOnClickListener(this);
        collapsibleCalendar = view.findViewById(R.id.calendarId);
        recyclerView = view.findViewById(R.id.recycler_view);
        morning = view.findViewById(R.id.morningId);
        lunch = view.findViewById(R.id.lunchId);
        evening = view.findViewById(R.id.eveningId);
        morning.setOnClickListener(this);
        lunch.setOnClickListener(this);
        evening.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each session case highlights its own button with the dark fill and white text and resets
        // the other two to white with black text. It then reloads the list for the unchanged
        // selectedDate.
        switch (v.getId()) {
            case R.id.fabId:
                Intent intent = new Intent(getActivity(), CreatePillActivity.class);
                intent.putExtra("PRESCRIPTIONINFO", "1");
                startActivity(intent);
                break;
            case R.id.morningId:
                morning.setBackgroundColor(Color.parseColor("#065863"));
                morning.setTextColor(Color.parseColor("#FFFFFF"));
                lunch.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lunch.setTextColor(Color.parseColor("#000000"));
                evening.setBackgroundColor(Color.parseColor("#FFFFFF"));
                evening.setTextColor(Color.parseColor("#000000"));
                // Set before the query so that this reload and any later calendar pick use the new
                // session.
                session = "1";
                pillList.clear();
                pillList.addAll(db.getSlotRemindsOnDate(session, selectedDate));
                recyclerView.setAdapter(new PillAdapterMorning(getActivity(), pillList));
                pillAdapterMorning.notifyDataSetChanged();

                break;

            case R.id.lunchId:
                lunch.setBackgroundColor(Color.parseColor("#065863"));
                lunch.setTextColor(Color.parseColor("#FFFFFF"));
                morning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                morning.setTextColor(Color.parseColor("#000000"));
                evening.setBackgroundColor(Color.parseColor("#FFFFFF"));
                evening.setTextColor(Color.parseColor("#000000"));
                session = "2";
                pillList.clear();
                pillList.addAll(db.getSlotRemindsOnDate(session, selectedDate));
                recyclerView.setAdapter(new PillAdapterLunch(getActivity(), pillList));
                pillAdapterLunch.notifyDataSetChanged();

                break;
            case R.id.eveningId:
                evening.setBackgroundColor(Color.parseColor("#065863"));
                evening.setTextColor(Color.parseColor("#FFFFFF"));
                lunch.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lunch.setTextColor(Color.parseColor("#000000"));
                morning.setBackgroundColor(Color.parseColor("#FFFFFF"));
                morning.setTextColor(Color.parseColor("#000000"));
                session = "3";
                pillList.clear();
                pillList.addAll(db.getSlotRemindsOnDate(session, selectedDate));
                recyclerView.setAdapter(new PillAdapterNight(getActivity(), pillList));
                pillAdapterNight.notifyDataSetChanged();

                break;


        }
    }
}
