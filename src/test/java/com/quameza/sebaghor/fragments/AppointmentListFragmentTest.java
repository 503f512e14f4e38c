/*
 * Robolectric tests for the appointment list shown inside HomeActivity. signedInHome seeds the
 * SharedPref keys that make home open as a signed-in patient with English text. The list is
 * reached through the dashboard tile in one test and the drawer item in the other. The list fills
 * asynchronously, so the tests wait, then measure and lay out rows before reading them. Patient
 * 1001 has one appointment whose chat buttons start ChatActivity with the doctor's extras. Patient
 * 1002 has none and gets a warning with a button leading to DepartmentActivity.
 */
package com.quameza.sebaghor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ChatActivity;
import com.quameza.sebaghor.activities.DepartmentActivity;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.utils.SharedPref;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AppointmentListFragmentTest extends AppTestSupport {

    /** SpotsDialog restarts its animation endlessly; frames then come only as waitFor moves the clock. */
    @Before
    public void framesFollowTheClock() {
        // Runs before each test, ahead of any activity being built, so the paused frame clock
        // applies from the start.
        ShadowChoreographer.setPaused(true);
    }

    private static HomeActivity signedInHome(String patientId, String name) {
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", name);
        SharedPref.write("PATIENTID", patientId);
        // "en" makes labels such as "date : " and "Appointment ID: " come out in the English form
        // the assertions expect.
        SharedPref.write("Language", "en");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out inside the wait because rows can arrive between polls. The exact
        // 1080x1920 specs give the list a real size so it binds the requested position.
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Once the wait has passed, this second lookup finds a bound row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardTileListsThePatientsAppointmentsAndRowButtonsOpenChat() {
        HomeActivity home = signedInHome("1001", "Rahim");
        home.findViewById(R.id.appointmentId).performClick();
        // With frames paused, advancing the clock by 50 ms runs the fragment switch and the work
        // the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = home.findViewById(R.id.appointment_recyclerview);
        // Exactly one appointment is expected for patient 1001.
        waitFor("the appointments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        View appointment = row(list, 0);
        assertEquals("Dr. Ayesha Rahman", text(appointment, R.id.appointment_doctor_name));
        assertEquals("Dhanmondi Clinic", text(appointment, R.id.appointment_venueName));
        assertEquals("date : 2024-03-10", text(appointment, R.id.appointment_date));
        assertEquals("10:20 AM", text(appointment, R.id.appointment_time));
        assertEquals("Appointment ID: 201", text(appointment, R.id.appointment_Id));
        // The warning stays hidden while the list has rows.
        assertEquals(View.GONE, home.findViewById(R.id.warningText).getVisibility());

        // Both row buttons must start ChatActivity with the same doctor extras.
        for (int button : new int[]{R.id.sendSms, R.id.sendDocument}) {
            appointment.findViewById(button).performClick();
            // getNextStartedActivity consumes the intent, so the second button's check sees only
            // its own intent.
            Intent chat = shadowOf(home).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("Dr. Ayesha Rahman", chat.getStringExtra("doctorName"));
            assertEquals("101", chat.getStringExtra("doctorId"));
            assertEquals("doctor-token-101", chat.getStringExtra("doctorToken"));
            assertEquals("1", chat.getStringExtra("isVisited"));
        }
    }

    @Test
    public void drawerShowsNoAppointmentsWarningWhoseButtonLeadsToDepartments() {
        // Patient 1002 has no appointments, which produces the empty-list path.
        HomeActivity home = signedInHome("1002", "Karima");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_appointments));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        View warning = home.findViewById(R.id.warningText);
        waitFor("the empty list answer", () -> warning.getVisibility() == View.VISIBLE);
        // In the empty case the list itself is GONE, leaving only the warning and its booking
        // button.
        assertEquals(View.GONE, home.findViewById(R.id.appointment_recyclerview).getVisibility());
        View book = home.findViewById(R.id.appointment_Button);
        assertTrue(book.getVisibility() == View.VISIBLE);
        book.performClick();
        assertEquals(DepartmentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
