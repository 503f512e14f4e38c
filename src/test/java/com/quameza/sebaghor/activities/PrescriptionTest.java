/*
 * Robolectric tests cover the prescription screens against the stub backend from AppTestSupport.
 * They view the latest prescription and download it as a PDF, list prescriptions and turn one into
 * medicine reminders, and upload a hand-entered prescription with a picked, PDF or camera file.
 * Most tests start from signedIn, which writes the stored patient, and move between screens by
 * taking the Intent each activity started (nextScreen) and building the next activity from it. The
 * idle helper runs posted main-looper work after clicks, so dialogs, tab changes and activity
 * results take effect before the next step. Backend effects are checked through
 * server.patient("1001") and the toasts shown.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.AppTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.quameza.sebaghor.utils.SharedPref;

import stubserver.StubServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest extends AppTestSupport {

    /**
     * Runs every task queued on the main looper. Clicks that show dialogs, switch tabs or deliver
     * results post work there, and assertions made before it runs would see the old state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The patient a sign-in leaves stored (seed patient 1001). */
    private static void signedIn() {
        // These keys are the ones the prescription screens read, unlike the PATIENT_ID keys the
        // pharmacy screens use.
        SharedPref.write("CODE", "+88");
        SharedPref.write("NUMBER", "01711111111");
        SharedPref.write("NAME", "Rahim");
        SharedPref.write("PATIENTID", "1001");
    }

    private static List<String> texts(RecyclerView list, int id) {
        // An exact 1080x4000 measure and layout makes the RecyclerView create child views for its
        // rows. Without it getChildCount can be 0, and rows past 4000 px would not be included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Intent nextScreen(Activity from, Class<?> expected) {
        // peekNextStartedActivity does not consume the intent, so the wait can poll it.
        // getNextStartedActivity then takes it, and the component check confirms which screen was
        // started.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The device's part: a public directory named with a leading "/" lies under external storage
     * (java.io.File joins the names), where the host's own shadow would leave external storage.
     */
    @Implements(Environment.class)
    public static class DeviceEnvironment extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    @Test
    @Config(shadows = DeviceEnvironment.class)
    public void dashboardOpensTheLatestPrescriptionShownNativelyAndDownloadWritesThePdf() throws Exception {
        signedIn();
        // The dashboard button leads to the viewer showing the latest prescription from the
        // backend.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.prescriptionId).performClick();
        Intent view = nextScreen(home, PrescriptionViewActivity.class);
        PrescriptionViewActivity screen = Robolectric.buildActivity(PrescriptionViewActivity.class, view).setup().visible().get();

        assertEquals("Dr. Ayesha Rahman", text(screen, R.id.doctorName));
        assertEquals("Date: 2024-03-10", text(screen, R.id.date));
        assertEquals("Patient Id: 1001", text(screen, R.id.patientId));
        assertEquals("Rahim", text(screen, R.id.patientName));
        assertEquals("Road 27, Dhanmondi, Dhaka\n01700000001", text(screen, R.id.venueAddress));
        assertEquals(List.of("Paracetamol"), texts(screen.findViewById(R.id.medicineRecyclerViewId), R.id.medicineName));
        assertEquals(List.of("1. CBC"), texts(screen.findViewById(R.id.investigationsRecyclerView), R.id.testName));
        assertEquals(List.of("After 7 days"), texts(screen.findViewById(R.id.followUpRecyclerView), R.id.followUpText));
        assertEquals(List.of("Fever for three days"), texts(screen.findViewById(R.id.ccRecyclerView), R.id.followUpText));
        // Advice2 is empty: that section is hidden
        assertEquals(View.GONE, screen.findViewById(R.id.adviceRecyclerView).getVisibility());

        // a picture of the page that fails to load leaves the page shown (and printed)
        WebView page = screen.findViewById(R.id.prescriptionWebView);
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        // The error reported is for a sub-resource (isForMainFrame false) with a host lookup
        // failure. The assertions below require that the page URL stays loaded and that no
        // replacement HTML is loaded with loadDataWithBaseURL.
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(pageUrl + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(pageUrl, shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());

        // Both storage permissions are granted so the download goes straight to its confirmation
        // dialog.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.prescriptionDownload).performClick();
        // Clicking download shows a confirmation dialog; only its positive button writes the file,
        // and idle lets the write complete.
        idle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The expected file lies in a Healthbook/Prescription folder under external storage and is
        // named from the doctor's name.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Healthbook/Prescription/Dr. Ayesha Rahman__301.pdf");
        assertTrue(pdf.isFile());
        // Checking the leading "%PDF-" bytes proves a PDF was written, not just an empty file.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF-"));
        // The latest dialog is still showing after the save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds the list screen from the intent that the viewer's list button started.
     */
    private static PrescriptionListActivity openList(PrescriptionViewActivity from) {
        from.findViewById(R.id.listPrescription).performClick();
        return Robolectric.buildActivity(PrescriptionListActivity.class, nextScreen(from, PrescriptionListActivity.class)).setup().visible().get();
    }

    @Test
    public void prescriptionListShowsEachPrescriptionAndItsMedicineBecomesAReminder() {
        signedIn();
        // With USERINFO empty the viewer has no stored prescription and shows its empty notice
        // instead of details.
        SharedPref.write("USERINFO", "");
        PrescriptionViewActivity view = Robolectric.buildActivity(PrescriptionViewActivity.class).setup().get();
        // nothing stored yet: the screen says so
        assertEquals(View.VISIBLE, view.findViewById(R.id.noPrescriptionId).getVisibility());

        PrescriptionListActivity list = openList(view);
        RecyclerView rows = list.findViewById(R.id.prescriptionListRecyclerViewId);
        // A non-null adapter means the backend list has arrived; texts then lays it out to read
        // the rows.
        waitFor("the prescriptions", () -> rows.getAdapter() != null);
        assertEquals(List.of("Dr. Ayesha Rahman"), texts(rows, R.id.doctorName_id));
        assertEquals(List.of("2024-03-10"), texts(rows, R.id.dateId));

        // Each row's view button opens the viewer for that prescription, and its alarm button
        // opens the reminder form for its medicines.
        rows.getChildAt(0).findViewById(R.id.viewId).performClick();
        PrescriptionViewActivity shown = Robolectric.buildActivity(PrescriptionViewActivity.class, nextScreen(list, PrescriptionViewActivity.class)).setup().get();
        assertEquals("Dr. Ayesha Rahman", text(shown, R.id.doctorName));

        rows.getChildAt(0).findViewById(R.id.alarmId).performClick();
        CreatePillActivity create = Robolectric.buildActivity(CreatePillActivity.class, nextScreen(list, CreatePillActivity.class)).setup().get();
        RecyclerView medicines = create.findViewById(R.id.recyclerView);
        assertEquals(List.of("Paracetamol"), texts(medicines, R.id.date_Id));
        // Clicking a medicine fills the form with its name, strength, day count and one time per
        // dose slot.
        medicines.getChildAt(0).findViewById(R.id.date_Id).performClick();
        assertEquals("Paracetamol", text(create, R.id.medicineId));
        assertEquals("500 mg", text(create, R.id.medicinePowerId));
        assertEquals("5", text(create, R.id.daysId));
        // dose "1+1+1": morning, lunch and night
        assertEquals("8:00 AM", text(create, R.id.editText));
        assertEquals("2:00 PM", text(create, R.id.editText1));
        assertEquals("10:00 PM", text(create, R.id.editText2));
        ((EditText) create.findViewById(R.id.startDateId)).setText("01/02/2030");
        create.findViewById(R.id.submitId).performClick();

        List<MedicineReminder> stored = new DatabaseHelper(context()).getAllRemind();
        assertEquals(1, stored.size());
        assertEquals("Paracetamol", stored.get(0).getRemind_medicine());
        assertEquals("01/02/2030", stored.get(0).getRemind_date());
        // A dose of "1+1+1" over 5 days gives 3 times a day x 5 days = 15 alarms. Only one
        // reminder row is stored for the medicine.
        assertEquals(15, shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void prescriptionListLeftBeforeItsRequestFailsStaysQuiet() throws Exception {
        signedIn();
        // The stub is stopped so that a plain socket can take over its port on loopback.
        server.stop();
        server = null;
        // the backend takes the request and drops it only after the patient has left the list
        try (ServerSocket backend = new ServerSocket(StubServer.HTTP_PORT, 50, InetAddress.getLoopbackAddress())) {
            // The 20-second timeout makes accept fail the test rather than hang if no request
            // arrives.
            backend.setSoTimeout(20_000);
            ActivityController<PrescriptionListActivity> list = Robolectric.buildActivity(PrescriptionListActivity.class).setup();
            // Accepting the connection proves the list's request is in flight before the screen is
            // torn down.
            Socket request = backend.accept();
            list.pause().stop().destroy();
            // The connection is closed only after destroy, so the request fails against a
            // destroyed activity.
            request.close();
        }
        // Waiting for the "onFailure" log under tag "ppp" shows the failure callback ran. No toast
        // may follow it once the screen is gone.
        waitFor("the failure", () -> ShadowLog.getLogsForTag("ppp").stream().anyMatch(log -> log.msg.startsWith("onFailure")));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void uploadedPrescriptionWithItsFileIsStoredAndListedAfterwards() throws Exception {
        signedIn();
        // an earlier visit left after adding a medicine, without Done
        MyDocumentsActivity earlier = Robolectric.buildActivity(MyDocumentsActivity.class).setup().visible().get();
        ((TabLayout) earlier.findViewById(R.id.documentsTabLayout)).getTabAt(1).select();
        idle();
        earlier.findViewById(R.id.doneBtnId).performClick();
        type(earlier, R.id.medicineNameId, "Napa");
        type(earlier, R.id.medicineDogeId, "1+0+1");
        type(earlier, R.id.medicineDayId, "3");
        earlier.findViewById(R.id.medicineNextBtnId).performClick();
        earlier.finish();

        MyDocumentsActivity documents = Robolectric.buildActivity(MyDocumentsActivity.class).setup().visible().get();
        TabLayout tabs = documents.findViewById(R.id.documentsTabLayout);
        // Tab 1 holds the upload form. Selecting it posts work, so idle runs before typing.
        tabs.getTabAt(1).select();
        idle();

        type(documents, R.id.docNameId, "Dr. Kamal Hossain");
        type(documents, R.id.docSpecialistId, "Cardiology");
        type(documents, R.id.docVenueAddressId, "Green Road, Dhaka");
        // The form advances by step: Done on the doctor part opens the medicine part, Next adds
        // the typed medicine, and Done moves on. The report part follows the same pattern, and
        // then the follow-up field.
        documents.findViewById(R.id.doneBtnId).performClick();
        type(documents, R.id.medicineNameId, "Ecosprin");
        type(documents, R.id.medicineWeightId, "75 mg");
        type(documents, R.id.medicineDogeId, "0+0+1");
        type(documents, R.id.medicineDayId, "30");
        documents.findViewById(R.id.medicineNextBtnId).performClick();
        documents.findViewById(R.id.medicineDoneBtnId).performClick();
        type(documents, R.id.reportNameId, "ECG");
        documents.findViewById(R.id.reportNextBtnId).performClick();
        documents.findViewById(R.id.reportDoneBtnId).performClick();
        type(documents, R.id.FollowUpId, "After 1 month");

        // the file: "select document from memory card", then the picker answers with a picture
        File picture = new File(context().getCacheDir(), "prescription.png");
        // A 40x30 PNG is written with the JVM's own image classes so the chooser result points at
        // a real picture file.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", picture);
        documents.findViewById(R.id.imageSelectId).performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(0);
        idle();
        Intent picker = shadowOf(documents).getNextStartedActivityForResult().intent;
        // Item 0, "select document from memory card", starts its picker wrapped in a chooser
        // intent and expects a result.
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(documents).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        // The upload is counted against the patient's list in the stub, so the new record is the
        // one at the old size.
        int uploadsBefore = server.patient("1001").prescriptions.size();
        documents.findViewById(R.id.submitBtnId).performClick();
        waitFor("the upload", () -> "Prescription Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uploadsBefore + 1, server.patient("1001").prescriptions.size());
        JsonObject stored = server.patient("1001").prescriptions.get(uploadsBefore).getAsJsonObject();
        assertEquals(1, stored.getAsJsonArray("medicine").size());
        assertEquals("Ecosprin", stored.getAsJsonArray("medicine").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("ECG", stored.getAsJsonArray("Investigation").get(0).getAsJsonObject().get("test_name").getAsString());
        String file = stored.get("Patientprescription").getAsString();
        // The stored file address points into the stub's uploads/ path, so the file itself was
        // uploaded and not only its fields.
        assertTrue(file.startsWith(server.baseUrl() + "uploads/"));

        // back on the list, the upload is there
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView rows = documents.findViewById(R.id.prescriptionListRecyclerViewId);
        waitFor("the prescriptions", () -> rows.getAdapter() != null);
        assertEquals(List.of("Dr. Ayesha Rahman", "Dr. Kamal Hossain"), texts(rows, R.id.doctorName_id));
    }

    /** The device has a camera app. */
    private static void cameraApp() {
        // Registering an activity for ACTION_IMAGE_CAPTURE makes a package manager query for that
        // intent find one, so the capture option can start it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The upload form, past its doctor, medicine and report steps. */
    private static MyDocumentsActivity uploadForm() {
        // Only the doctor's name is filled. Medicine and report steps are skipped with Done, which
        // leaves the form at its file and follow-up part.
        MyDocumentsActivity documents = Robolectric.buildActivity(MyDocumentsActivity.class).setup().visible().get();
        ((TabLayout) documents.findViewById(R.id.documentsTabLayout)).getTabAt(1).select();
        idle();
        type(documents, R.id.docNameId, "Dr. Nasrin Akter");
        documents.findViewById(R.id.doneBtnId).performClick();
        documents.findViewById(R.id.medicineDoneBtnId).performClick();
        documents.findViewById(R.id.reportDoneBtnId).performClick();
        return documents;
    }

    /** Picks the file through "select document from memory card". */
    private static void pick(MyDocumentsActivity documents, File file) {
        documents.findViewById(R.id.imageSelectId).performClick();
        // Item 0 is the file-picker option; the URI of the given file comes back as the result
        // data.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent picker = shadowOf(documents).getNextStartedActivityForResult().intent;
        shadowOf(documents).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void pdfKeptThroughACancelledCaptureIsUploadedAsItIs() throws Exception {
        signedIn();
        cameraApp();
        MyDocumentsActivity documents = uploadForm();
        File pdf = new File(context().getCacheDir(), "report.pdf");
        byte[] pdfBytes = "%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        Files.write(pdf.toPath(), pdfBytes);
        // The PDF is picked first, then the camera option is started and cancelled with no data,
        // which must leave the picked PDF in place.
        pick(documents, pdf);

        documents.findViewById(R.id.imageSelectId).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        shadowOf(documents).receiveResult(shadowOf(documents).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();

        int before = server.patient("1001").prescriptions.size();
        documents.findViewById(R.id.submitBtnId).performClick();
        waitFor("the upload", () -> server.patient("1001").prescriptions.size() == before + 1);
        String file = server.patient("1001").prescriptions.get(before).getAsJsonObject().get("Patientprescription").getAsString();
        assertTrue(file.endsWith(".pdf"));
        // The stored file is downloaded back from the stub and compared byte for byte with what
        // was picked.
        try (java.io.InputStream stored = new URL(file).openStream()) {
            assertTrue(java.util.Arrays.equals(pdfBytes, stored.readAllBytes()));
        }
    }

    @Test
    public void uploadTheBackendRefusesKeepsTheForm() throws Exception {
        signedIn();
        // no name stored: the backend knows no such patient and refuses the upload
        SharedPref.write("NAME", "");
        MyDocumentsActivity documents = uploadForm();
        File picture = new File(context().getCacheDir(), "prescription.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        pick(documents, picture);
        documents.findViewById(R.id.submitBtnId).performClick();
        waitFor("the refusal", () -> documents.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the form stays on tab 1 with its entries, unlike a success, which returns to
        // tab 0.
        assertEquals(1, ((TabLayout) documents.findViewById(R.id.documentsTabLayout)).getSelectedTabPosition());
    }

    @Test
    public void cameraPictureGoesThroughTheFileProviderAndIsUploaded() throws Exception {
        signedIn();
        cameraApp();
        MyDocumentsActivity documents = uploadForm();
        type(documents, R.id.FollowUpId, "After 2 weeks");

        documents.findViewById(R.id.imageSelectId).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        // Item 1 is the camera option. Its capture intent carries the target as a content URI from
        // the app's file provider, not as a plain file path.
        Intent capture = shadowOf(documents).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.quameza.sebaghor.fileprovider", output.getAuthority());
        // the camera writes its picture where the provider's address leads
        File photo = new File(context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The target file already exists before the camera answers. It lies under the external
        // Pictures directory with the URI's last segment as its name.
        assertTrue(photo.isFile());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera result carries no data, so the upload must use the file behind the URI it
        // handed out. The test wrote a 60x40 JPEG there.
        shadowOf(documents).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();

        int before = server.patient("1001").prescriptions.size();
        documents.findViewById(R.id.submitBtnId).performClick();
        waitFor("the upload", () -> server.patient("1001").prescriptions.size() == before + 1);
        JsonObject stored = server.patient("1001").prescriptions.get(before).getAsJsonObject();
        assertEquals("After 2 weeks", stored.get("FollowUp").getAsString());
        // The stored file keeps the camera picture's .jpg extension, and the follow-up text
        // travels with it.
        assertTrue(stored.get("Patientprescription").getAsString().endsWith(".jpg"));
    }

    /**
     * Sets the text directly, without key events, which is enough for the screens to read the
     * value on their next button click.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}

