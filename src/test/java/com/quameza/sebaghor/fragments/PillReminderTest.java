/*
 * Drives the pill-reminder feature end to end under Robolectric, through the same clicks and
 * dialogs a user would go through. It opens home, switches to the day view, then fills and submits
 * the create or edit form. It checks the stored reminders, the scheduled alarms, the posted
 * notifications and the rows each list shows. The helpers chain: openDayView, then openCreate,
 * then fillForm (pickDate, pickTime), wrapped by createNapa; pickDay, shownRows and reminderList
 * read the screens back after laying lists out by hand. Each alarm is keyed by its trigger time,
 * and its "test" extra names the slot: "1" morning, "2" lunch, "3" night, as the assertions show.
 */
package com.quameza.sebaghor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CreatePillActivity;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelperPillTAKEMISS;
import com.quameza.sebaghor.sqliteDatabase.PillTakenMissed;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PillReminderTest extends AppTestSupport {

    /**
     * Same pattern the reminder's start date is stored in (checked against getRemind_date below).
     * Locale.ROOT keeps the digits and separators independent of the device's default locale.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);

    /**
     * Runs every task queued on the main looper, so posted work such as dialog callbacks, fragment
     * swaps and list updates has finished before the next step reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, bottom bar "pill reminder": the day view. */
    private static HomeActivity openDayView() {
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so views get real sizes; pickDay depends on that because monthPage skips pages
        // whose width is still 0.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationId)).setSelectedItemId(R.id.alarmItem);
        idle();
        return home;
    }

    private static AlarmsManagementFragment dayView(HomeActivity home) {
        // The cast throws ClassCastException whenever another fragment is in content_main, for
        // example after openDrawerItem has switched screens.
        return (AlarmsManagementFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** The day view's add button, then the screen it starts. */
    private static CreatePillActivity openCreate(HomeActivity home) {
        dayView(home).getView().findViewById(R.id.fabId).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns a
        // newer start; if the click started nothing it returns null and the next line fails.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreatePillActivity.class.getName(), create.getComponent().getClassName());
        // Builds the create screen from the captured intent, so it receives exactly the extras the
        // day view put there.
        return Robolectric.buildActivity(CreatePillActivity.class, create).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void pickDate(CreatePillActivity screen, Calendar day) {
        screen.findViewById(R.id.startDateBtn).performClick();
        // Relies on the start-date button having just shown a DatePickerDialog; any other latest
        // dialog makes this cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePicker expects, so the month goes across unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button is what hands the chosen date to the screen's date
        // listener; updateDate alone would not.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(CreatePillActivity screen, int button, int hour, int minute) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The time dialog is a custom layout, so its picker is found by id. setHour takes 0 to 23,
        // which means 21 becomes 9 PM in the field.
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // The dialog's own OK button writes the picked time into the field of the button that
        // opened it.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        idle();
    }

    /** Fills the form: start date, days, morning 8:05 and night 21:30. */
    private static void fillForm(CreatePillActivity screen, String medicine, String power, Calendar start, String days) {
        type(screen, R.id.medicineId, medicine);
        type(screen, R.id.medicinePowerId, power);
        type(screen, R.id.daysId, days);
        pickDate(screen, start);
        pickTime(screen, R.id.timeEdit, 8, 5);
        // Each add-time click reveals one more time row. The first reveals the lunch field
        // timeEdit1 and the second the night field timeEdit2, as the other test's single click
        // followed by timeEdit1 shows. Lunch is left empty here, which is why the stored lunch
        // time is "".
        screen.findViewById(R.id.addtimeId).performClick();
        screen.findViewById(R.id.addtimeId).performClick();
        pickTime(screen, R.id.timeEdit2, 21, 30);
    }

    /**
     * Based on the real clock, so every date in these tests moves with the day they run. Adding
     * days rolls over month and year ends.
     */
    private static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    /**
     * Builds the exact millisecond an alarm should fire, for example the start day plus one at
     * 21:30:00.000. Seconds and milliseconds are zeroed so the value can equal a trigger time set
     * from just an hour and a minute.
     */
    private static long at(Calendar day, int plusDays, int hour, int minute) {
        Calendar time = (Calendar) day.clone();
        time.add(Calendar.DATE, plusDays);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /** Each scheduled wake-up alarm's time, with the slot its broadcast carries ("test"). */
    private static Map<Long, String> alarmSlots() {
        // Keyed by trigger time, so two alarms at the same instant collapse into one entry and the
        // map's size counts distinct times.
        Map<Long, String> slots = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Every scheduled alarm must be a wall-clock wake-up alarm, or the whole lookup fails.
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // The saved intent is the broadcast the PendingIntent wraps; its "test" extra holds
            // the slot, or null if it has none.
            slots.put(alarm.triggerAtTime, shadowOf(alarm.operation).getSavedIntent().getStringExtra("test"));
        }
        return slots;
    }

    /**
     * A tap on the day in the calendar: the calendar is moved to the day's month, then the day's
     * cell in that month's page is touched.
     */
    private static void pickDay(HomeActivity home, Calendar day) {
        CollapsibleCalendar calendar = dayView(home).getView().findViewById(R.id.calendarId);
        // The collapsible calendar's first child is taken to be a framework CalendarView; any
        // other child makes the cast fail.
        CalendarView calendarView = (CalendarView) calendar.getChildAt(0);
        // setDate scrolls the calendar to the day's month. Idling then lets the pager lay out that
        // month page, so monthPage can find it by a non-zero width.
        calendarView.setDate(day.getTimeInMillis());
        idle();
        // monthPage returns null if no laid-out page shows this month; the reflective call below
        // would then fail with a NullPointerException.
        View month = monthPage(calendarView, day);
        try {
            Rect cell = new Rect();
            // getBoundsForDay is looked up on the runtime class by reflection because it is not
            // public API. It fills cell with the bounds of the 1-based day of the month.
            month.getClass().getMethod("getBoundsForDay", int.class, Rect.class)
                    .invoke(month, day.get(Calendar.DAY_OF_MONTH), cell);
            // A DOWN followed by an UP at the same point is what the month view takes as a tap on
            // that day.
            touch(month, MotionEvent.ACTION_DOWN, cell);
            touch(month, MotionEvent.ACTION_UP, cell);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static void touch(View view, int action, Rect at) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both "now", and meta state is 0, so the event carries no
        // modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    /** The laid-out month page (android.widget.SimpleMonthView) showing the day's month. */
    private static View monthPage(View view, Calendar day) {
        // Only a laid-out SimpleMonthView counts: width greater than 0 skips pager pages that
        // exist but have not been measured.
        if (view.getClass().getSimpleName().equals("SimpleMonthView") && view.getWidth() > 0) {
            try {
                // mMonth and mYear are private fields, so they are read by reflection. mMonth is
                // zero-based like Calendar.MONTH, so the two compare directly.
                java.lang.reflect.Field month = view.getClass().getDeclaredField("mMonth");
                java.lang.reflect.Field year = view.getClass().getDeclaredField("mYear");
                month.setAccessible(true);
                year.setAccessible(true);
                if (month.getInt(view) == day.get(Calendar.MONTH) && year.getInt(view) == day.get(Calendar.YEAR)) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Depth-first search through the children, returning the first matching page found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = monthPage(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when neither this view nor any descendant is the wanted month page.
        return null;
    }

    /** The rows the day view shows: "medicine\npower mg/ml | time". */
    private static List<String> shownRows(HomeActivity home) {
        RecyclerView list = dayView(home).getView().findViewById(R.id.recycler_view);
        // RecyclerView only creates its row views during a layout pass, so the list is measured
        // and laid out at a fixed 1080 by 4000 pixels, tall enough for every row these tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins each row's medicine text and time text with " | "; the medicine text itself
            // already holds "name\npower mg/ml".
            rows.add(((TextView) row.findViewById(R.id.medicineId)).getText() + " | " + ((TextView) row.findViewById(R.id.timeId)).getText());
        }
        return rows;
    }

    /** Creates the reminder through the create screen, then closes that screen as back does. */
    private static void createNapa(HomeActivity home, Calendar start) {
        CreatePillActivity screen = openCreate(home);
        // Three days, with a morning dose at 8:05 and a night dose at 21:30, lunch left empty.
        fillForm(screen, "Napa", "500", start, "3");
        screen.findViewById(R.id.submitId).performClick();
        // Finishing the create screen lets the next openCreate build a fresh one. Idling runs the
        // home screen's resume work before the test reads it.
        screen.finish();
        idle();
    }

    @Test
    public void dayViewListsTheReminderOnEachDayOfItsRangeUnderItsSessions() {
        HomeActivity home = openDayView();
        // Starts two days ahead, so the whole three-day range and every one of its alarms lies in
        // the future.
        Calendar start = daysFromNow(2);
        createNapa(home, start);

        // No session is tapped, yet each day lists the morning time, so morning is the day view's
        // default session. The "8 : 5 AM" text shows that minutes are not zero-padded.
        for (int day = 0; day < 3; day++) {
            Calendar shown = (Calendar) start.clone();
            shown.add(Calendar.DATE, day);
            pickDay(home, shown);
            assertEquals(List.of("Napa\n500 mg/ml | 8 : 5 AM"), shownRows(home));
        }
        // Lunch was left empty on the form, so the lunch session lists nothing.
        dayView(home).getView().findViewById(R.id.lunchId).performClick();
        assertEquals(List.of(), shownRows(home));
        dayView(home).getView().findViewById(R.id.eveningId).performClick();
        assertEquals(List.of("Napa\n500 mg/ml | 9 : 30 PM"), shownRows(home));

        // Start plus 3 is the first day after the range. The three days are start, start+1 and
        // start+2 inclusive.
        Calendar after = (Calendar) start.clone();
        after.add(Calendar.DATE, 3);
        pickDay(home, after);
        assertEquals(List.of(), shownRows(home));
    }

    private static Notification posted() {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both the pill notification and the appointment notification are read as id 1, so a later
        // one replaces an earlier one under the same id.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void alarmPostsTheMedicineNotificationWhoseTapOpensThePillReminder() throws Exception {
        HomeActivity home = openDayView();
        // One day starting tomorrow, with only a lunch time at 13:00, so exactly one alarm is
        // scheduled.
        Calendar start = daysFromNow(1);
        CreatePillActivity screen = openCreate(home);
        type(screen, R.id.medicineId, "Seclo");
        type(screen, R.id.medicinePowerId, "20");
        type(screen, R.id.daysId, "1");
        pickDate(screen, start);
        // A single add-time click reveals only the lunch field, timeEdit1.
        screen.findViewById(R.id.addtimeId).performClick();
        pickTime(screen, R.id.timeEdit1, 13, 0);
        screen.findViewById(R.id.submitId).performClick();

        // the lunch alarm goes off
        ShadowAlarmManager.ScheduledAlarm lunch = alarms().getNextScheduledAlarm();
        // The only scheduled alarm is the 13:00 one, and its slot extra "2" marks lunch.
        assertEquals("2", shadowOf(lunch.operation).getSavedIntent().getStringExtra("test"));
        // Sending the PendingIntent delivers the alarm broadcast at once, without advancing the
        // clock to its trigger time.
        lunch.operation.send();
        idle();

        Notification notification = posted();
        assertEquals("Medicine", shadowOf(notification).getContentTitle().toString());
        assertEquals("Take your medicine now", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's tap intent is replayed into a new home activity, which must open on
        // the day view with the pill-reminder title.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof AlarmsManagementFragment);
        assertEquals(opened.getString(R.string.my_pill_reminder), ((TextView) opened.findViewById(R.id.toolbarText)).getText().toString());

        // an alarm without a slot is the appointment reminder, which plays the voice clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // This broadcast carries no "test" extra, which is the no-slot case the comment above
        // describes.
        context().sendBroadcast(new Intent(context(), com.quameza.sebaghor.notification.MyBroadcastReceiver.class));
        idle();
        assertEquals("Appointment", shadowOf(posted()).getContentTitle().toString());
        // The appointment notification's tap intent carries no "extra" string.
        assertEquals(null, shadowOf(posted().contentIntent).getSavedIntent().getStringExtra("extra"));
    }

    private static void openDrawerItem(HomeActivity home, int item) {
        // Calls the activity's menu handler directly with the drawer's item, so no drawer has to
        // be opened on screen.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        idle();
    }

    /** The reminder list's rows (drawer "medicine"), laid out. */
    private static RecyclerView reminderList(HomeActivity home) {
        // The cast holds only after the medicine drawer item has put the Medicine fragment in
        // content_main.
        Medicine list = (Medicine) home.getSupportFragmentManager().findFragmentById(R.id.content_main);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView_Medicine);
        // The same manual layout as shownRows, so the reminder list's rows exist as children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void editedReminderKeepsItsAlarmCodesAndDeleteCancelsItsAlarms() {
        HomeActivity home = openDayView();
        Calendar start = daysFromNow(2);
        createNapa(home, start);

        openDrawerItem(home, R.id.nav_medicine);
        RecyclerView rows = reminderList(home);
        assertEquals(1, rows.getChildCount());
        assertEquals("Napa\n500 mg/ml", ((TextView) rows.getChildAt(0).findViewById(R.id.medicine_id)).getText().toString());
        // The edit button starts the create screen with the reminder's data, which it shows
        // pre-filled.
        rows.getChildAt(0).findViewById(R.id.edit_id).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        CreatePillActivity screen = Robolectric.buildActivity(CreatePillActivity.class, edit).setup().get();
        assertEquals("Napa", ((EditText) screen.findViewById(R.id.medicineId)).getText().toString());
        // The night time entered on creation, 21:30, comes back as "9 : 30 PM" in the edit form.
        assertEquals("9 : 30 PM", ((EditText) screen.findViewById(R.id.editText2)).getText().toString());

        type(screen, R.id.medicineId, "Napa Extra");
        // Moves only the morning dose, from 8:05 to 9:00.
        pickTime(screen, R.id.timeEdit, 9, 0);
        screen.findViewById(R.id.submitId).performClick();

        List<MedicineReminder> stored = new DatabaseHelper(context()).getAllRemind();
        assertEquals(1, stored.size());
        assertEquals("Napa Extra", stored.get(0).getRemind_medicine());
        // Stored in the same unpadded form: 9:00 becomes "9 : 0 AM".
        assertEquals("9 : 0 AM", stored.get(0).getRemind_time_morning());
        Map<Long, String> slots = alarmSlots();
        // Three days with two slots each gives 6 alarms. All six times are checked below, so the
        // old 8:05 alarms were replaced, not left beside the new ones.
        assertEquals(6, slots.size());
        for (int day = 0; day < 3; day++) {
            assertEquals("1", slots.get(at(start, day, 9, 0)));
            assertEquals("3", slots.get(at(start, day, 21, 30)));
        }

        // Edited to one day without the night slot: the dropped alarms are cancelled.
        openDrawerItem(home, R.id.nav_medicine);
        reminderList(home).getChildAt(0).findViewById(R.id.edit_id).performClick();
        CreatePillActivity shorter = Robolectric.buildActivity(CreatePillActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        type(shorter, R.id.daysId, "1");
        // xbutton2 removes the night time row, so only the morning slot is left.
        shorter.findViewById(R.id.xbutton2).performClick();
        shorter.findViewById(R.id.submitId).performClick();
        // One day with only morning leaves exactly the start day's 9:00 alarm. The night alarms
        // and days two and three are gone.
        assertEquals(Map.of(at(start, 0, 9, 0), "1"), alarmSlots());

        // Edited to two days, then deleted from the list still shown from before the edit.
        openDrawerItem(home, R.id.nav_medicine);
        reminderList(home).getChildAt(0).findViewById(R.id.edit_id).performClick();
        CreatePillActivity longer = Robolectric.buildActivity(CreatePillActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        type(longer, R.id.daysId, "2");
        longer.findViewById(R.id.submitId).performClick();
        // Two days, morning only, gives 2 alarms.
        assertEquals(2, alarmSlots().size());
        // reminderList reads the list opened before this last edit, which was not reopened. The
        // delete must still remove the stored reminder and cancel both of its current alarms.
        reminderList(home).getChildAt(0).findViewById(R.id.delete_id).performClick();
        idle();
        assertEquals(0, new DatabaseHelper(context()).getAllRemind().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(home.getString(R.string.Medicine_Item_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, reminderList(home).getChildCount());
    }

    @Test
    public void takenAndMissedDosesAreCountedAndTheSummaryShowsTakenOutOfTotal() {
        HomeActivity home = openDayView();
        // Starts today, so the day view's default date already falls inside the range.
        Calendar start = daysFromNow(0);
        createNapa(home, start);
        dayView(home).getView().findViewById(R.id.morningId).performClick();
        RecyclerView list = dayView(home).getView().findViewById(R.id.recycler_view);
        // Called only for its layout pass, so the list has a first child to tap.
        shownRows(home);

        // OK without a choice asks for one and keeps the dialog open
        list.getChildAt(0).findViewById(R.id.medicineId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with neither radio button checked shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.okId).performClick();
        assertEquals(home.getString(R.string.Please_Select_your_medicine_taken_type), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(R.id.takenId)).setChecked(true);
        dialog.findViewById(R.id.okId).performClick();
        assertFalse(dialog.isShowing());

        // The same dose marked a second time, now as missed; the counts below record both marks.
        list.getChildAt(0).findViewById(R.id.medicineId).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.missedId)).setChecked(true);
        dialog.findViewById(R.id.okId).performClick();
        assertEquals(home.getString(R.string.Updated_Successfully), ShadowToast.getTextOfLatestToast());

        // A single counts row for the reminder, holding one taken and one missed.
        PillTakenMissed counts = new DatabaseHelperPillTAKEMISS(context()).getAllPillsTakenMissed().get(0);
        assertEquals(1, counts.getTaken());
        assertEquals(1, counts.getMissed());

        openDrawerItem(home, R.id.nav_my_medicine);
        RecyclerView summary = home.findViewById(R.id.recycler_view);
        summary.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        summary.layout(0, 0, 1080, 4000);
        // The summary's number is the taken count over the total doses: 1 taken out of 3 days
        // times 2 slots, 6, with the missed mark adding nothing to the first figure.
        assertEquals(1, summary.getChildCount());
        assertEquals("Napa", ((TextView) summary.getChildAt(0).findViewById(R.id.medicineId)).getText().toString());
        // three days, two slots a day
        assertEquals("1 out of 6", ((TextView) summary.getChildAt(0).findViewById(R.id.timeId)).getText().toString());
    }

    @Test
    public void emptyMedicineNameOrPowerIsRefused() {
        HomeActivity home = openDayView();
        CreatePillActivity screen = openCreate(home);
        // Every field is valid except the empty medicine name.
        fillForm(screen, "", "500", daysFromNow(1), "3");
        screen.findViewById(R.id.submitId).performClick();
        assertEquals(screen.getString(R.string.Please_Enter_the_Medicine_Name), ((EditText) screen.findViewById(R.id.medicineId)).getError().toString());

        type(screen, R.id.medicineId, "Napa");
        // The name is now valid and the power is cleared, so submit fails on the power field
        // instead.
        type(screen, R.id.medicinePowerId, "");
        screen.findViewById(R.id.submitId).performClick();
        assertEquals(screen.getString(R.string.Please_Enter_the_Medicine_power), ((EditText) screen.findViewById(R.id.medicinePowerId)).getError().toString());

        // Neither refused submit stored a reminder or scheduled an alarm.
        assertEquals(0, new DatabaseHelper(context()).getAllRemind().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void threeSlotAlarmRepeatsEveryHalfHourFromThePickedTimeToday() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is placed by hand; commitNow makes its view exist before the next line
        // looks up its button.
        AlarmFragment alarm = new AlarmFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, alarm).commitNow();

        alarm.getView().findViewById(R.id.button1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(22);
        picker.setMinute(40);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        idle();

        // 22:40 is shown in twelve-hour form as "10 : 40 PM".
        assertEquals("10 : 40 PM", ((TextView) alarm.getView().findViewById(R.id.textView2)).getText().toString());
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm set = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, set.type);
        // Expects today's date at 22:40:00.000, exactly as at(…, 0, 22, 40) builds it.
        assertEquals(at(Calendar.getInstance(), 0, 22, 40), set.triggerAtTime);
        // 30 × 60 × 1000 = 1,800,000 ms, which is half an hour between repeats.
        assertEquals(30 * 60 * 1000L, set.interval);
    }

    @Test
    public void createdRemindersKeepOneAlarmPerSlotAndDayAndDeleteCancelsOnlyItsOwn() {
        HomeActivity home = openDayView();
        CreatePillActivity screen = openCreate(home);
        Calendar start = daysFromNow(2);

        // Twelve days with morning and night slots gives 24 alarms.
        fillForm(screen, "Napa", "500", start, "12");
        screen.findViewById(R.id.submitId).performClick();

        List<MedicineReminder> stored = new DatabaseHelper(context()).getAllRemind();
        assertEquals(1, stored.size());
        MedicineReminder napa = stored.get(0);
        assertEquals("Napa", napa.getRemind_medicine());
        assertEquals("500", napa.getRemind_mgml());
        assertEquals("12", napa.getRemind_days());
        assertEquals(DAY.format(start.getTime()), napa.getRemind_date());
        assertEquals("8 : 5 AM", napa.getRemind_time_morning());
        // The lunch time stays an empty string when its field was never set.
        assertEquals("", napa.getRemind_time_launch());
        assertEquals("9 : 30 PM", napa.getRemind_time_night());
        // the form is cleared for the next one
        assertEquals("", ((EditText) screen.findViewById(R.id.medicineId)).getText().toString());
        screen.finish();
        idle();

        // a second reminder sets its own alarms beside all of the first's, days ten and on included
        CreatePillActivity second = openCreate(home);
        // Three days starting 20 days ahead give 6 more alarms.
        fillForm(second, "Seclo", "20", daysFromNow(20), "3");
        second.findViewById(R.id.submitId).performClick();
        second.finish();
        idle();
        // 24 + 6 = 30, so neither reminder's alarms replaced any of the other's.
        assertEquals(30, alarms().getScheduledAlarms().size());

        openDrawerItem(home, R.id.nav_medicine);
        RecyclerView rows = reminderList(home);
        // The second reminder's row is found by its text, so the order of rows in the list does
        // not matter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.medicine_id)).getText().toString().startsWith("Seclo")) {
                rows.getChildAt(i).findViewById(R.id.delete_id).performClick();
            }
        }
        idle();
        assertEquals(1, new DatabaseHelper(context()).getAllRemind().size());
        Map<Long, String> slots = alarmSlots();
        // 12 days times 2 slots is 24. Each expected time is checked below, so the delete
        // cancelled only the second reminder's 6 alarms.
        assertEquals(24, slots.size());
        for (int day = 0; day < 12; day++) {
            assertEquals("1", slots.get(at(start, day, 8, 5)));
            assertEquals("3", slots.get(at(start, day, 21, 30)));
        }

        // the row left moved up to the top: its edit opens it there
        reminderList(home).getChildAt(0).findViewById(R.id.edit_id).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The position extra is a string, "0", not an int.
        assertEquals("0", edit.getStringExtra("position"));
        // The medicine extra is JSON text of the reminder, checked here for its remind_medicine
        // field.
        assertTrue(edit.getStringExtra("medicine").contains("\"remind_medicine\":\"Napa\""));
    }
}
