/*
 * Robolectric tests for sign-in, registration, refusal of bad input, logout, family switching and
 * the intro pager. The helpers chain together. sendCode types a phone number and taps send. verify
 * then waits for the code field and enters the OTP the server last issued for that number.
 * nextScreen waits for the next started intent, pops it and checks its target class. The app keeps
 * both older SharedPref keys (PATIENTID, NAME, NUMBER) and newer ones (PATIENT_ID, PATIENT_LOG_ID,
 * PATIENT_INFO). The newer ones can be filled in after HomeActivity opens, so tests wait for them
 * before asserting. storePatient seeds the keys that make home start signed in.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    private static final String KNOWN_NUMBER = "01711111111";

    /**
     * Returns as soon as send is tapped; the code request completes later, so callers wait before
     * reading its result.
     */
    private PhoneVerificationActivity sendCode(String phone) {
        PhoneVerificationActivity screen = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phoneNumberEdit)).setText(phone);
        screen.findViewById(R.id.sendCodeBtn).performClick();
        return screen;
    }

    private PhoneVerificationActivity verify(String phone) {
        PhoneVerificationActivity screen = sendCode(phone);
        waitFor("the code field", () -> screen.findViewById(R.id.verificationCodeLayout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.verificationCodeEdit)).setText(server.lastOtp(phone));
        screen.findViewById(R.id.verifyBtn).performClick();
        return screen;
    }

    private static Intent nextScreen(Activity from, Class<?> expected) {
        // Peeks first so the wait does not consume the intent, then pops it. The class-name
        // assertion makes a wrong destination fail clearly.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void waitForHeaderName(HomeActivity home, String name) {
        TextView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_profile_name);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitFor("the header to show " + name, () -> name.contentEquals(header.getText()));
    }

    /**
     * Neither PATIENT_LOG_ID nor PATIENT_INFO is written here; tests that need them wait for home
     * to fill them in.
     */
    private void storePatient() {
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", KNOWN_NUMBER);
        SharedPref.write("PATIENT_NUMBER", KNOWN_NUMBER);
        SharedPref.write("NAME", "Rahim");
        SharedPref.write("PATIENTID", "1001");
    }

    @Test
    public void knownNumberSignsInAndHomeOpensLoggedIn() {
        PhoneVerificationActivity screen = verify(KNOWN_NUMBER);

        Intent home = nextScreen(screen, HomeActivity.class);
        assertEquals("1001", SharedPref.read("PATIENT_ID", null));
        // 5001 is the log id the server answers with for the known number.
        assertEquals("5001", SharedPref.read("PATIENT_LOG_ID", null));
        assertEquals(KNOWN_NUMBER, SharedPref.getPhoneNumber());
        assertTrue(SharedPref.read("PATIENT_INFO", "").contains("Rahim"));
        assertNotNull(SharedPref.read("app_config", null));

        // The header is checked on a home screen built from the captured intent, so it reflects
        // what sign-in stored.
        waitForHeaderName(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), "Rahim");
        assertEquals("1001", SharedPref.read("PATIENTID", null));
    }

    @Test
    public void newNumberRegistersAndHomeOpensLoggedIn() {
        PhoneVerificationActivity screen = verify("01899999999");
        Intent registration = nextScreen(screen, UserListActivity.class);
        // An unknown number leads to the registration form and stores no patient id until the form
        // is sent.
        assertNull(SharedPref.read("PATIENT_ID", null));

        UserListActivity form = Robolectric.buildActivity(UserListActivity.class, registration).setup().get();
        ((EditText) form.findViewById(R.id.nameEditId)).setText("Nadia");
        ((EditText) form.findViewById(R.id.age)).setText("30");
        form.findViewById(R.id.createBtnId).performClick();

        Intent home = nextScreen(form, HomeActivity.class);
        // The new patient's id is read back from PATIENTID and looked up on the server to check
        // what was registered.
        String patientId = SharedPref.read("PATIENTID", null);
        assertEquals("Nadia", server.patient(patientId).name);
        assertEquals("01899999999", server.patient(patientId).phone);
        waitForHeaderName(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), "Nadia");
        // PATIENT_ID is written later than PATIENTID, so the remaining assertions wait for it.
        waitFor("the newer keys", () -> patientId.equals(SharedPref.read("PATIENT_ID", null)));
        assertEquals(server.patient(patientId).log_id, SharedPref.read("PATIENT_LOG_ID", null));
        assertTrue(SharedPref.read("PATIENT_INFO", "").contains("Nadia"));
        assertEquals("Nadia", SharedPref.read("PATIENT_NAME", null));
    }

    @Test
    public void emptyNumberAndWrongCodeAreRefused() {
        PhoneVerificationActivity empty = sendCode("");
        assertNotNull(((EditText) empty.findViewById(R.id.phoneNumberEdit)).getError());
        assertEquals(View.GONE, empty.findViewById(R.id.verificationCodeLayout).getVisibility());

        PhoneVerificationActivity screen = sendCode(KNOWN_NUMBER);
        waitFor("the code field", () -> screen.findViewById(R.id.verificationCodeLayout).getVisibility() == View.VISIBLE);
        // Always picks a code different from the issued one: if the OTP is 000000 it types 111111,
        // otherwise 000000.
        String wrong = "000000".equals(server.lastOtp(KNOWN_NUMBER)) ? "111111" : "000000";
        EditText code = screen.findViewById(R.id.verificationCodeEdit);
        code.setText(wrong);
        screen.findViewById(R.id.verifyBtn).performClick();
        waitFor("the refusal", () -> code.getError() != null);
        // A refused code must start no screen and store no patient.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(SharedPref.read("PATIENT_ID", null));
    }

    @Test
    public void profileTabWhileLoggedOutLeadsToSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationId)).setSelectedItemId(R.id.profileItem);
        // Selecting the profile tab while signed out shows a login dialog, and this fetches it.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();

        nextScreen(home, PhoneVerificationActivity.class);
    }

    @Test
    public void logoutFromDrawerForgetsThePatient() {
        storePatient();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForHeaderName(home, "Rahim");
        // Waiting for the log id makes sure home's fill-in of the newer keys has finished before
        // logout clears them.
        waitFor("the newer keys", () -> "5001".equals(SharedPref.read("PATIENT_LOG_ID", null)));
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // Calls the drawer's listener directly, with no need to open the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        nextScreen(home, PhoneVerificationActivity.class);
        assertNull(SharedPref.read("PATIENTID", null));
        assertNull(SharedPref.read("PATIENTINFO", null));
        // Passing the key as the message names the key that was not cleared if the assertion
        // fails.
        for (String key : new String[]{"PATIENT_ID", "PATIENT_LOG_ID", "PATIENT_INFO", "PATIENT_NAME", "PATIENT_ADDRESS", "PATIENT_REFERRAL_CODE"}) {
            assertNull(key, SharedPref.read(key, null));
        }
        // Unlike the removed keys above, the phone number and NAME are left as empty strings, not
        // null.
        assertEquals("", SharedPref.getPhoneNumber());
        assertEquals("", SharedPref.read("NAME", null));
        // A freshly built home after logout must hide the logout item.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(((NavigationView) again.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void familyListsSwitchesAndAddsMembers() {
        storePatient();
        // Home is opened with extra "2" so it shows the family list the next lines wait on; with
        // two members listed, position 1 is the second one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context(), HomeActivity.class).putExtra("extra", "2")).setup().get();
        RecyclerView members = home.findViewById(R.id.familyRecyclerViewId);
        waitFor("the family members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list binds its rows so the click below has a view to hit.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);

        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        // NAME is asserted without waiting, so the click must write it before returning; it also
        // starts a new home screen.
        assertEquals("Karima", SharedPref.read("NAME", null));
        HomeActivity switched = Robolectric.buildActivity(HomeActivity.class, nextScreen(home, HomeActivity.class)).setup().get();
        waitForHeaderName(switched, "Karima");
        assertEquals("1002", SharedPref.read("PATIENTID", null));
        waitFor("the newer keys", () -> "1002".equals(SharedPref.read("PATIENT_ID", null)));
        assertTrue(SharedPref.read("PATIENT_INFO", "").contains("Karima"));

        home.findViewById(R.id.addMember).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.nameEditId)).setText("Sumi");
        ((EditText) add.findViewById(R.id.age)).setText("6");
        add.findViewById(R.id.createBtnId).performClick();
        nextScreen(home, HomeActivity.class);
        assertEquals("Sumi", SharedPref.read("NAME", null));
        // Three members: Rahim, Karima and the newly added Sumi.
        assertEquals(3, server.family("+88", KNOWN_NUMBER).size());
        assertEquals("Sumi", server.patient(SharedPref.read("PATIENTID", null)).name);
    }

    @Test
    public void appIntroDotsFollowThePage() {
        AppIntro intro = Robolectric.buildActivity(AppIntro.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        intro.setCurrentItem(1, false);
        // getCreatedFromResId names the drawable resource behind each dot's background: yellow
        // marks the current page, white the other.
        assertEquals(R.drawable.circle_dot_yellow, shadowOf(intro.findViewById(R.id.secondDot).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_dot_white, shadowOf(intro.findViewById(R.id.firstDot).getBackground()).getCreatedFromResId());
        intro.setCurrentItem(0, false);
        assertEquals(R.drawable.circle_dot_yellow, shadowOf(intro.findViewById(R.id.firstDot).getBackground()).getCreatedFromResId());
    }
}
