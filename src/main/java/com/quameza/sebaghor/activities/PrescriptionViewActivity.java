/*
 * Shows one stored prescription in two ways: as native views, and as a page loaded into a WebView,
 * which can then be saved as a PDF. onCreate parses the patient record from SharedPref JSON and
 * picks a prescription: the one passed in the intent, or else the last one in the record. It then
 * fills the medicine and investigation lists, calls getData for the text sections and calls
 * loadWebView for the page. Any exception during that setup replaces the content with a
 * no-prescription message. The download button runs checkRunTimePermission, which asks for storage
 * permissions, confirms with the user and calls downloadData; if permissions are denied it offers
 * showSettingsDialog and openSettings instead.
 */
package com.quameza.sebaghor.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.FollowUpAdapter;
import com.quameza.sebaghor.adapter.InvestigationAdapter;
import com.quameza.sebaghor.adapter.PrescriptionViewAdapter;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.InvestigationItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.MedicineItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.PrescriptioninfoItem;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.webviewtopdf.PdfView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrescriptionViewActivity extends AppCompatActivity {
    @BindView(R.id.prescriptionWebView)
    WebView prescriptionWebView;
    @BindView(R.id.prescription_progress)
    ProgressBar progressBar;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.doctorName)
    TextView doctorName;
    @BindView(R.id.doctorAddress)
    TextView doctorAddress;
    @BindView(R.id.doctorSpecialist)
    TextView doctorSpecialist;
    @BindView(R.id.doctorDesignation)
    TextView doctorDesignation;
    @BindView(R.id.doctorServicePlace)
    TextView doctorServicePlace;
    @BindView(R.id.venueName)
    TextView venueName;
    @BindView(R.id.venueAddress)
    TextView venueAddress;
    @BindView(R.id.patientName)
    TextView patientName;
    @BindView(R.id.patientId)
    TextView patientId;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.bp)
    TextView bp;
    @BindView(R.id.hisotry)
    TextView hisotry;
    @BindView(R.id.ComorbiditiesTv)
    TextView ComorbiditiesTv;
    @BindView(R.id.Comorbidities)
    TextView Comorbidities;
    @BindView(R.id.temp)
    TextView temp;
    @BindView(R.id.oex)
    TextView oex;
    @BindView(R.id.ProvisionalDiagnosis)
    TextView ProvisionalDiagnosis;
    @BindView(R.id.planRecyclerView)
    RecyclerView planRecyclerView;
    @BindView(R.id.followUpRecyclerView)
    RecyclerView followUpRecyclerView;
    @BindView(R.id.prescriptionDownload)
    ImageButton prescriptionDownload;
    @BindView(R.id.listPrescription)
    ImageButton listPrescription;
    @BindView(R.id.medicineRecyclerViewId)
    RecyclerView medicineRecyclerView;
    @BindView(R.id.investigationsRecyclerView)
    RecyclerView investigationsRecyclerView;
    @BindView(R.id.noPrescriptionId)
    TextView noPrescriptionId;
    @BindView(R.id.scrollViewId)
    HorizontalScrollView scrollViewId;
    @BindView(R.id.backId)
    ImageButton back;
    @BindView(R.id.hisotryTv)
    TextView hisotryTv;
    @BindView(R.id.oexTv)
    TextView oexTv;
    @BindView(R.id.followUpTv)
    TextView followUpTv;
    @BindView(R.id.planTv)
    TextView planTv;
    @BindView(R.id.pdTv)
    TextView pdTv;
    @BindView(R.id.investigationsTv)
    TextView investigationsTv;
    @BindView(R.id.ccTV)
    TextView ccTV;
    @BindView(R.id.ccRecyclerView)
    RecyclerView ccRecyclerView;
    @BindView(R.id.adviceRecyclerView)
    RecyclerView adviceRecyclerView;
    @BindView(R.id.adviceTv)
    TextView adviceTv;
    /**
     * Looked up after the setup try block in onCreate, so it is assigned even when setup fails.
     */
    LinearLayout pl;
    /**
     * Patient record parsed from the USERINFO preference. It supplies the fallback prescription
     * list, the patient fields in getData, the patient id for the page URL and the null check
     * before downloading.
     */
    CreatePatientResponse createPatientResponse;
    /**
     * The prescription on screen, chosen once in onCreate and then read by getData, loadWebView's
     * arguments and downloadData's file name.
     */
    PrescriptioninfoItem prescriptioninfoItem;
    /**
     * Defaults 3 and 105 remain when the medicine list is empty; otherwise onCreate replaces them
     * from the medicine-count bands.
     */
    int heightRatio = 3, zoomRatio = 105;

    /**
     * Order matters here: bind views, read the stored record, set up the WebView, choose the
     * prescription, fill the lists, call getData, then load the page. Everything from choosing the
     * prescription onward shares one try block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_view);
        // Colouring the status bar needs API 21 or later, so older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Must run before any bound view is used; every later step in this method depends on it.
        ButterKnife.bind(this);
        SharedPref.init(this);
        medicineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        investigationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // If the stored record is missing or has no data, the accesses inside the try block below
        // throw, and its catch shows the no-prescription message.
        String userInfoJson = SharedPref.read("USERINFO", "");
        Gson gson = new Gson();
        createPatientResponse = gson.fromJson(userInfoJson, CreatePatientResponse.class);
        Log.d("asdsfsdf", "onCreate: "+gson.toJson(createPatientResponse));
        // JavaScript is enabled for the page. A wide viewport with overview mode fits the page
        // width, and setInitialScale(30) starts the view at 30 percent zoom.
        prescriptionWebView.getSettings().setJavaScriptEnabled(true);
        prescriptionWebView.requestFocus();
        prescriptionWebView.getSettings().setLightTouchEnabled(true);
        prescriptionWebView.getSettings().setBuiltInZoomControls(true);
        prescriptionWebView.getSettings().setUseWideViewPort(true);
        prescriptionWebView.getSettings().setLoadWithOverviewMode(true);
        prescriptionWebView.setInitialScale(30);
        // From API 28, WebView data can be kept per process. A suffix is set only when the current
        // process name differs from the main process name, which matches the package, so each
        // extra process gets its own directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.quameza.sebaghor".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        try {
            // The caller may pass a prescription as JSON. Without it, the last entry of the stored
            // list is used: with three prescriptions lastIndex is 2. With none, it is -1 and get
            // throws, which lands in the catch.
            if (getIntent().getStringExtra("PRESCRIPTIONINFO") != null) {
                prescriptioninfoItem = gson.fromJson(getIntent().getStringExtra("PRESCRIPTIONINFO"), PrescriptioninfoItem.class);
                Log.d("sadsdg", "onCreate: "+prescriptioninfoItem);
            } else {
                int lastIndex = createPatientResponse.getData().getPrescriptioninfo().size() - 1;
                 prescriptioninfoItem = createPatientResponse.getData().getPrescriptioninfo().get(lastIndex);
            }

            // Medicine-count bands: up to 4 gives 3/100, 5–6 gives 4/95, 7–8 gives 5/90, more
            // gives 6/82. For example, 7 medicines set heightRatio 5 and zoomRatio 90. A null list
            // throws and falls into the catch.
            if (!prescriptioninfoItem.getMedicine().isEmpty()) {
                List<MedicineItem> medicinelist = prescriptioninfoItem.getMedicine();
                PrescriptionViewAdapter prescriptionViewAdapter = new PrescriptionViewAdapter(this, medicinelist);
                medicineRecyclerView.setAdapter(prescriptionViewAdapter);
                if (medicinelist.size() <= 4) {
                    heightRatio = 3;
                    zoomRatio = 100;
                } else if (medicinelist.size() <= 6) {
                    heightRatio = 4;
                    zoomRatio = 95;
                } else if (medicinelist.size() <= 8) {
                    heightRatio = 5;
                    zoomRatio = 90;
                } else {
                    heightRatio = 6;
                    zoomRatio = 82;
                }
            }
            // An empty list leaves this recycler without an adapter; getData then hides only its
            // label.
            if (!prescriptioninfoItem.getInvestigation().isEmpty()) {
                List<InvestigationItem> investigationslist = prescriptioninfoItem.getInvestigation();
                InvestigationAdapter investigationAdapter = new InvestigationAdapter(this, investigationslist);
                investigationsRecyclerView.setAdapter(investigationAdapter);
            }


            // getData runs before the page load, so an unguarded failure in getData skips
            // loadWebView and ends in the catch.
            getData();
            // The page URL is built from the record's patient id and the prescription's
            // prescription and appointment ids.
            loadWebView(createPatientResponse.getData().getPatientid(), prescriptioninfoItem.getPrecriptionid(),prescriptioninfoItem.getAppointmentid());

        } catch (Exception e) {
            Log.d("poi", "onCreate: "+e.getLocalizedMessage());
            scrollViewId.setVisibility(View.GONE);
            prescriptionWebView.setVisibility(View.GONE);
            prescriptionDownload.setVisibility(View.INVISIBLE);
            listPrescription.setVisibility(View.INVISIBLE);
            noPrescriptionId.setVisibility(View.VISIBLE);
        }


        pl = findViewById(R.id.pl);
        // A tap only starts the permission flow; the PDF is written only after a grant and a YES
        // in the confirm dialog.
        prescriptionDownload.setOnClickListener(view -> {
            checkRunTimePermission();


        });

    }

    /**
     * Fills the native views from prescriptioninfoItem and createPatientResponse. The header
     * fields are set without guards, so missing doctor info throws back to onCreate's catch. Each
     * optional section after that has its own try block, so a bad section only hides itself.
     */
    private void getData() {
        date.setText("Date: " + prescriptioninfoItem.getPrescriptionDate());
        Log.d("asfdgf", "getData: "+createPatientResponse.getData().getPatientid());
        patientId.setText("Patient Id: " + createPatientResponse.getData().getPatientid());
        doctorName.setText(prescriptioninfoItem.getDoctorinfo().getDroctorName());
        doctorAddress.setText(prescriptioninfoItem.getDoctorinfo().getAddress());
        doctorSpecialist.setText(prescriptioninfoItem.getDoctorinfo().getSpecialist());
        doctorDesignation.setText(prescriptioninfoItem.getDoctorinfo().getDesignation());
        doctorServicePlace.setText(prescriptioninfoItem.getDoctorinfo().getServicePlace());
        venueName.setText(prescriptioninfoItem.getDoctorinfo().getVenueName());
        // The non-greedy pattern strips HTML tags, so "<p>Road 5</p>" becomes "Road 5". The venue
        // contact follows on a new line.
        venueAddress.setText(prescriptioninfoItem.getDoctorinfo().getVenueAddress().replaceAll("\\<.*?\\>", "") + "\n" + prescriptioninfoItem.getDoctorinfo().getVenueContact());
        patientName.setText(createPatientResponse.getData().getPatientName());
        sex.setText(createPatientResponse.getData().getSex());
        weight.setText(prescriptioninfoItem.getWeight());
        bp.setText(prescriptioninfoItem.getBP());
        try {
            // This pattern repeats for every optional section. An empty value hides the section's
            // label and content. A null value throws on isEmpty, and the catch hides the same
            // views, so both cases end alike.
            if (prescriptioninfoItem.getAdvice2().isEmpty()||prescriptioninfoItem.getAdvice2()==null){
                adviceTv.setVisibility(View.GONE);
                adviceRecyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            adviceTv.setVisibility(View.GONE);
            adviceRecyclerView.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getChiefComplain().isEmpty()||prescriptioninfoItem.getChiefComplain()==null){
                ccRecyclerView.setVisibility(View.GONE);
                ccTV.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ccRecyclerView.setVisibility(View.GONE);
            ccTV.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getHistory().isEmpty()||prescriptioninfoItem.getHistory()==null){
                hisotry.setVisibility(View.GONE);
                hisotryTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            hisotry.setVisibility(View.GONE);
            hisotryTv.setVisibility(View.GONE);
        }

        try {
            if (prescriptioninfoItem.getComorbidities().isEmpty()||prescriptioninfoItem.getComorbidities()==null){
                ComorbiditiesTv.setVisibility(View.GONE);
                Comorbidities.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ComorbiditiesTv.setVisibility(View.GONE);
            Comorbidities.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getTemperature().isEmpty()||prescriptioninfoItem.getTemperature()==null){
                temp.setVisibility(View.GONE);

            }
        }catch (Exception e){
            temp.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getOex().isEmpty()||prescriptioninfoItem.getOex()==null){
                oex.setVisibility(View.GONE);
                oexTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            oex.setVisibility(View.GONE);
            oexTv.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getProvisionalDiagnosis().isEmpty()||prescriptioninfoItem.getProvisionalDiagnosis()==null){
                ProvisionalDiagnosis.setVisibility(View.GONE);
                pdTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ProvisionalDiagnosis.setVisibility(View.GONE);
            pdTv.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getPlan().isEmpty()||prescriptioninfoItem.getPlan()==null){
                planTv.setVisibility(View.GONE);
                planRecyclerView.setVisibility(View.GONE);

            }
        }catch (Exception e){
            planTv.setVisibility(View.GONE);
            planRecyclerView.setVisibility(View.GONE);
        }
        try {
            if (prescriptioninfoItem.getFollowUp().isEmpty()||prescriptioninfoItem.getFollowUp()==null){
                followUpTv.setVisibility(View.GONE);
                followUpRecyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            followUpTv.setVisibility(View.GONE);
            followUpRecyclerView.setVisibility(View.GONE);
        }
        try {
            // Only the label is hidden here; onCreate has already left the recycler without an
            // adapter when the list is empty.
            if (prescriptioninfoItem.getInvestigation().isEmpty()||prescriptioninfoItem.getInvestigation()==null){
                investigationsTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            investigationsTv.setVisibility(View.GONE);
        }

        try {
            // Advice, chief complaint, plan and follow-up are comma-separated strings shown one
            // item per row; "Rest,Fluids" gives two rows. split drops trailing empty strings, so a
            // value made only of commas gives zero items and no adapter. A null value throws and
            // is ignored, since its section was already hidden.
            String listString = prescriptioninfoItem.getAdvice2();
            List<String> items = new ArrayList<>(Arrays.asList(listString.split(",")));
            if (items.size()>0) {
                adviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                FollowUpAdapter followUpAdapter = new FollowUpAdapter(this, items);
                adviceRecyclerView.setAdapter(followUpAdapter);
            }
        }catch (Exception e){
        }
 try {
            String listString = prescriptioninfoItem.getChiefComplain();
            List<String> items = new ArrayList<>(Arrays.asList(listString.split(",")));
            if (items.size()>0) {
                ccRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                FollowUpAdapter followUpAdapter = new FollowUpAdapter(this, items);
                ccRecyclerView.setAdapter(followUpAdapter);
            }
        }catch (Exception e){
        }
        // Texts are set even on hidden views. A null value becomes the text "null", but those
        // views were hidden above. A temperature of 37 shows as "Temp: 37℃".
        hisotry.setText("\t" + prescriptioninfoItem.getHistory());
        Comorbidities.setText("\t" + prescriptioninfoItem.getComorbidities());
        temp.setText("Temp: " + prescriptioninfoItem.getTemperature() + "℃");
        oex.setText("\t" + prescriptioninfoItem.getOex());
        ProvisionalDiagnosis.setText("\t" + prescriptioninfoItem.getProvisionalDiagnosis());

        try {
            String listString = prescriptioninfoItem.getPlan();
            List<String> items = new ArrayList<>(Arrays.asList(listString.split(",")));
            if (items.size()>0) {
                planRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                FollowUpAdapter followUpAdapter = new FollowUpAdapter(this, items);
                planRecyclerView.setAdapter(followUpAdapter);
            }
        }catch (Exception e){
        }
        try {
            String listString = prescriptioninfoItem.getFollowUp();
            List<String> items = new ArrayList<>(Arrays.asList(listString.split(",")));
            if (items.size()>0) {
                followUpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                FollowUpAdapter followUpAdapter = new FollowUpAdapter(this, items);
                followUpRecyclerView.setAdapter(followUpAdapter);
            }
        }catch (Exception e){

        }


    }

    /**
     * Clicks are wired by ButterKnife. Both cases start another activity without finishing this
     * one.
     */
    @OnClick({R.id.listPrescription, R.id.backId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.listPrescription:
                startActivity(new Intent(PrescriptionViewActivity.this, PrescriptionListActivity.class));
                break;
            case R.id.backId:
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
    }

    /**
     * Prints the loaded WebView page to a PDF with PdfView, in a fixed subfolder of the public
     * external storage root. The file name joins the shown doctor name and the prescription id:
     * "Dr X" and 42 give "Dr X__42.pdf". A progress dialog stays up until the callback. Success
     * replaces it with a saved message; failure only closes it.
     */
    private void downloadData() {
        File path = Environment.getExternalStoragePublicDirectory(File.separator + "Healthbook/Prescription/");
        String fileName = doctorName.getText().toString() + "__" + prescriptioninfoItem.getPrecriptionid() + ".pdf";
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        PdfView.createWebPrintJob(PrescriptionViewActivity.this, prescriptionWebView, path, fileName, new PdfView.Callback() {
            @Override
            public void success(String path) {
                progressDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(PrescriptionViewActivity.this);
                builder.setTitle(R.string.Prescription_Saved_Successfully);
                builder.setMessage(R.string.file_loaction_finder_text);
                AlertDialog dialog = builder.create();
                builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
                    dialog.dismiss();
                }).show();

            }

            @Override
            public void failure() {
                progressDialog.dismiss();
            }

        });

    }

    /**
     * Builds the same saved-file message that downloadData's success callback builds inline.
     */
    private void saveFileDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Prescription_Saved_Successfully);
        builder.setMessage(R.string.file_loaction_finder_text);
        AlertDialog dialog = builder.create();
        builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
            dialog.dismiss();
        }).show();
    }

    /**
     * Uses Dexter to request both storage permissions, with callbacks delivered on the calling
     * thread because of onSameThread. If all are granted, a confirm dialog follows, and YES checks
     * that the stored prescription list is not null before calling downloadData. Any denial opens
     * the settings dialog. A request error shows a toast.
     */
    private void checkRunTimePermission() {
        Dexter.withActivity(PrescriptionViewActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PrescriptionViewActivity.this);
                            builder.setMessage(R.string.Want_to_download_this_file);
                            builder.setIcon(R.drawable.close);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.YES,
                                    (dialog, id) -> {
                                        if (createPatientResponse.getData().getPrescriptioninfo() != null) {
                                            downloadData();
                                        } else {
                                            Toast.makeText(PrescriptionViewActivity.this, R.string.No_prescription_found, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            builder.setNegativeButton(R.string.No,
                                    (dialog, id) -> dialog.cancel());
                            builder.create().show();

                        } else {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues at once, so the system prompt appears again
                        // without any explanation screen.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(PrescriptionViewActivity.this, getResources().getString(R.string.Error_occurred), Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    private void loadWebView(String patientId, String prescriptionId,String appointmentId) {
         // The three ids become path segments after a fixed base address; patient P1, prescription
         // 9 and appointment 3 end in /P1/9/3.
         String url =  "https://healthbook.example/app/Prescriptionview/" + patientId + "/" + prescriptionId+ "/" + appointmentId;
        prescriptionWebView.loadUrl(url);
        prescriptionWebView.getSettings().setBuiltInZoomControls(true);
        prescriptionWebView.getSettings().setDisplayZoomControls(true);
        // The client shows the progress bar while a page loads and hides it when loading finishes
        // or an error is reported.
        prescriptionWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            // This overload runs for any failed resource of the page, not only the main document.
            // Only a failure of the main document replaces the page with the error message.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                progressBar.setVisibility(View.GONE);
                Log.wtf("prescriptionView",String.valueOf(error.getDescription()));
                if (request.isForMainFrame()) {
                    loadErrorPage(view);
                }
            }

        });
    }
    /**
     * Clears the failed page with about:blank, then shows a short inline HTML message with no base
     * URL; invalidate asks for a redraw. A null view does nothing.
     */
    public void loadErrorPage(WebView view) {
        if (view != null) {
            view.loadUrl("about:blank");
            String errorHtml = "<html><body>" +
                    "<div align=\"center\" >" +
                    "Sorry !!! SomeThing went wrong" +
                    "</div>" +
                    "</body>";
            view.loadDataWithBaseURL(null,
                    errorHtml,
                    "text/html",
                    "UTF-8",
                    null);

            view.invalidate();
        }
    }
    /**
     * Explains why storage access is needed and offers the system app details screen. Exceptions
     * thrown while showing the dialog are swallowed, so the tap simply does nothing.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("Healthbook needs permission to use this application. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        try {
            builder.show();
        } catch (Exception e) {

        }
    }
    // navigating user to app settings
    private void openSettings() {
        // Opens this package's system details page through a package: URI, with request code 101.
        // Nothing here re-checks permissions on return, so the check runs again only on the next
        // download tap.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    // this method returns current process name
    // using this name user data directory can be created.
    public String getProcessName(Context context) {
        // Scans the running processes for the entry whose pid matches this process and returns its
        // name. Returns null for a null context or when no entry matches. onCreate compares the
        // result with the main process name to choose a WebView data directory suffix.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
