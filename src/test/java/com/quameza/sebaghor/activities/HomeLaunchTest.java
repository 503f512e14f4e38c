/*
 * Launches HomeActivity under Robolectric against the test server and checks what the home screen
 * does at start. It covers the dashboard and drawer for a guest and for a stored patient, the
 * app-config dialogs, the language restart, the drawer's pages and the exit prompt. Server state
 * is set through server before launch. Results are read from SharedPref, the local message
 * database, dialogs and started intents, and waitFor covers the answers that arrive after setup
 * returns.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.fragments.SupportCenterFragment;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest extends AppTestSupport {

    /**
     * Each call builds a new activity, so it reads whatever SharedPref and server state the test
     * set just before it.
     */
    private HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Menu drawerMenu(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void loggedOutLaunchShowsDashboardHidesUserItemsAndGuardsTiles() {
        HomeActivity home = launch();

        // DASHBOARD is the tag the dashboard fragment is added under when the screen starts.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("DASHBOARD"));
        Menu drawer = drawerMenu(home);
        // With no patient stored, the drawer hides the signed-in items while Home stays visible.
        assertFalse(drawer.findItem(R.id.nav_logout).isVisible());
        assertFalse(drawer.findItem(R.id.nav_edit_profile).isVisible());
        assertFalse(drawer.findItem(R.id.nav_appointments).isVisible());
        assertTrue(drawer.findItem(R.id.nav_home).isVisible());

        ImageView banner = home.findViewById(R.id.banner);
        // The banner image and the slider posts stored under SLIDER both come from the server
        // after launch.
        waitFor("the banner and the slider posts", () -> banner.getDrawable() != null && SharedPref.read("SLIDER", null) != null);

        // A guest tapping the appointment tile gets a login prompt instead of a new screen.
        home.findViewById(R.id.appointmentId).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(home.getString(R.string.loginmsg), ((TextView) login.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void launchWithStoredPatientLoadsItAndSyncsRecentChats() {
        // With these stored sign-in keys, launch loads patient 1001 instead of showing the guest
        // drawer.
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", "Rahim");
        SharedPref.write("PATIENTID", "1001");
        Map<String, String> message = new HashMap<>();
        message.put("message_id", "m-1");
        message.put("user_id", "2001");
        message.put("message_type", "text");
        message.put("message", "Please take the medicine after meals");
        message.put("chat_time", "1700000000");
        // The server holds a recent chat from user 2001 to patient 1001, which launch copies into
        // the local database.
        server.addRecentChat("1001", message);
        // Counting patients first lets the test show that launch loads the existing patient and
        // registers no new one.
        int patientsBefore = server.patients().size();

        HomeActivity home = launch();

        waitFor("the patient info", () -> SharedPref.read("PATIENTINFO", "").contains("Rahim"));
        assertEquals("1001", SharedPref.read("PATIENTID", null));
        assertEquals(patientsBefore, server.patients().size());
        TextView headerName = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_profile_name);
        waitFor("the drawer header", () -> "Rahim".contentEquals(headerName.getText()));
        assertTrue(drawerMenu(home).findItem(R.id.nav_logout).isVisible());

        waitFor("the recent chat in the local store", () -> {
            try {
                // The conversation key joins the two user ids, 1001 then 2001, giving 10012001; it
                // is read with the arguments 0 and 20.
                List<MessagesData> stored = DatabaseHelper.getInstance(home).getMessages("10012001", "0", "20");
                return stored.size() == 1 && "Please take the medicine after meals".equals(stored.get(0).message);
            } catch (Exception e) {
                // An exception counts as not stored yet, so the wait keeps trying instead of
                // failing the test.
                return false;
            }
        });
    }

    @Test
    public void languageSwitchRestartsHomeInTheChosenLanguage() {
        // Starting in Bangla puts the title in Bangla, so the switch below has something visible
        // to change.
        SharedPref.write("Language", "bn");
        HomeActivity home = launch();
        TextView title = home.findViewById(R.id.toolbarText);
        assertEquals("সেবাঘর", title.getText().toString());

        ((RadioButton) home.findViewById(R.id.eng_language)).performClick();

        assertEquals("en", SharedPref.read("Language", null));
        // The switch writes en and starts HomeActivity again; building from that intent checks
        // that the restarted screen uses the new language.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity english = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("Sebaghor", ((TextView) english.findViewById(R.id.toolbarText)).getText().toString());
    }

    @Test
    public void appConfigShowsMaintenanceOrUpdateDialogAsItsStatusSays() {
        // Status 2 raises the maintenance dialog, found by its closeAppBtn.
        server.setAppConfigStatus("2");
        launch();
        waitFor("the maintenance dialog", () -> latestDialogHas(R.id.closeAppBtn));

        // Status 1 with version 9.9, above the installed 1.0, raises the update dialog, found by
        // its updateNowBtn.
        server.setAppConfigStatus("1");
        server.setAppConfigVersion("9.9");
        launch();
        waitFor("the update dialog", () -> latestDialogHas(R.id.updateNowBtn));

        // an update offered for the version already installed shows nothing
        server.setAppConfigVersion("1.0");
        Dialog before = ShadowDialog.getLatestDialog();
        launch();
        waitFor("the app config answer", () -> SharedPref.read("rtc_url", null) != null);
        // The latest dialog is still the one from before, which shows that the third launch raised
        // none.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * A view id tells the dialogs apart, and only a showing dialog counts.
     */
    private static boolean latestDialogHas(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    @Test
    public void drawerShowsTermsFromTheBackendAndOpensSupportCenter() {
        HomeActivity home = launch();

        // Calling the listener directly skips opening the drawer; idling the main looper runs the
        // fragment change it makes.
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.term_condition));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView webView = home.findViewById(R.id.webView);
        waitFor("the terms text", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        // The terms arrive as HTML loaded with a base URL, and the backend's text contains Terms.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Terms"));

        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.support_center));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The support center fragment is added under the tag ovi.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ovi") instanceof SupportCenterFragment);
    }

    @Test
    public void backOnDashboardAsksToExit() {
        HomeActivity home = launch();

        // On the dashboard, back does not close the screen at once but shows the exit prompt; only
        // its positive button finishes the activity.
        home.onBackPressed();

        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exitWarningMsg), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
