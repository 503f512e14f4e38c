/*
 * Drives the emergency-doctor list screen under Robolectric against the test server, with
 * SocketUser clients connected as doctors so the tests can read the call events the screen sends
 * and answer them. Each test starts from patient 1001, whom signedIn writes to SharedPref. It
 * opens the Medicine tab through openMedicine, then clicks a doctor's row, the request sheet or
 * the search box. The static EmergencyDoctorList.pendingAppointmentRequest is shared by the screen
 * and the tests: it holds the request sheet while a call waits for an answer. closeEmergencySocket
 * clears it together with the socket, so no test starts with another test's request or connection.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.SocketUser;
import com.quameza.sebaghor.utils.EmergencyAppointmentRequest;
import com.quameza.sebaghor.utils.SharedPref;

import app.core.impl.socket.SocketManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmergencyDoctorTest extends AppTestSupport {

    /**
     * The same id goes under both PATIENTID and PATIENT_ID, and again inside the PATIENT_INFO
     * JSON, so every key the screen reads gives patient 1001; Language en keeps the asserted
     * strings in English.
     */
    @Before
    public void signedIn() {
        SharedPref.write("Language", "en");
        SharedPref.write("PATIENTID", "1001");
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_LOG_ID", "5001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        SharedPref.write("PATIENT_NAME", "Rahim");
        SharedPref.write("PATIENT_INFO", "{\"patient_id\":\"1001\",\"patient_name\":\"Rahim\"}");
    }

    @After
    public void closeEmergencySocket() {
        // SocketManager.socket is static and outlives the activity, so disconnecting it here keeps
        // one test's connection from delivering events into the next; with no socket opened there
        // is nothing to close.
        if (SocketManager.socket != null) {
            SocketManager.getInstance(context()).disconnect();
        }
        // a new app process starts without a pending request
        EmergencyDoctorList.pendingAppointmentRequest = null;
    }

    /** The screen with the Medicine department's tab chosen, once its doctors are listed. */
    private EmergencyDoctorList openMedicine(int doctors) {
        // setup() takes the activity through create, start and resume, so loading of the tabs and
        // the list has already begun when it returns.
        EmergencyDoctorList screen = Robolectric.buildActivity(EmergencyDoctorList.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Seven tabs: the all-departments tab first, then the departments, with Medicine at index
        // 1 as asserted next.
        waitFor("the department tabs", () -> tabs.getTabCount() == 7);
        assertEquals("Medicine", tabs.getTabAt(1).getText().toString());
        RecyclerView list = screen.findViewById(R.id.doctorListDeptRecyclerviewId);
        // the first tab (all departments) is chosen as the tabs appear; its list comes first
        waitFor("every department's doctors", () -> list.getAdapter() != null);
        // Choosing the tab starts Medicine's own request; the loader dialog waited on next belongs
        // to that request.
        tabs.getTabAt(1).select();
        // the loader goes once Medicine's own answer has come (the former list may count the same)
        waitFor("the Medicine doctors", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A count alone could match the all-departments list, which is why the loader wait comes
        // first; for example, openMedicine(2) in the acceptance test expects 102 (offline) and
        // 103.
        assertEquals(doctors, list.getAdapter().getItemCount());
        // Measuring and laying the list out at 1080 by 1920 binds view holders for its rows, which
        // row() needs; an unbound position gives no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    /**
     * Throws a NullPointerException when the position has no bound holder, so use it only after
     * the list has been laid out, as openMedicine and the filtering test do.
     */
    private static View row(EmergencyDoctorList screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.doctorListDeptRecyclerviewId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void acceptedRequestToAnOnlineDoctorLeadsToTheConfirmation() throws Exception {
        // doctor 102 was connected and left: still listed as offline for a while; 104 never came
        SocketUser.connect("102").close();
        // Waiting until the server drops 102 from its online users makes the offline status on the
        // screen a certain result, not a race with the disconnect.
        SocketUser.await("doctor 102 offline", () -> !server.onlineUsers().contains("102"));
        // a cardiologist online is listed under all departments, not under Medicine
        try (SocketUser doctor = SocketUser.connect("103"); SocketUser cardiologist = SocketUser.connect("201")) {
            // Two Medicine rows: Dr. Kamal Hossain (102, offline) first, then 103 online;
            // cardiologist 201 adds no row here.
            EmergencyDoctorList screen = openMedicine(2);
            assertEquals("Dr. Kamal Hossain", ((TextView) row(screen, 0).findViewById(R.id.doctorNameId)).getText().toString());
            assertEquals("offline", ((TextView) row(screen, 0).findViewById(R.id.topDoctor)).getText().toString());
            assertEquals("online", ((TextView) row(screen, 1).findViewById(R.id.topDoctor)).getText().toString());

            // balance 350 covers doctor 103's fee of 300
            row(screen, 1).findViewById(R.id.linearLayout3).performClick();

            // The click sends doctor 103's socket a callCreated event, read here as JSON;
            // caller_id and caller_name come from the patient written in signedIn.
            JSONObject request = doctor.next("callCreated");
            assertEquals("doctor_request", request.getString("chat_type"));
            assertEquals("created", request.getString("call_type"));
            assertEquals("1001", request.getString("caller_id"));
            assertEquals("Rahim", request.getString("caller_name"));
            // While the call waits for the doctor's answer, the request sheet is added and held in
            // the static field.
            assertTrue(EmergencyDoctorList.pendingAppointmentRequest.isAdded());

            // Replying with a copy of the request whose call_type is accepted, sent from 103 to
            // user 1001, moves the screen from waiting to the confirmation.
            doctor.emit("createCall", new JSONObject(request.toString()).put("call_type", "accepted")
                    .put("sender_id", "103").put("user_id", "1001"));

            // The confirmation is told apart from the loader and the sheet by its dismissBtn view.
            SocketUser.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dismissBtn) != null);
            // Acceptance clears the pending request, so a recreated screen would not bring the
            // sheet back.
            assertNull(EmergencyDoctorList.pendingAppointmentRequest);
            Dialog confirmation = ShadowDialog.getLatestDialog();
            confirmation.findViewById(R.id.dismissBtn).performClick();
            // Dismissing the confirmation starts the appointment list and finishes this screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(AppointmentListActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    /** The threads of java.util.Timer alive now (the request sheet's countdown runs on one). */
    private static Set<Thread> timerThreads() {
        // getAllStackTraces gives every live thread; copying its key set lets removeIf change it.
        // The class is compared by name because java.util.TimerThread is package-private.
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getClass().getName().equals("java.util.TimerThread"));
        return threads;
    }

    @Test
    public void cancellingTheRequestEndsTheCallItCreatedAndStopsTheCountdown() throws Exception {
        try (SocketUser doctor = SocketUser.connect("103")) {
            EmergencyDoctorList screen = openMedicine(1);
            // Taking a snapshot before the click means only the timer threads started by the
            // request remain after removeAll; timers already running are left out.
            Set<Thread> before = timerThreads();
            row(screen, 0).findViewById(R.id.linearLayout3).performClick();
            JSONObject request = doctor.next("callCreated");
            Set<Thread> countdown = timerThreads();
            countdown.removeAll(before);
            // At least one new timer thread shows that the countdown started.
            assertFalse(countdown.isEmpty());

            // Cancel is clicked on the sheet held in the static field, since the sheet is reached
            // through that field and not through the activity's views.
            EmergencyDoctorList.pendingAppointmentRequest.getView().findViewById(R.id.cancel_request).performClick();
            JSONObject ended = doctor.next("callCreated");
            assertEquals("ended", ended.getString("call_type"));
            // The ended event reuses the created call's call_id, so the doctor's side can match it
            // to the call it was offered.
            assertEquals(request.getString("call_id"), ended.getString("call_id"));
            // A cancelled java.util.Timer lets its thread exit shortly after, so the test waits
            // until no thread from the countdown set is still alive.
            waitFor("the countdown to stop", () -> countdown.stream().noneMatch(Thread::isAlive));
        }
    }

    @Test
    public void requestSheetComesBackWithItsDoctorWhenTheScreenIsRecreated() throws Exception {
        try (SocketUser doctor = SocketUser.connect("103")) {
            EmergencyDoctorList screen = openMedicine(1);
            row(screen, 0).findViewById(R.id.linearLayout3).performClick();
            doctor.next("callCreated");

            // a rotation
            screen.recreate();
            // Idling the main looper runs the recreation, including the restore of the sheet's
            // fragment, before the sheet is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The new activity was never clicked, so the sheet and its doctor name must come back
            // through the restore.
            EmergencyAppointmentRequest sheet = EmergencyDoctorList.pendingAppointmentRequest;
            assertTrue(sheet.isAdded());
            assertEquals("Dr. Nasrin Akter", ((TextView) sheet.getView().findViewById(R.id.doctorNameId)).getText().toString());
            // Dismissing and idling removes the sheet before the doctor's socket closes at the end
            // of the try block.
            sheet.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void doctorOfflineLongerThanListedIsHiddenAndReportedExpired() throws Exception {
        // Marks 104 as having left 600 seconds ago, in Unix seconds, which is longer than an
        // offline doctor stays listed.
        server.userLeftAt("104", System.currentTimeMillis() / 1000L - 600);
        try (SocketUser doctor = SocketUser.connect("103")) {
            // One row: 104 is over the limit and is not listed.
            EmergencyDoctorList screen = openMedicine(1);

            assertEquals("Dr. Nasrin Akter", ((TextView) row(screen, 0).findViewById(R.id.doctorNameId)).getText().toString());
            // The screen reports 104 as expired and the server stops listing it, while 103 stays
            // listed.
            SocketUser.await("the expired doctor reported", () -> !server.listsEmergencyDoctor("104"));
            assertTrue(server.listsEmergencyDoctor("103"));
        }
    }

    @Test
    public void tabChosenBeforeTheFormerTabsDoctorsArriveListsOnlyItsOwn() throws Exception {
        try (SocketUser medicine = SocketUser.connect("103"); SocketUser cardiology = SocketUser.connect("201")) {
            // openMedicine is not used here because this test must choose the next tab before
            // Medicine's answer arrives.
            EmergencyDoctorList screen = Robolectric.buildActivity(EmergencyDoctorList.class).setup().get();
            TabLayout tabs = screen.findViewById(R.id.tabLayout);
            waitFor("the department tabs", () -> tabs.getTabCount() == 7);
            RecyclerView list = screen.findViewById(R.id.doctorListDeptRecyclerviewId);
            // The all-departments list must finish, with its loader gone, so that its answer
            // cannot overlap the two selections below.
            waitFor("every department's doctors", () -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());

            // Medicine, then Cardiology before Medicine's doctors have come
            tabs.getTabAt(1).select();
            tabs.getTabAt(2).select();
            // The loader can hide after Cardiology's answer while Medicine's answer is still on
            // its way.
            waitFor("the doctors", () -> !ShadowDialog.getLatestDialog().isShowing());
            // The extra second lets any late answer land, so a Medicine list overwriting
            // Cardiology's would show up in the count below.
            long settled = System.currentTimeMillis() + 1000;
            waitFor("any later answer", () -> System.currentTimeMillis() > settled);
            // One row: only cardiologist 201, Dr. Farhana Islam, from Cardiology's own answer.
            assertEquals(1, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("Dr. Farhana Islam", ((TextView) row(screen, 0).findViewById(R.id.doctorNameId)).getText().toString());
        }
    }

    @Test
    public void requestBeyondTheBalanceIsRefusedAndSearchFiltersByName() throws Exception {
        // Doctors 101 and 103 are online, so Medicine lists two rows, with 101 first.
        try (SocketUser first = SocketUser.connect("101"); SocketUser second = SocketUser.connect("103")) {
            EmergencyDoctorList screen = openMedicine(2);

            // balance 350, doctor 101's fee 500
            row(screen, 0).findViewById(R.id.linearLayout3).performClick();

            // The refusal is a toast formatted with the balance of 350; no sheet is held and
            // doctor 101 is sent no callCreated.
            waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(screen.getString(R.string.emergency_low_balance, 350), ShadowToast.getTextOfLatestToast());
            assertNull(EmergencyDoctorList.pendingAppointmentRequest);
            assertFalse(first.hasReceived("callCreated"));

            // The search button brings up the search field; the lowercase query nasrin must still
            // match Dr. Nasrin Akter, leaving one row.
            screen.findViewById(R.id.searchbtn).performClick();
            ((TextView) screen.findViewById(R.id.searchView)).setText("nasrin");
            RecyclerView list = screen.findViewById(R.id.doctorListDeptRecyclerviewId);
            // The filter brings the adapter's count from 2 down to 1.
            waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        }
    }
}
