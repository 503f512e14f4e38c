/*
 * Collects a prescription over a chain of form sections and uploads it with one attached file as a
 * multipart request. Tapping Done in the doctor section builds the doctor record and reveals the
 * medicine section; its Done reveals the investigation section, and that section's Done reveals
 * the remaining clinical fields and Submit. Medicines and investigations are built up one entry
 * per Next tap. They are kept both in the in-memory lists and as JSON under the MEDICINE and
 * REPORT preference keys, which the Done taps and onCreateView clear. The attachment comes from
 * either a document picker or the camera, both returning through onActivityResult into
 * selectedFile, and uploadPrescription sends nothing while that is null.
 */
package com.quameza.sebaghor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.Doctorinfo;
import com.quameza.sebaghor.modelClass.createPatientModelClass.InvestigationItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.MedicineItem;
import com.quameza.sebaghor.modelClass.createPatientModelClass.PrescriptioninfoItem;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.FileUtils;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment listens to clicks itself: each button and the image view set it as their listener,
 * and onClick sorts the clicks by view id.
 */
public class UploadPrescriptionFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * These clinical fields are read only when Submit is tapped, and their text goes into the
     * upload JSON as typed, empty text included.
     */
    EditText bp, weight, Chief_Complain, History, oex,ProvisionalDiagnosis,temperature,Comorbidities,Advice,plan,FollowUp;
    LinearLayout otherInfoLayout;
    LinearLayout medicinelayout;
    Button submitBtn;
    ImageView imageSelect;
    /**
     * The file to attach, set by the camera result or the document picker. A later pick replaces
     * an earlier one, and while it is null Submit sends nothing.
     */
    private File selectedFile;
    /**
     * Read from SharedPref in onCreateView and sent as separate text parts beside the JSON in
     * every upload.
     */
    String codes, number,Pname;
    SebaghorService sebaghorService;
    private static final String TAG = "UploadPrescription";

    EditText reportName, reportDesc;
    Button reportNextBtn, reportDoneBtn;
    LinearLayout reportLayout;


    EditText medicineType, medicineName, medicineWeight,medicineDoge,medicineDay,medicineComment;
    Button medicineNextBtn, medicineDoneBtn;

    /**
     * Medicines entered since the screen opened. addMedicine may replace this list object with one
     * parsed from stored JSON, so other code reads the field each time rather than keeping its own
     * reference.
     */
    List<MedicineItem> medicineItems;
    /**
     * Investigations, kept the same way as medicineItems but maintained by addReport.
     */
    List<InvestigationItem> investigationItems;
    /**
     * Holder for the JSON that addMedicine writes under MEDICINE; it is rebuilt on each call.
     */
    PrescriptioninfoItem prescriptioninfoItems;

    EditText docName,docAdress,docSpecialist,docDesignation,docServicePlace,docVenueName,docVenueAddress,docVenueContact;
    Button doneDoctor;
    LinearLayout doctorInfoLayout;
    /**
     * Null until the doctor section's Done is tapped; addReport and uploadPrescription copy the
     * value it holds when they run.
     */
    Doctorinfo doctorinfo;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so the
     * state is set up in onCreateView instead.
     */
    public UploadPrescriptionFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_upload_prescription, container, false);


        // SharedPref is set up with the host activity before the reads below and the writes later
        // in this method.
        SharedPref.init(getActivity());
        // The Retrofit-backed service used by uploadPrescription, created anew each time the view
        // is created.
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);

        codes = SharedPref.read("CODE", "");
        number = SharedPref.read("NUMBER", "");
        Pname = SharedPref.read("NAME", "");

        Log.d(TAG, "onCreateView: " + codes + number);

        // initAll looks widgets up through view, so it has to run after the inflate above.
        initAll();


        // Both lists must exist before the first Next tap, since addMedicine and addReport add to
        // them on the first entry. What an earlier visit left stored without Done is cleared, so the
        // new prescription starts with none of its medicines or reports.
        medicineItems = new ArrayList<>();
        investigationItems = new ArrayList<>();
        SharedPref.write("MEDICINE", "");
        SharedPref.write("REPORT", "");


        return view;
    }

    /**
     * Looks up each widget in the inflated layout and registers this fragment as the click
     * listener of the six buttons and the image view.
     */
    private void initAll() {

        //other layout
        otherInfoLayout = view.findViewById(R.id.otherInfoLayoutId);

        bp = view.findViewById(R.id.bpId);
        weight = view.findViewById(R.id.weightId);
        Chief_Complain = view.findViewById(R.id.Chief_ComplainId);
        History = view.findViewById(R.id.HistoryId);
        oex = view.findViewById(R.id.oexId);
        ProvisionalDiagnosis = view.findViewById(R.id.ProvisionalDiagnosisId);
        temperature = view.findViewById(R.id.temperatureId);
        Comorbidities = view.findViewById(R.id.ComorbiditiesId);
        Advice = view.findViewById(R.id.AdviceId);
        plan = view.findViewById(R.id.planId);
        FollowUp = view.findViewById(R.id.FollowUpId);

        submitBtn = view.findViewById(R.id.submitBtnId);
        imageSelect = view.findViewById(R.id.imageSelectId);

        submitBtn.setOnClickListener(this);
        imageSelect.setOnClickListener(this);


        //report layout

        reportName = view.findViewById(R.id.reportNameId);
        reportDesc = view.findViewById(R.id.reportDescId);

        reportNextBtn = view.findViewById(R.id.reportNextBtnId);
        reportDoneBtn = view.findViewById(R.id.reportDoneBtnId);
        reportLayout = view.findViewById(R.id.reportLayoutId);

        reportNextBtn.setOnClickListener(this);
        reportDoneBtn.setOnClickListener(this);


        //medicine layout

        medicineType = view.findViewById(R.id.medicineTypeId);
        medicineName = view.findViewById(R.id.medicineNameId);
        medicineWeight = view.findViewById(R.id.medicineWeightId);
        medicineDoge = view.findViewById(R.id.medicineDogeId);
        medicineDay = view.findViewById(R.id.medicineDayId);
        medicineComment = view.findViewById(R.id.medicineCommentId);
        medicineNextBtn = view.findViewById(R.id.medicineNextBtnId);
        medicineDoneBtn = view.findViewById(R.id.medicineDoneBtnId);
        medicinelayout = view.findViewById(R.id.medicineLayoutId);

        medicineNextBtn.setOnClickListener(this);
        medicineDoneBtn.setOnClickListener(this);


        //doctor info

        doneDoctor=view.findViewById(R.id.doneBtnId);
        docName=view.findViewById(R.id.docNameId);
        docAdress=view.findViewById(R.id.docAdressId);
        docSpecialist=view.findViewById(R.id.docSpecialistId);
        docDesignation=view.findViewById(R.id.docDesignationId);
        docServicePlace=view.findViewById(R.id.docServicePlaceId);
        docVenueName=view.findViewById(R.id.docVenueNameId);
        docVenueAddress=view.findViewById(R.id.docVenueAddressId);
        docVenueContact=view.findViewById(R.id.docVenueContactId);
        doctorInfoLayout=view.findViewById(R.id.doctorInfoLayoutId);

        doneDoctor.setOnClickListener(this);



    }

    /**
     * Drives the section chain: each Done hides its section and shows the next, in the order
     * doctor, medicine, investigation, then the remaining fields with Submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.submitBtnId:
                uploadPrescription();
                break;
            case R.id.imageSelectId:
                showPictureDialog();
                break;

            case R.id.doneBtnId:
                saveDoctorInfo();
                break;

            case R.id.medicineNextBtnId:
                // A medicine needs a name, a dose and a day count, while type, strength and
                // comment may be left empty.
                if (!TextUtils.isEmpty(medicineName.getText().toString()) && !TextUtils.isEmpty(medicineDoge.getText().toString()) && !TextUtils.isEmpty(medicineDay.getText().toString())) {

                    addMedicine();
                    // Only the day field is cleared, so the other entries carry over to the next
                    // medicine unless they are edited.
                    medicineDay.setText("");

                } else {
                    Toast.makeText(getActivity(), "Insert the info", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medicineDoneBtnId:
                medicinelayout.setVisibility(View.GONE);
                // Clearing the stored list makes the next addMedicine call start a new list
                // instead of resuming this one. The items entered so far stay in medicineItems for
                // addReport and uploadPrescription.
                SharedPref.write("MEDICINE", "");
                Log.d(TAG, "onClick: " + medicineItems);
                reportLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.reportNextBtnId:
                // Reports are added without checks, so an empty name and description are stored as
                // empty strings.
                addReport();

                break;

            case R.id.reportDoneBtnId:
                reportLayout.setVisibility(View.GONE);
                // Same as for MEDICINE: the investigations stay in investigationItems, and the
                // next addReport call starts a new stored list.
                SharedPref.write("REPORT", "");
                otherInfoLayout.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Builds a fresh Doctorinfo from the eight fields on each tap, replacing any earlier one, with
     * empty fields kept as empty strings. It then moves the form on to the medicine section.
     */
    private void saveDoctorInfo() {
        doctorinfo=new Doctorinfo();
        doctorinfo.setDroctorName(docName.getText().toString());
        doctorinfo.setAddress(docAdress.getText().toString());
        doctorinfo.setSpecialist(docSpecialist.getText().toString());
        doctorinfo.setDesignation(docDesignation.getText().toString());
        doctorinfo.setServicePlace(docServicePlace.getText().toString());
        doctorinfo.setVenueName(docVenueName.getText().toString());
        doctorinfo.setVenueAddress(docVenueAddress.getText().toString());
        doctorinfo.setVenueContact(docVenueContact.getText().toString());
        Log.d(TAG, "onClick: "+doctorinfo);
        Toast.makeText(getActivity(), "Fasgfdfh", Toast.LENGTH_SHORT).show();
        doctorInfoLayout.setVisibility(View.GONE);
        medicinelayout.setVisibility(View.VISIBLE);

    }


    //medicine function
    private void addMedicine() {


        // Appends one medicine from the inputs. With nothing stored under MEDICINE it adds to
        // medicineItems; otherwise it resumes the stored JSON and makes that list the new
        // medicineItems. For example, a first Next with medicine A stores [A]; a second with B
        // parses [A] and adds B, after which both the field and MEDICINE hold [A, B].
        Gson gson = new Gson();
        MedicineItem medicineItem = new MedicineItem();
        // Only a carrier for the MEDICINE JSON; apart from the medicine list, its fields stay as
        // the new object or the parsed JSON leaves them.
        prescriptioninfoItems = new PrescriptioninfoItem();

        String preMedicine = SharedPref.read("MEDICINE", "");

        if (TextUtils.isEmpty(preMedicine)) {
            medicineItem.setType(medicineType.getText().toString());
            medicineItem.setName(medicineName.getText().toString());
            medicineItem.setMgMl(medicineWeight.getText().toString());
            medicineItem.setDay(medicineDay.getText().toString());
            medicineItem.setDoge(medicineDoge.getText().toString());
            medicineItem.setComents(medicineComment.getText().toString());

            medicineItems.add(medicineItem);
            // Arrays.asList gives a fixed-size list, but it is only serialized here, and the next
            // call works on the list parsed back from JSON instead.
            prescriptioninfoItems.setMedicine(Arrays.asList(medicineItem));

        } else {
            prescriptioninfoItems = gson.fromJson(preMedicine, PrescriptioninfoItem.class);
            // Replacing the field keeps it equal to what is stored. If the stored JSON has no
            // medicine list, this is null and the branch below stores the new medicine on its own.
            medicineItems = prescriptioninfoItems.getMedicine();

            if(medicineItems!=null){
                medicineItem.setType(medicineType.getText().toString());
                medicineItem.setName(medicineName.getText().toString());
                medicineItem.setMgMl(medicineWeight.getText().toString());
                medicineItem.setDay(medicineDay.getText().toString());
                medicineItem.setDoge(medicineDoge.getText().toString());
                medicineItem.setComents(medicineComment.getText().toString());

                medicineItems.add(medicineItem);
                prescriptioninfoItems.setMedicine(medicineItems);

            }
            else{
                medicineItem.setType(medicineType.getText().toString());
                medicineItem.setName(medicineName.getText().toString());
                medicineItem.setMgMl(medicineWeight.getText().toString());
                medicineItem.setDay(medicineDay.getText().toString());
                medicineItem.setDoge(medicineDoge.getText().toString());
                medicineItem.setComents(medicineComment.getText().toString());

                prescriptioninfoItems.setMedicine(Arrays.asList(medicineItem));
            }



        }


        // The whole carrier is written back, so the stored list grows by one for each valid Next
        // until Done clears the key.
        String medicines = gson.toJson(prescriptioninfoItems);
        Log.d(TAG, "Medicine: "+ medicineItems);

        SharedPref.write("MEDICINE", medicines);


    }

    /**
     * Appends one investigation and stores JSON under REPORT that also carries the current doctor
     * info and medicine list. The first entry after a clear adds to investigationItems; later
     * entries parse the stored JSON and make its list the new investigationItems, just as
     * addMedicine does for medicines.
     */
    private void addReport() {


        Gson gson = new Gson();
        InvestigationItem investigationItem = new InvestigationItem();
        PrescriptioninfoItem prescriptioninfo = new PrescriptioninfoItem();

        String preReport = SharedPref.read("REPORT", "");

        String reports;
        if (TextUtils.isEmpty(preReport)) {
            investigationItem.setTestName(reportName.getText().toString());
            investigationItem.setTestDescription(reportDesc.getText().toString());

            investigationItems.add(investigationItem);
            prescriptioninfo.setDoctorinfo(doctorinfo);
            prescriptioninfo.setMedicine(medicineItems);
            prescriptioninfo.setInvestigation(Arrays.asList(investigationItem));


        } else {
            // This uses the same resume pattern as addMedicine. Investigations accumulate in the
            // stored JSON, and each save also copies in the current doctor info and medicine list.
            prescriptioninfo = gson.fromJson(preReport, PrescriptioninfoItem.class);
            investigationItems = prescriptioninfo.getInvestigation();

            // This is null when the stored JSON has no investigation list, and in that case the
            // new item is stored on its own.
            if(investigationItems!=null){
                investigationItem.setTestName(reportName.getText().toString());
                investigationItem.setTestDescription(reportDesc.getText().toString());
                investigationItems.add(investigationItem);

                prescriptioninfo.setDoctorinfo(doctorinfo);
                prescriptioninfo.setMedicine(medicineItems);
                prescriptioninfo.setInvestigation(investigationItems);

            }else{

                investigationItem.setTestName(reportName.getText().toString());
                investigationItem.setTestDescription(reportDesc.getText().toString());

                prescriptioninfo.setDoctorinfo(doctorinfo);
                prescriptioninfo.setMedicine(medicineItems);
                prescriptioninfo.setInvestigation(Arrays.asList(investigationItem));
            }

        }


        reports = gson.toJson(prescriptioninfo);
        Log.d(TAG, "Report: " + reports);
        // Stored for the next addReport call; uploadPrescription reads the in-memory lists, not
        // this JSON.
        SharedPref.write("REPORT", reports);


    }

    /**
     * Builds the full prescription JSON from the clinical fields, both lists and doctorinfo, then
     * posts it with the attachment and the stored patient values.
     */
    private void uploadPrescription() {


        // The pattern has no explicit locale, so day and month names follow the device's default
        // locale; the result is sent as the appointment date.
        String currentTime = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        Random r = new Random();

        // The bound is exclusive, so both numbers fall in the range 0 to 9999.
        int randomNumber = r.nextInt(10000);

        int randomNumber2 = r.nextInt(10000);


        PrescriptioninfoItem prescriptioninfoItem = new PrescriptioninfoItem();
        prescriptioninfoItem.setBP(bp.getText().toString());
        prescriptioninfoItem.setWeight(weight.getText().toString());
        prescriptioninfoItem.setChiefComplain(Chief_Complain.getText().toString());
        prescriptioninfoItem.setHistory(History.getText().toString());
        prescriptioninfoItem.setProvisionalDiagnosis(ProvisionalDiagnosis.getText().toString());
        prescriptioninfoItem.setOex(oex.getText().toString());
        prescriptioninfoItem.setTemperature(temperature.getText().toString());
        prescriptioninfoItem.setComorbidities(Comorbidities.getText().toString());
        prescriptioninfoItem.setAdvice(Advice.getText().toString());
        prescriptioninfoItem.setPlan(plan.getText().toString());
        prescriptioninfoItem.setFollowUp(FollowUp.getText().toString());
        prescriptioninfoItem.setAppointDate(currentTime);
        // For example, a randomNumber of 42 and a randomNumber2 of 7315 give appointment id A42
        // and prescription id 7315.
        prescriptioninfoItem.setAppointmentid("A" + randomNumber);
        prescriptioninfoItem.setPrecriptionid(String.valueOf(randomNumber2));
        // These are the lists as addMedicine and addReport last left them, not the stored
        // preference JSON.
        prescriptioninfoItem.setMedicine(medicineItems);
        prescriptioninfoItem.setInvestigation(investigationItems);
        prescriptioninfoItem.setDoctorinfo(doctorinfo);

        Gson gson = new Gson();
        // Serialized once here and sent as its own text part below.
        String prescriptioninfoItemJSon = gson.toJson(prescriptioninfoItem);
        Log.d(TAG, "OtherInfo: " + prescriptioninfoItemJSon);

            if (selectedFile != null) {
            try {


                File compressedImageFile = null;
                // A picture's compressed copy is what gets uploaded, but the part keeps the
                // original file's name. A PDF or text document is uploaded as it is.
                String fileType = URLConnection.guessContentTypeFromName(selectedFile.getName());
                compressedImageFile = fileType != null && fileType.startsWith("image/") ? new Compressor(getActivity()).compressToFile(selectedFile) : selectedFile;
                // The file part's body is read from compressedImageFile, which is the original
                // file for anything that is not an image.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImageFile);
                // Patientprescription is the form field the file is sent under.
                MultipartBody.Part body = MultipartBody.Part.createFormData("Patientprescription", selectedFile.getName(), requestFile);

                RequestBody codesBd = RequestBody.create(MediaType.parse("multipart/form-data"), codes);
                RequestBody PnameBd = RequestBody.create(MediaType.parse("multipart/form-data"), Pname);
                RequestBody numBd = RequestBody.create(MediaType.parse("multipart/form-data"), number);
                RequestBody infoData = RequestBody.create(MediaType.parse("multipart/form-data"), prescriptioninfoItemJSon);
                Log.d(TAG, "OtherInfo: "+body);
                // Arguments go in the order code, number, name, JSON, file, which differs from the
                // order the parts are built above. Retrofit on Android delivers these callbacks on
                // the main thread, so the toasts can be shown directly.
                sebaghorService.uploaddocuments(codesBd, numBd, PnameBd, infoData, body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {

                            Log.d(TAG, "onResponse: "+response.isSuccessful());
                            if (response.isSuccessful()) {
                                Toast.makeText(getActivity(), "Prescription Uploaded Successfully", Toast.LENGTH_SHORT).show();
                                // A successful upload closes this screen by sending a back press
                                // to the host activity.
                                getActivity().onBackPressed();
                            } else {
                                // Reached when the server answers with a non-success HTTP status.
                                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }




                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("ppp", "onFailure: "+t.getLocalizedMessage());
                        // The fragment may be detached by the time the call fails, and getActivity
                        // would then give null to the toast.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            } catch (Exception e) {
                // Catches failures while compressing the picture or building the request, in which
                // case the call is never enqueued.
                Log.d("ppp", "storeBriefFile: "+e.getLocalizedMessage());
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }



        }


    }

    /**
     * Offers two sources: item index 0 opens the document picker and index 1 opens the camera,
     * matching the switch below.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getContext());
        pictureDialog.setTitle("Select Photo");
        String[] pictureDialogItems = {"select document from memory card", "capture picture from camera"};

        pictureDialog.setItems(pictureDialogItems,
                (dialog, which) -> {

                    switch (which) {
                        case 0:
                            browseFileIntent();

                            break;
                        case 1:
                            sendTakePictureIntent();

                            break;
                    }
                });


        pictureDialog.show();
    }

    /**
     * Opens a picker limited to images, plain text and PDF.
     */
    private void browseFileIntent() {
        String[] mimeTypes = {"image/*", "text/plain", "application/pdf"};

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // From KitKat on, the intent takes the wildcard type plus the three types as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            galleryIntent.setType("*/*");
            galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            StringBuilder mimeTypesStr = new StringBuilder();
            for (String mimeType : mimeTypes) {
                mimeTypesStr.append(mimeType).append("|");
            }
            galleryIntent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        // The chooser's result comes back through onActivityResult with FILE_SELECT_CODE.
        startActivityForResult(Intent.createChooser(galleryIntent, "ChooseFile"), FILE_SELECT_CODE);
    }

    /**
     * FILE_SELECT_CODE tags picker results in onActivityResult, and
     * MY_PERMISSIONS_REQUEST_READ_STORAGE tags the storage permission answer.
     */
    private static final int FILE_SELECT_CODE = 12;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 11;
    /**
     * The last decoded camera picture, reassigned on each capture result.
     */
    Bitmap bitmap;

    /**
     * Handles both the camera and the picker results. The camera branch checks
     * REQUEST_PICTURE_CAPTURE (1) and the switch checks FILE_SELECT_CODE (12), so a given result
     * reaches at most one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if ((resultCode != Activity.RESULT_CANCELED) && (requestCode == REQUEST_PICTURE_CAPTURE)) {

            // now we check if the activity result was OK
            if (resultCode == Activity.RESULT_OK) {

                // The camera wrote to pictureFilePath through EXTRA_OUTPUT, so the picture is read
                // from there and not from data. If no file exists, selectedFile keeps its earlier
                // value.
                File imgFile = new File(pictureFilePath);
                    if (imgFile.exists()) {
                    selectedFile = imgFile;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    Uri imageUri = Uri.fromFile(imgFile);
                    try {

                        bitmap = MediaStore.Images.Media.
                                getBitmap(getActivity().getContentResolver(), imageUri);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The preview is half size in each dimension with integer division, so 4000 by
                    // 3000 becomes 2000 by 1500 and an odd width of 1001 becomes 500. The
                    // full-size file is the one that is uploaded.
                    Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                    imageSelect.setImageBitmap(bitmapResized);
                    bitmapResized.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                    byte[] b = outputStream.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);



                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FILE_SELECT_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    // FileUtils turns the returned content URI into a File that the upload can
                    // read.
                    selectedFile = FileUtils.getFile(getContext(), data.getData());

                    // For a PDF or text file BitmapFactory returns null, so the preview is cleared
                    // rather than showing the document.
                    Bitmap myBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                    imageSelect.setImageBitmap(myBitmap);

                    if (selectedFile != null) {
                        long size = selectedFile.length();
                    }


                }
                break;
        }
    }

    /**
     * Continues the browse or capture step once the user has answered the matching permission
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    browseFileIntent();

                } else {
                    // permission denied
                    Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case MY_CAMERA_PERMISSION_CODE:   // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   // permission was granted
                    sendTakePictureIntent();

                } else {
                    // permission denied
                    Toast.makeText(getContext(), "camera permission denied", Toast.LENGTH_LONG).show();
                }
        }
    }


    /**
     * Starts the camera app with a new empty file as its output, and does nothing when no app can
     * handle the capture intent.
     */
    private void sendTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("android.intent.extra.finishOnCompletion", true);

        // ensure that there's a camera activity to handle the intent


        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            // file to save the picture
            File pictureFile = null;

            // create the file where the photo should go
            try {
                // The earlier selection stays until the camera returns a picture, so a failure
                // here or a cancelled capture keeps it for Submit.
                pictureFile = getPictureFile();
                if (pictureFile == null) {
                    return;
                }
            } catch (IOException e) {
                Toast.makeText(getContext(), "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            // FileProvider gives a content URI for the file under the app's authority, which the
            // camera app can write to; it throws if the file lies outside the provider's
            // configured paths.
            Uri photoUri = FileProvider.getUriForFile(getActivity(),
                    "com.quameza.sebaghor.fileprovider",
                    pictureFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result returns to onActivityResult under REQUEST_PICTURE_CAPTURE.
            startActivityForResult(takePictureIntent, REQUEST_PICTURE_CAPTURE);
        }
    }

    /**
     * Creates the empty JPEG that the camera will fill, in the app's external pictures directory,
     * and records its path.
     */
    private File getPictureFile() throws IOException {
        // The name holds a 14-digit timestamp, and createTempFile adds its own random digits
        // before .jpg, so captures within the same second still get distinct files.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "ZOFTINO_" + timestamp;
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        // Saved in the field because onActivityResult receives no path and reads it from here.
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Request code matched in onRequestPermissionsResult for the camera permission.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 111;

    /**
     * Request code for the camera intent, checked first in onActivityResult.
     */
    static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * Set by getPictureFile before each capture and read when the capture result arrives; a new
     * capture overwrites it.
     */
    private String pictureFilePath;


}
