/*
 * Walks the doctor side of the app under Robolectric, starting from the home dashboard. It covers
 * the department grid, the doctor list and its name filter, the doctor profile, and the booking
 * screen with its venue, day, serial, patient-type and department/doctor pickers. Screens are
 * chained through next, which takes the intent the last activity started and builds its target, so
 * each test follows a user's path. Bookings are checked by counting server.appointments before and
 * after. The paid path relies on IntegrateSSLCommerz approving a transaction. Because frames are
 * paused, row lookups lay out lists themselves. The home field is shared by signedInHome,
 * doctorsOf and the tests that build it directly.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.venueModelClass.DataItem;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.utils.SharedPref;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorBookingTest extends AppTestSupport {

    /**
     * Must be set before doctorsOf or bookWith runs, either by signedInHome or by the test itself.
     */
    private HomeActivity home;

    /**
     * SpotsDialog restarts its dots animation as soon as it ends; with frames that move the clock
     * on by themselves, idling would never end while one shows. Frames then come as waitFor
     * moves the clock.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Home as the signed-in patient Rahim (1001), once it has loaded the patient's details. */
    private HomeActivity signedInHome() {
        // The session keys are written before HomeActivity is built so they are in place when it
        // starts. PATIENTINFO containing the name is then the sign that the patient's details
        // arrived.
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", "Rahim");
        SharedPref.write("PATIENTID", "1001");
        SharedPref.write("Language", "en");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the patient info", () -> SharedPref.read("PATIENTINFO", "").contains("Rahim"));
        return home;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call uses up one start;
     * calling this twice for one click fails the non-null check.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * With frames paused nothing lays the list out by itself. So each poll measures and lays it
     * out at 1080x1920, which makes holders for the positions that fit in that area.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns 0 while no adapter is attached, so waits on a count can start before the list is
     * wired.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Advances the main looper's clock by 100 ms and runs what falls due, such as work a click or
     * dialog button posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** From the dashboard's doctor tile to the department's doctor list. */
    private DoctorListActivity doctorsOf(String departmentName) {
        home.findViewById(R.id.doctorId).performClick();
        DepartmentActivity departments = next(home, DepartmentActivity.class);
        RecyclerView grid = departments.findViewById(R.id.suggestionRecyclerView);
        waitFor("the departments", () -> count(grid) == 6);
        // Grid order depends on the names, so all six cells are scanned; the click goes to the
        // department_card inside the cell, not to the cell itself.
        for (int i = 0; i < 6; i++) {
            View item = row(grid, i);
            if (((TextView) item.findViewById(R.id.departmentName)).getText().toString().equals(departmentName)) {
                item.findViewById(R.id.department_card).performClick();
                return next(departments, DoctorListActivity.class);
            }
        }
        throw new AssertionError("no department " + departmentName);
    }

    /** From the doctor list's row to the doctor's profile and on to booking. */
    private AppointmentActivity bookWith(String doctorName) {
        // Always goes through the Medicine department and expects its four doctors.
        DoctorListActivity doctors = doctorsOf("Medicine");
        RecyclerView list = doctors.findViewById(R.id.doctorListDeptRecyclerviewId);
        waitFor("the doctors", () -> count(list) == 4);
        for (int i = 0; i < 4; i++) {
            View item = row(list, i);
            if (((TextView) item.findViewById(R.id.doctorNameId)).getText().toString().equals(doctorName)) {
                // The profile's appointmentId only opens booking when a PATIENTID is stored;
                // otherwise a login dialog shows and the second next call fails.
                item.findViewById(R.id.linearLayout3).performClick();
                DoctorInfoActivity profile = next(doctors, DoctorInfoActivity.class);
                profile.findViewById(R.id.appointmentId).performClick();
                return next(profile, AppointmentActivity.class);
            }
        }
        throw new AssertionError("no doctor " + doctorName);
    }

    /** Picks the venue, then the day a week of days ahead offers at position dayRow (0 is today). */
    private static void pickVenueAndDay(AppointmentActivity booking, int venue, int dayRow) {
        Spinner venues = booking.findViewById(R.id.venueSpinnerId);
        // Waits until the spinner holds an entry at that index, since venues arrive from the
        // network.
        waitFor("the venues", () -> venues.getAdapter().getCount() > venue);
        venues.setSelection(venue);
        RecyclerView days = booking.findViewById(R.id.recyclerViewAvailableDatesId);
        // Seven days are offered with today at row 0, so row 1 is tomorrow; this matches
        // LocalDate.now().plusDays(1) in the free booking test.
        waitFor("the days", () -> count(days) == 7);
        row(days, dayRow).findViewById(R.id.date_Id).performClick();
    }

    private static TextView serialRow(AppointmentActivity booking, int position) {
        RecyclerView serials = booking.findViewById(R.id.recyclerViewAvailableSerialId);
        // The serial list stays hidden until a day is picked, so visibility is part of the wait.
        // The returned date_Id view both shows the time and takes the click.
        waitFor("the serials", () -> serials.getVisibility() == View.VISIBLE && count(serials) > position);
        return row(serials, position).findViewById(R.id.date_Id);
    }

    @Test
    public void departmentsShowAsGridSortedByNameAndOpenTheirDoctors() {
        SharedPref.write("Language", "en");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.doctorId).performClick();
        DepartmentActivity departments = next(home, DepartmentActivity.class);
        RecyclerView grid = departments.findViewById(R.id.suggestionRecyclerView);

        waitFor("the departments", () -> count(grid) == 6);
        // Three columns, with the cells sorted by name, so the first and last cells are fixed.
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Cardiology", ((TextView) row(grid, 0).findViewById(R.id.departmentName)).getText().toString());
        assertEquals("Pediatrics", ((TextView) row(grid, 5).findViewById(R.id.departmentName)).getText().toString());
        row(grid, 5).findViewById(R.id.department_card).performClick();
        // Clicking the last cell stores its id "3" under departmentID before the doctor list
        // starts.
        assertEquals("3", SharedPref.read("departmentID", null));
        next(departments, DoctorListActivity.class);
    }

    @Test
    public void doctorListPutsTopDoctorsFirstAndFiltersByName() {
        SharedPref.write("Language", "en");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DoctorListActivity doctors = doctorsOf("Medicine");
        RecyclerView list = doctors.findViewById(R.id.doctorListDeptRecyclerviewId);

        waitFor("the doctors", () -> count(list) == 4);
        // This is the order the screen must show, which is not alphabetical.
        String[] expected = {"Dr. Ayesha Rahman", "Dr. Zahid Hasan", "Dr. Kamal Hossain", "Dr. Nasrin Akter"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) row(list, i).findViewById(R.id.doctorNameId)).getText().toString());
        }

        ((EditText) doctors.findViewById(R.id.searchviewId)).setText("kamal");
        // The filter ignores case: lower-case "kamal" leaves one doctor, and clearing the text
        // brings back all four.
        waitFor("the filtered list", () -> count(list) == 1);
        assertEquals("Dr. Kamal Hossain", ((TextView) row(list, 0).findViewById(R.id.doctorNameId)).getText().toString());
        ((EditText) doctors.findViewById(R.id.searchviewId)).setText("");
        waitFor("the whole list again", () -> count(list) == 4);
    }

    @Test
    public void doctorProfileAsksForLoginOrOpensBookingAndDimsUnbookableDoctor() {
        SharedPref.write("Language", "en");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DoctorListActivity doctors = doctorsOf("Medicine");
        RecyclerView list = doctors.findViewById(R.id.doctorListDeptRecyclerviewId);
        waitFor("the doctors", () -> count(list) == 4);

        row(list, 0).findViewById(R.id.linearLayout3).performClick();
        DoctorInfoActivity profile = next(doctors, DoctorInfoActivity.class);
        assertEquals("Dr. Ayesha Rahman", ((TextView) profile.findViewById(R.id.doctorNameId)).getText().toString());
        // Designation and department form the first line, and the degrees follow after a newline.
        assertEquals("Consultant(Medicine)\nMBBS, FCPS", ((TextView) profile.findViewById(R.id.doctorSpecialistId)).getText().toString());
        assertEquals("BMDC NO: A-20101", ((TextView) profile.findViewById(R.id.contactId)).getText().toString());

        // No PATIENTID is stored yet, so the click shows the login dialog. Its positive button
        // leads to phone verification once idle runs the posted work.
        profile.findViewById(R.id.appointmentId).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.loginmsg), ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        next(profile, PhoneVerificationActivity.class);

        // Storing PATIENTID in place counts as signed in for this same profile, without rebuilding
        // it; the next click opens booking for doctor 101.
        SharedPref.write("PATIENTID", "1001");
        profile.findViewById(R.id.appointmentId).performClick();
        AppointmentActivity booking = next(profile, AppointmentActivity.class);
        assertEquals("101", booking.getIntent().getStringExtra("DRID"));

        // Dr. Nasrin Akter takes no booking through the app
        row(list, 3).findViewById(R.id.linearLayout3).performClick();
        DoctorInfoActivity unbookable = next(doctors, DoctorInfoActivity.class);
        // An alpha of 0.2 marks the button as dimmed, and clicking it starts nothing.
        assertEquals(0.2f, unbookable.findViewById(R.id.appointmentId).getAlpha(), 0.001f);
        unbookable.findViewById(R.id.appointmentId).performClick();
        assertNull(shadowOf(unbookable).getNextStartedActivity());
    }

    @Test
    public void freeBookingIsSavedConfirmedOnHomeWithAlarmAndItsSerialIsGone() throws Exception {
        signedInHome();
        // Counting first keeps the checks valid whatever appointments the patient already holds.
        int before = server.appointments("1001").size();
        AppointmentActivity booking = bookWith("Dr. Ayesha Rahman");
        // Venue index 2 and tomorrow. The venue is saved as id "12" below.
        pickVenueAndDay(booking, 2, 1);
        TextView fee = booking.findViewById(R.id.doctorfee);
        TextView firstSerial = serialRow(booking, 0);
        assertEquals("06:00 PM", firstSerial.getText().toString());
        // The replace folds a double space after the colon, so the check does not depend on how
        // the fee label is spaced.
        waitFor("the fee", () -> fee.getText().toString().replace(":  ", ": ").equals(booking.getString(R.string.doctor_fee) + ": " + booking.getString(R.string.free)));
        firstSerial.performClick();
        ((EditText) booking.findViewById(R.id.problemId)).setText("Headache");

        booking.findViewById(R.id.appointmentBtnId).performClick();

        waitFor("the booking", () -> server.appointments("1001").size() == before + 1);
        List<JsonObject> saved = server.appointments("1001");
        JsonObject appointment = saved.get(saved.size() - 1);
        String date = LocalDate.now().plusDays(1).toString();
        assertEquals("12", appointment.get("vanue").getAsString());
        assertEquals(date, appointment.get("apointdate").getAsString());
        // Serial 1 is the first slot, 06:00 PM. A free booking is saved with apointment_type 0 and
        // no paymentinfo; the paid test expects type 1 with payment.
        assertEquals("1", appointment.get("serial").getAsString());
        assertEquals("New", appointment.get("patient_type").getAsString());
        assertEquals("Headache", appointment.get("problem").getAsString());
        assertEquals("0", appointment.get("apointment_type").getAsString());
        assertFalse(appointment.has("paymentinfo"));
        // peek leaves the intent in place, so next(booking, HomeActivity.class) further down can
        // still consume it.
        waitFor("home", () -> shadowOf(booking).peekNextStartedActivity() != null);
        assertEquals(booking.getString(R.string.You_have_taken_appointment_successfully), ShadowToast.getTextOfLatestToast());

        // the alarm rings ten minutes before 18:00 on that day: the voice clip and the appointment notification
        AlarmManager alarms = (AlarmManager) booking.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Parsed in the default time zone: 18:00 minus ten minutes gives 17:50 on the booked date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " 17:50").getTime(), alarm.getTriggerAtMs());
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), ring.getComponent().getClassName());
        List<Object> played = new java.util.ArrayList<>();
        // The provider records every source the player is given and reports a 3000 ms clip, so one
        // entry means the receiver played exactly one clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        new MyBroadcastReceiver().onReceive(context(), ring);
        assertEquals(1, played.size());
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver's notification uses id 1.
        assertEquals("Appointment", shadowOf(notifications).getNotification(1).extras.getString("android.title"));

        // Consumes the Home intent that was only peeked above.
        HomeActivity confirmed = next(booking, HomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.full_time)).getText().toString().endsWith(" 06:00 PM"));
        assertTrue(((TextView) dialog.findViewById(R.id.full_date)).getText().toString().endsWith(" " + date));
        // its button opens my appointments, the new one first
        dialog.findViewById(R.id.moveToAppointment).performClick();
        idle();
        RecyclerView mine = confirmed.findViewById(R.id.appointment_recyclerview);
        waitFor("my appointments", () -> count(mine) == before + 1);
        View newest = row(mine, 0);
        assertEquals("Online Chamber", ((TextView) newest.findViewById(R.id.appointment_venueName)).getText().toString());
        assertEquals("Appointment ID: " + appointment.get("appointmentid").getAsString(),
                ((TextView) newest.findViewById(R.id.appointment_Id)).getText().toString());

        // the booked serial is no longer offered for that day
        AppointmentActivity again = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(confirmed, AppointmentActivity.class).putExtra("DRID", "101")).setup().get();
        // A fresh screen for the same doctor, venue and day now starts at 06:15 PM because serial
        // 1 at 06:00 is taken.
        pickVenueAndDay(again, 2, 1);
        assertEquals("06:15 PM", serialRow(again, 0).getText().toString());
    }

    @Test
    public void paidBookingIsRefusedWhileUnpaidAndSavedWithItsPaymentOnceApproved() {
        signedInHome();
        int before = server.appointments("1001").size();
        AppointmentActivity booking = bookWith("Dr. Ayesha Rahman");
        // Venue index 1 carries a 500 fee; serial row 1 is saved as serial "2".
        pickVenueAndDay(booking, 1, 1);
        serialRow(booking, 1).performClick();
        TextView fee = booking.findViewById(R.id.doctorfee);
        waitFor("the fee", () -> (booking.getString(R.string.doctor_fee) + ": 500 ৳").contentEquals(fee.getText()));

        // Without approval the payment fails: a toast shows, nothing is saved and no screen
        // starts.
        booking.findViewById(R.id.appointmentBtnId).performClick();
        idle();
        assertEquals(booking.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.appointments("1001").size());
        assertNull(shadowOf(booking).getNextStartedActivity());

        // The next transaction is approved, so the same click now reaches the save.
        IntegrateSSLCommerz.approveNextTransactionForTest("VAL-1");
        booking.findViewById(R.id.appointmentBtnId).performClick();
        waitFor("the paid booking with its payment", () -> {
            List<JsonObject> saved = server.appointments("1001");
            // saved.get(before) is the first new entry. The wait also requires paymentinfo so the
            // payment fields are read only once present.
            return saved.size() == before + 1 && saved.get(before).has("paymentinfo");
        });
        JsonObject appointment = server.appointments("1001").get(before);
        assertEquals("11", appointment.get("vanue").getAsString());
        assertEquals("2", appointment.get("serial").getAsString());
        assertEquals("1", appointment.get("apointment_type").getAsString());
        JsonObject payment = appointment.getAsJsonObject("paymentinfo");
        assertEquals("500", payment.get("amount").getAsString());
        // The saved transaction id starts with "demo".
        assertTrue(payment.get("transactionid").getAsString().startsWith("demo"));
        next(booking, HomeActivity.class);
    }

    @Test
    public void bookingWithoutDaySerialOrPatientTypeIsRefused() {
        signedInHome();
        int before = server.appointments("1001").size();
        AppointmentActivity booking = bookWith("Dr. Ayesha Rahman");
        Spinner venues = booking.findViewById(R.id.venueSpinnerId);
        // Doctor 101 offers three venues. Index 2 is chosen with no day picked, so the first
        // refusal asks for the date.
        waitFor("the venues", () -> venues.getAdapter().getCount() == 3);
        venues.setSelection(2);
        idle();

        booking.findViewById(R.id.appointmentBtnId).performClick();
        assertEquals(booking.getString(R.string.Please_Select_the_date), ShadowToast.getTextOfLatestToast());

        pickVenueAndDay(booking, 2, 1);
        // serialRow only waits for the serials and clicks none, so this refusal asks for the time.
        serialRow(booking, 0);
        booking.findViewById(R.id.appointmentBtnId).performClick();
        assertEquals(booking.getString(R.string.Please_Select_the_appointment_time), ShadowToast.getTextOfLatestToast());

        // no patient type: the days are hidden and the chosen day and serial are dropped
        serialRow(booking, 0).performClick();
        ((Spinner) booking.findViewById(R.id.patinetSpinnerId)).setSelection(0);
        // idle lets the spinner's selection callback run. Entry 0 is the unselected patient type,
        // which hides the days and drops the chosen day and serial, so the refusal goes back to
        // asking for the date.
        idle();
        assertEquals(View.GONE, booking.findViewById(R.id.recyclerViewAvailableDatesId).getVisibility());
        booking.findViewById(R.id.appointmentBtnId).performClick();
        assertEquals(booking.getString(R.string.Please_Select_the_date), ShadowToast.getTextOfLatestToast());

        // "Old" for a doctor the patient never booked: told so, and no day is offered
        AppointmentActivity other = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(home, AppointmentActivity.class).putExtra("DRID", "104")).setup().get();
        // Doctor 104 has two venue entries. Patient type 2 leads to the answer dialog checked
        // below.
        Spinner otherVenues = other.findViewById(R.id.venueSpinnerId);
        waitFor("the venues", () -> otherVenues.getAdapter().getCount() == 2);
        otherVenues.setSelection(1);
        ((Spinner) other.findViewById(R.id.patinetSpinnerId)).setSelection(2);
        // Requiring an AlertDialog keeps another dialog from passing for the answer.
        waitFor("the patient type answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(other.getString(R.string.you_are_not_old_patient),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.recyclerViewAvailableDatesId).getVisibility());
        // The refusal saved nothing.
        assertEquals(before, server.appointments("1001").size());
    }

    @Test
    public void bookingScreenClosesItsLoaderWhenTheNetworkFails() {
        signedInHome();
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(home, AppointmentActivity.class).putExtra("DRID", "101")).setup().get();
        Spinner venues = booking.findViewById(R.id.venueSpinnerId);
        waitFor("the venues", () -> venues.getAdapter().getCount() == 3);
        // Half a second of clock plus a closed loader lets the first venue's day request finish
        // before the server stops.
        long settled = System.currentTimeMillis() + 500;
        waitFor("the placeholder chamber's days", () -> System.currentTimeMillis() > settled && !booking.spotsDialog.isShowing());
        // Stopping the server makes the next requests fail. Logs and toasts are cleared so only
        // the new failures count.
        server.stop();
        ShadowLog.reset();
        ShadowToast.reset();

        venues.setSelection(1);
        // The failed day request leaves a log under the tag qqq, and the loader must still close.
        waitFor("the failed days and the loader closed", () -> !ShadowLog.getLogsForTag("qqq").isEmpty() && !booking.spotsDialog.isShowing());

        ((Spinner) booking.findViewById(R.id.patinetSpinnerId)).setSelection(2);
        // A failed patient-type check shows a toast, and the loader closes here too.
        waitFor("the failed patient type check told and the loader closed", () -> ShadowToast.shownToastCount() > 0 && !booking.spotsDialog.isShowing());
    }

    @Test
    public void bookingWithoutDoctorPicksDepartmentSortedThenDoctorFromItsList() {
        signedInHome();
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(home, AppointmentActivity.class)).setup().get();
        Spinner departments = booking.findViewById(R.id.departmentSpinnerId);
        // No DRID is passed, so a department spinner appears. Its seven entries are the prompt
        // plus the six departments sorted by name.
        waitFor("the departments", () -> departments.getAdapter().getCount() == 7);
        assertEquals(booking.getString(R.string.Please_Select_department), ((Alldepartment) departments.getItemAtPosition(0)).getDepartmentName());
        assertEquals("Cardiology", ((Alldepartment) departments.getItemAtPosition(1)).getDepartmentName());
        // Position 4 is the fourth department after the prompt; choosing it shows docLayoutId.
        departments.setSelection(4);
        idle();
        assertEquals(View.VISIBLE, booking.findViewById(R.id.docLayoutId).getVisibility());
        // The doctor picker is a dialog built on each click. Until its list holds four doctors it
        // is dismissed and opened again, so the latest dialog is the loaded one.
        waitFor("the department's doctors", () -> {
            booking.findViewById(R.id.doctorSpinnerId).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView doctors = dialog.findViewById(R.id.custom_doctor_recyclerView);
            boolean loaded = doctors != null && count(doctors) == 4;
            if (!loaded) {
                dialog.dismiss();
            }
            return loaded;
        });
        RecyclerView doctors = ShadowDialog.getLatestDialog().findViewById(R.id.custom_doctor_recyclerView);
        TextView kamal = row(doctors, 1).findViewById(R.id.doctor_list_name);
        assertEquals("Dr. Kamal Hossain", kamal.getText().toString());
        kamal.performClick();

        // Picking a doctor writes the name into doctorSpinnerId and loads that doctor's venues.
        assertEquals("Dr. Kamal Hossain", ((TextView) booking.findViewById(R.id.doctorSpinnerId)).getText().toString());
        Spinner venues = booking.findViewById(R.id.venueSpinnerId);
        // Two entries: the first, then the doctor's one venue at position 1.
        waitFor("the doctor's venues", () -> venues.getAdapter().getCount() == 2);
        assertEquals("Mirpur Health Centre", ((DataItem) venues.getItemAtPosition(1)).getVenueName());
    }
}
