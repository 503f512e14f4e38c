/*
 * Robolectric tests for the settings switch, the text sheets, the mini statement and the affiliate
 * screen, run against the stub backend from AppTestSupport. Most tests seed SharedPref with the
 * signed-in patient and build the activity. They then use waitFor on whatever is loaded
 * asynchronously before reading views or list rows. rowText forces a layout so that list rows
 * exist before they are read.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Affiliate.AffiliateActivity;
import com.quameza.sebaghor.utils.SharedPref;
import com.quameza.sebaghor.utils.TermsBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestSupport {

    /** The seeded patient as sign-in stores him for the newer screens. */
    private static void signedIn() {
        SharedPref.write("PATIENT_ID", "1001");
        // The empty-statement test changes only this value, to 5002, so the statement the stub
        // returns depends on it. 5001 has three transactions and 5002 has none.
        SharedPref.write("PATIENT_LOG_ID", "5001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        // The affiliate screen shows and copies this code, and the stub matches it against other
        // patients' referred_by.
        SharedPref.write("PATIENT_REFERRAL_CODE", "SG1001");
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // An unattached RecyclerView has no view holders until it is measured and laid out. With a
        // fixed 1080 by 1920 layout, only rows that fit in that height can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void blogNotificationsSwitchUnsubscribesAndSubscribes() {
        // An empty blogMessage means notifications are on, so the switch starts checked.
        SharedPref.write("blogMessage", "");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch blog = screen.findViewById(R.id.blog_notify);
        assertTrue(blog.isChecked());

        // Turning the switch off both drops the topic and stores "Off".
        blog.performClick();
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("sebaHealthNew"));
        assertEquals("Off", SharedPref.read("blogMessage", ""));

        blog.performClick();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("sebaHealthNew"));
        // Turning it back on stores an empty string rather than removing the key, so a read with a
        // null default still returns "".
        assertEquals("", SharedPref.read("blogMessage", null));

        // The choice is kept: off shows off when the screen opens again.
        blog.performClick();
        // A fresh activity reads the stored "Off", which shows the setting persists.
        Switch reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.blog_notify);
        assertFalse(reopened.isChecked());
    }

    private TextView openSheet(AppCompatActivity host, String type, String argument) {
        TermsBottomSheetFragment sheet = new TermsBottomSheetFragment(host, type);
        if (argument != null) {
            Bundle args = new Bundle();
            args.putString("type", argument);
            sheet.setArguments(args);
        }
        sheet.show(host.getSupportFragmentManager(), "TermsBottomSheetFragment");
        // Without this, show() commits later and getDialog() would still be null.
        host.getSupportFragmentManager().executePendingTransactions();
        TextView text = sheet.getDialog().findViewById(R.id.termsText);
        // The sheet fills its text asynchronously, so the caller gets it only once it is
        // non-empty.
        waitFor(type + " text", () -> text.getText().length() > 0);
        return text;
    }

    @Test
    public void termsRefundPrivacyAndHelpSheetsShowTheirTexts() {
        AppCompatActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(openSheet(host, "terms", "terms").getText().toString().startsWith("Terms and Conditions"));
        // The type argument names the text; the constructor's type is read only without arguments.
        assertTrue(openSheet(host, "returnPolicy", "refund").getText().toString().startsWith("Refund Policy"));
        assertTrue(openSheet(host, "privacyPolicy", "privacy").getText().toString().startsWith("Privacy Policy"));
        // With no arguments, the constructor's "help" type selects the text.
        assertTrue(openSheet(host, "help", null).getText().toString().startsWith("Help"));
    }

    @Test
    public void miniStatementListsTheTransactionsNewestFirst() {
        signedIn();
        MiniStatementActivity screen = Robolectric.buildActivity(MiniStatementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.statementList);
        // The adapter is set only when the statement response has arrived.
        waitFor("the statement", () -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first means row 0 is the latest entry, a -200 fee, and row 2 is the oldest, +500.
        // Amounts carry their sign.
        assertEquals("Appointment fee", rowText(list, 0, R.id.statementPurpose));
        assertEquals("-200", rowText(list, 0, R.id.statementAmount));
        assertEquals("+500", rowText(list, 2, R.id.statementAmount));
    }

    @Test
    public void miniStatementOfAPatientWithoutTransactionsSaysSo() {
        signedIn();
        SharedPref.write("PATIENT_LOG_ID", "5002");
        MiniStatementActivity screen = Robolectric.buildActivity(MiniStatementActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.statementEmpty);
        // The message becomes visible only after the empty response arrives, so the test waits on
        // visibility rather than on the text.
        waitFor("the empty message", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No transactions yet", empty.getText().toString());
    }

    @Test
    public void affiliateShowsTheCodeAndThePeopleReferred() {
        signedIn();
        AffiliateActivity screen = Robolectric.buildActivity(AffiliateActivity.class).setup().get();
        // The code is read from SharedPref when the screen is set up, so no wait is needed.
        assertEquals("SG1001", screen.referredCodeText.getText().toString());
        RecyclerView list = screen.referralRecyclerView;
        waitFor("the referrals", () -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Salma", rowText(list, 0, R.id.referralName));
        assertEquals("2024-03-05", rowText(list, 0, R.id.referralDate));

        screen.referCodeButton.performClick();
        // Tapping the code button puts the referral code on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SG1001", clipboard.getText().toString());
    }

    @Test
    public void aPatientRegisteredWithTheCodeJoinsTheReferrals() {
        signedIn();
        // The new patient is added before the screen opens, so the referral request already sees
        // her. She is listed after the seeded Salma, at position 1.
        server.addPatient("+88", "01933333333", "Nadia").referred_by = "SG1001";
        AffiliateActivity screen = Robolectric.buildActivity(AffiliateActivity.class).setup().get();
        waitFor("the referrals", () -> screen.referralRecyclerView.getAdapter() != null);
        assertEquals(2, screen.referralRecyclerView.getAdapter().getItemCount());
        assertEquals("Nadia", rowText(screen.referralRecyclerView, 1, R.id.referralName));
    }
}
