/*
 * Robolectric tests drive the patient's pharmacy flow against the stub backend from
 * AppTestSupport. The flow covers the list of medicine requests, the nearby-pharmacy picker and
 * the prescription upload form. Each screen is built from the Intent the previous one started, so
 * navigation is a chain of captured intents rather than real activity switches. The tests read
 * widgets through the activities' own fields, and they await network-backed loads with waitFor
 * before reading rows. The chosen pharmacies travel between screens in SharedPref under
 * "pharmacyList", and the final screen must show them as new requests.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PharmacyTest extends AppTestSupport {

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
     * callers first wait until the list has enough children.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void patientSendsAPrescriptionToChosenNearbyPharmaciesAndSeesTheRequestsListed() throws Exception {
        // The request list is fetched for this patient id; with the stub's data it holds exactly
        // one row, which is why the wait below checks for one child.
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        MyPharmacyActivity mine = Robolectric.buildActivity(MyPharmacyActivity.class).setup().visible().get();
        waitFor("my medicine requests", () -> mine.pharmacyRecyclerView.getVisibility() == View.VISIBLE
                && mine.pharmacyRecyclerView.getChildCount() == 1);
        assertEquals("Lazz Pharma", rowText(mine.pharmacyRecyclerView, 0, R.id.pharmacyName));
        assertEquals("Accepted", rowText(mine.pharmacyRecyclerView, 0, R.id.requestStatus));
        // With a request already listed, the top find-pharmacy panel is hidden and only the bottom
        // button leads to the search.
        assertEquals(View.GONE, mine.findPharmacyLayout.getVisibility());

        // the location fix (Dhanmondi) goes with the search
        mine.latitude = 23.7461;
        mine.longitude = 90.3742;
        // The coordinates set on the fields above are what the click passes on as the "lat" extra
        // of the started intent.
        mine.bottomFindPharmacyLayout.performClick();
        Intent find = shadowOf(mine).getNextStartedActivity();
        assertEquals(23.7461, find.getDoubleExtra("lat", 0), 1e-9);
        PharmacyListActivity nearby = Robolectric.buildActivity(PharmacyListActivity.class, find).setup().visible().get();
        RecyclerView list = nearby.pharmacyListRecyclerView;
        waitFor("the pharmacies near", () -> list.getChildCount() == 2);
        assertEquals("Lazz Pharma", rowText(list, 0, R.id.pharmacyName));
        assertEquals("Tamanna Pharmacy", rowText(list, 1, R.id.pharmacyName));
        // Next stays disabled until at least one pharmacy is ticked.
        assertFalse(nearby.nextButton.isEnabled());

        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pharmacyCheck)).performClick();
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pharmacyCheck)).performClick();
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pharmacyCheck)).performClick();
        // Ticking row 0, then row 1, then row 0 again leaves only the second pharmacy selected, so
        // the count reads 1. Ticking row 0 once more makes it 2, with the second pharmacy ticked
        // first.
        assertEquals("1", nearby.totalPharmacyView.getText().toString());
        assertTrue(nearby.nextButton.isEnabled());
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pharmacyCheck)).performClick();
        assertEquals("2", nearby.totalPharmacyView.getText().toString());
        nearby.nextButton.performClick();
        Intent upload = shadowOf(nearby).getNextStartedActivity();
        // The selection is written to SharedPref before the upload form starts, which is how the
        // form learns the targets.
        assertTrue(SharedPref.read("pharmacyList", "").contains("Tamanna Pharmacy"));

        UploadPrescriptionActivity form = Robolectric.buildActivity(UploadPrescriptionActivity.class, upload).setup().get();
        // a note is needed, then a file
        form.submitButton.performClick();
        // Submitting with an empty note stops at the note field's error. Only once a note is
        // present does the missing file produce the toast.
        assertEquals("Notes", form.questionEditText.getError().toString());
        form.questionEditText.setText("Please send these for two weeks");
        form.submitButton.performClick();
        assertEquals("Upload prescription", ShadowToast.getTextOfLatestToast());

        File prescription = new File(context().getCacheDir(), "prescription.png");
        try (FileOutputStream out = new FileOutputStream(prescription)) {
            // An 8x8 PNG is written to the cache so the picked URI points at a real, decodable
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.uploadImageView.performClick();
        // Item 0 of the source dialog is the image option, which starts an ACTION_PICK intent;
        // item 1 is the PDF option exercised in the next test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(prescription)));
        // The picked file is handled asynchronously, so the submit below must wait until
        // selectedFilePath is filled.
        waitFor("the picked file", () -> !form.selectedFilePath.isEmpty());

        form.submitButton.performClick();
        // A successful send finishes the form and starts the request list again.
        waitFor("the prescription sent", form::isFinishing);
        assertEquals("Your prescription has been sent", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MyPharmacyActivity.class.getName(), back.getComponent().getClassName());

        MyPharmacyActivity after = Robolectric.buildActivity(MyPharmacyActivity.class, back).setup().visible().get();
        // There are 3 items in total: the one earlier request plus one per ticked pharmacy. At
        // least two children are needed before rows 0 and 1 can be read.
        waitFor("the new requests listed", () -> after.pharmacyRecyclerView.getAdapter() != null
                && after.pharmacyRecyclerView.getAdapter().getItemCount() == 3 && after.pharmacyRecyclerView.getChildCount() > 1);
        assertEquals("Pending", rowText(after.pharmacyRecyclerView, 0, R.id.requestStatus));
        // newest first: the pharmacies in the order they were ticked, last first
        assertEquals("Lazz Pharma", rowText(after.pharmacyRecyclerView, 0, R.id.pharmacyName));
        assertEquals("Tamanna Pharmacy", rowText(after.pharmacyRecyclerView, 1, R.id.pharmacyName));
        // The earlier request has moved to position 2. Its raw status is "1", which the first
        // screen rendered as "Accepted".
        assertEquals("1", ((PharmacyListAdapter) after.pharmacyRecyclerView.getAdapter()).pharmacyList.get(2).getRequest_status());
    }

    @Test
    public void pdfFileOptionOpensADocumentPickerAndKeepsThePickedPdf() throws Exception {
        // The storage write permission is granted before the form is created, so this path runs
        // with the permission already held.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadPrescriptionActivity form = Robolectric.buildActivity(UploadPrescriptionActivity.class).setup().get();
        File pdf = new File(context().getCacheDir(), "prescription.pdf");
        // Only a minimal PDF header and trailer are written; the test checks the kept path, not
        // the content.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        form.uploadImageView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The PDF option asks for content typed application/pdf rather than using the gallery
        // pick.
        assertEquals("application/pdf", pick.getType());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        waitFor("the picked file", () -> form.selectedFilePath.endsWith("prescription.pdf"));
    }

    @Test
    public void pharmacyListOfflineSaysSo() throws Exception {
        // With the stub backend stopped, the nearby-pharmacy request cannot connect and must fail.
        server.stop();
        server = null;
        // Clearing earlier toasts makes the first non-null toast the one caused by this failure.
        ShadowToast.reset();
        PharmacyListActivity nearby = Robolectric.buildActivity(PharmacyListActivity.class,
                new Intent().putExtra("lat", 23.7461).putExtra("lon", 90.3742)).setup().visible().get();
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(nearby.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden again after the failure, not left spinning.
        assertEquals(View.GONE, nearby.progressBar.getVisibility());
    }
}
