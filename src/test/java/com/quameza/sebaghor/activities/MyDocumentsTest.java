/*
 * Covers the documents screen: it lists the patient's prescriptions from the test server, then
 * fills the upload form with a picked image and sends it. After submit the screen returns to the
 * list tab and fetches the list again. The server's stored prescriptions for 1001 confirm what was
 * sent.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDocumentsTest extends AppTestSupport {

    /**
     * The list is looked up inside the condition because it can be missing until the list tab's
     * content is shown; the count must match exactly.
     */
    private static RecyclerView prescriptionList(MyDocumentsActivity screen, int count) {
        waitFor(count + " prescriptions", () -> {
            RecyclerView list = screen.findViewById(R.id.prescriptionListRecyclerViewId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return screen.findViewById(R.id.prescriptionListRecyclerViewId);
    }

    @Test
    public void myDocumentsListsThePrescriptionsAndUploadsOne() throws Exception {
        // The stored sign-in keys let the screen load the server's prescriptions for patient 1001,
        // one at first.
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", "Rahim");
        MyDocumentsActivity screen = Robolectric.buildActivity(MyDocumentsActivity.class).setup().get();
        prescriptionList(screen, 1);

        ((TabLayout) screen.findViewById(R.id.documentsTabLayout)).getTabAt(1).select();
        // Tab 1 is the upload form; idling shows it before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.imageSelectId).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the picker dialog starts an activity for a result, which is answered
        // below with a file.
        picker.getListView().performItemClick(null, 0, 0);

        File scan = new File(context().getCacheDir(), "scan.png");
        // The app's logo drawable is copied into the cache, giving the upload a real PNG file to
        // read.
        Files.copy(Paths.get("src/main/res/drawable-mdpi/sebaghar_logo.png"), scan.toPath());
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // receiveResult delivers RESULT_OK with the file's Uri to the screen, as a picker app
        // would.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));

        ((EditText) screen.findViewById(R.id.docNameId)).setText("Dr. Kamal Hossain");
        // The doctor, medicine and report done buttons are pressed in turn, then the complaint is
        // filled in and the form is submitted.
        screen.findViewById(R.id.doneBtnId).performClick();
        screen.findViewById(R.id.medicineDoneBtnId).performClick();
        screen.findViewById(R.id.reportDoneBtnId).performClick();
        ((EditText) screen.findViewById(R.id.Chief_ComplainId)).setText("Cough");
        screen.findViewById(R.id.submitBtnId).performClick();

        // Done, the form goes back to the list, fetched again.
        prescriptionList(screen, 2);
        // The server had one prescription for 1001 and now has two, with the new one last and
        // Chief_Complain set to Cough.
        assertEquals(2, server.patient("1001").prescriptions.size());
        assertEquals("Cough", server.patient("1001").prescriptions.get(1).getAsJsonObject().get("Chief_Complain").getAsString());
        // Tab 0, the list, is selected again.
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.documentsTabLayout)).getSelectedTabPosition());
    }
}
