/*
 * Robolectric tests of the patient profile screen against the stub backend: its header and wallet
 * balance, the blood-donor checkbox, the edit-profile form and the language choice. signIn fetches
 * the patient through the app's own Retrofit services and writes the SharedPref keys the screen
 * reads, so it must run before the activity is built. Assertions compare what the screen shows
 * with both SharedPref and the backend's record through server.patient, and one test replaces the
 * backend with a local HTTP server that answers every request with 503.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.fragments.EditProfileFragment;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PatientProfileTest extends AppTestSupport {

    /**
     * The phone number used in every request and stored key; it is also searched for in the log to
     * check the record is not written there.
     */
    private static final String NUMBER = "01711111111";

    /** Stores the patient as sign-in (PATIENT_*) and the home screen (CODE, NUMBER, NAME, PATIENTINFO) do. */
    private static void signIn(String patientId, String logId, String name) throws Exception {
        // Blocking Retrofit calls on the test thread; execute().body() assumes a successful
        // answer, so a patient the backend does not know would throw here.
        PatientInfoData info = AppConfig.getRetrofit(context()).create(SebaghorApiService.class)
                .getPatientData(patientId, "", "android", logId, NUMBER).execute().body().getData();
        SharedPref.write("PATIENT_ID", patientId);
        SharedPref.write("PATIENT_LOG_ID", logId);
        SharedPref.write("PATIENT_NUMBER", NUMBER);
        SharedPref.write("PATIENT_INFO", new Gson().toJson(info));
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", NUMBER);
        SharedPref.write("NAME", name);
        // The home screen's record is the data of a createPatient answer, serialized with Gson in
        // the same way as PATIENT_INFO.
        SharedPref.write("PATIENTINFO", new Gson().toJson(AppConfig.getRetrofit(context()).create(SebaghorService.class)
                .createPatient("+88", NUMBER, name, "").execute().body().getData()));
    }

    @Test
    public void hubShowsThePatientAndBalanceAndTickingDonorRegistersHim() throws Exception {
        signIn("1001", "5001", "Rahim");
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();

        assertEquals("Rahim", screen.profileName.getText().toString());
        assertEquals(NUMBER, screen.profileNumber.getText().toString());
        assertEquals("Patient ID : 1001", screen.profileUserId.getText().toString());
        // the patient's record stays out of the system log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains(NUMBER)));
        assertFalse(screen.donorCheckBox.isChecked());
        // 500 + 50 credited, 200 debited.
        waitFor("the balance", () -> "350".contentEquals(screen.totalPointView.getText()));

        // For a patient with a blood group the click sends the registration; the backend's flag
        // turning to 1 is awaited before the confirmation toast.
        screen.donorCheckBox.performClick();
        waitFor("the donor registration", () -> "1".equals(server.patient("1001").blood_donor));
        waitFor("the confirmation", () -> "You are now registered as a blood donor".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void patientWithoutBloodGroupCannotTickDonorUntilTheEditorSetsOneAndWithoutAccountHasZeroPoints() throws Exception {
        signIn("1002", "5002", "Karima");
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();
        // A patient without an account gets 0 once the balance answer has arrived.
        waitFor("the balance answer", () -> "0".contentEquals(screen.totalPointView.getText()));

        // Without a blood group the click is undone and the profile prompt shown, and the backend
        // flag stays 0.
        screen.donorCheckBox.performClick();
        assertFalse(screen.donorCheckBox.isChecked());
        assertEquals(context().getString(R.string.update_your_profile), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.patient("1002").blood_donor);

        // Spinner position 0 is the empty choice; position 3 is saved as B+, which the wait reads
        // back from PATIENT_INFO once the save answer has been stored.
        EditProfileFragment form = openEditProfile(screen);
        Spinner bloodGroup = form.getView().findViewById(R.id.editProfileBloodGroup);
        assertEquals(0, bloodGroup.getSelectedItemPosition());
        bloodGroup.setSelection(3);
        form.getView().findViewById(R.id.editProfileSave).performClick();
        waitFor("the blood group kept", () -> "B+".equals(new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class).getBlood_group()));
        assertEquals("B+", server.patient("1002").blood_group);
        // The name is sent unchanged together with the new blood group.
        assertEquals("Karima", server.patient("1002").name);

        // A fresh screen reads the updated PATIENT_INFO, so its donor box now accepts the click
        // and registers the patient.
        screen.finish();
        PatientProfile again = Robolectric.buildActivity(PatientProfile.class).setup().get();
        again.donorCheckBox.performClick();
        waitFor("the donor registration", () -> "1".equals(server.patient("1002").blood_donor));
    }

    @Test
    public void withoutAStoredPatientTheDonorBoxAsksForTheProfile() {
        // No signIn here, so the screen has no stored patient and refuses the donor box exactly as
        // for a patient without a blood group.
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();

        screen.donorCheckBox.performClick();
        assertFalse(screen.donorCheckBox.isChecked());
        assertEquals(context().getString(R.string.update_your_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceRefusedByTheServerLeavesThePointsAsShown() throws Exception {
        signIn("1001", "5001", "Rahim");
        // the backend is down for maintenance: it answers every request 503, without a body
        server.stop();
        server = null;
        AtomicInteger balanceRequests = new AtomicInteger();
        // The JDK's HttpServer; a response length of -1 tells it that no body follows the 503
        // headers.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), StubServer.HTTP_PORT), 0);
        down.createContext("/", exchange -> {
            // Counts only balance requests, so the test knows when the screen's own request has
            // gone out.
            if (exchange.getRequestURI().getPath().endsWith("/my_accounts")) {
                balanceRequests.incrementAndGet();
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();
            // The text before any answer arrives is the reference the failed answer must leave
            // unchanged.
            String shown = screen.totalPointView.getText().toString();
            waitFor("the balance request", () -> balanceRequests.get() == 1);
            // Half a second of wall time lets the 503 answer be handled before the text is
            // compared again.
            long answered = System.currentTimeMillis() + 500;
            waitFor("its answer", () -> System.currentTimeMillis() > answered);
            assertEquals(shown, screen.totalPointView.getText().toString());
        } finally {
            // Stopped with no delay in finally so the port is freed even when an assertion fails.
            down.stop(0);
        }
    }

    /**
     * The form opens in the screen's frame layout; executePendingTransactions commits the fragment
     * at once so its views can be found.
     */
    private static EditProfileFragment openEditProfile(PatientProfile screen) {
        screen.editProfileButton.performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        EditProfileFragment form = (EditProfileFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertNotNull(form);
        return form;
    }

    @Test
    public void editProfileSavesAChangedNameAndShowsItAfterwards() throws Exception {
        signIn("1001", "5001", "Rahim");
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();
        EditProfileFragment form = openEditProfile(screen);
        EditText name = form.getView().findViewById(R.id.editProfileName);
        assertEquals("Rahim", name.getText().toString());

        // The changed name is saved to the backend and to NAME, and the address sent is the one
        // already stored for the patient.
        name.setText("Rahim Uddin");
        form.getView().findViewById(R.id.editProfileSave).performClick();
        waitFor("the saved profile", () -> "Rahim Uddin".equals(SharedPref.read("NAME", "")));
        assertEquals("Rahim Uddin", server.patient("1001").name);
        assertEquals("House 7, Road 2, Mirpur, Dhaka", server.patient("1001").address);

        // A new screen and a reopened form both read the saved name back.
        PatientProfile again = Robolectric.buildActivity(PatientProfile.class).setup().get();
        assertEquals("Rahim Uddin", again.profileName.getText().toString());
        EditText shown = openEditProfile(again).getView().findViewById(R.id.editProfileName);
        assertEquals("Rahim Uddin", shown.getText().toString());
    }

    @Test
    public void editProfileRefusesAnEmptyName() throws Exception {
        signIn("1001", "5001", "Rahim");
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();
        EditProfileFragment form = openEditProfile(screen);
        EditText name = form.getView().findViewById(R.id.editProfileName);

        // A name of spaces only counts as empty: the field gets the required error, and neither
        // the backend nor NAME changes.
        name.setText("  ");
        form.getView().findViewById(R.id.editProfileSave).performClick();
        assertEquals(context().getString(R.string.editprofile_name_required), name.getError().toString());
        assertEquals("Rahim", server.patient("1001").name);
        assertTrue(SharedPref.read("NAME", "").equals("Rahim"));
    }

    @Test
    public void choosingEnglishSavesTheLanguageAndRestartsHome() throws Exception {
        signIn("1001", "5001", "Rahim");
        // Starting in bn makes position 1, English, a real change; the idle delivers the spinner's
        // selection callback, which stores en and restarts the home screen.
        SharedPref.write("Language", "bn");
        PatientProfile screen = Robolectric.buildActivity(PatientProfile.class).setup().get();

        screen.languageSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", SharedPref.read("Language", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
