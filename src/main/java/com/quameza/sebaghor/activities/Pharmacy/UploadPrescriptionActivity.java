/*
 * Gathers a prescription file and a note and submits them as one multipart request with the
 * patient id, phone number and stored pharmacy selection. The file can come from the "fileUrl"
 * extra, whose name and size are shown at start, or from a picker run through filePickerLauncher.
 * The picker's result is resolved to a path and handed to ImageFileTask. submitPrescription checks
 * the note first, then that a file path is present, and uses selectedFilePath before fileUrl.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.FileUtils;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.core.activities.ambulance.ImageFileTask;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPrescriptionActivity extends AppCompatActivity {

    public SebaghorApiService apiService;
    public Toolbar toolbar;
    public ImageView uploadImageView;
    public TextView fileNameView,fileSizeView;
    public EditText questionEditText;
    public Button submitButton;
    /**
     * Both paths start empty, and submitting needs at least one of them to be non-empty.
     */
    public String fileUrl ="",selectedFilePath="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_prescription);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.nurse_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SharedPref.init(UploadPrescriptionActivity.this);
        // ProgressLoader is set up here so submitPrescription can show it while the upload runs.
        ProgressLoader.init(this);
        apiService = AppConfig.getRetrofit(UploadPrescriptionActivity.this).create(SebaghorApiService.class);

        uploadImageView = findViewById(R.id.uploadPrescription);
        fileNameView = findViewById(R.id.fileName);
        fileSizeView = findViewById(R.id.fileSize);
        questionEditText = findViewById(R.id.questionEt);
        submitButton = findViewById(R.id.submitBtn);

        String extraFileUrl = getIntent().getStringExtra("fileUrl");

        // Without the extra, the file name and size fields keep their layout defaults.
        if (extraFileUrl != null) {
            try {
                fileUrl = extraFileUrl;
                File file = new File(extraFileUrl);
                fileNameView.setText(file.getName());
                // A path that does not exist has a File.length of 0 and is shown as "0 KB".
                fileSizeView.setText(formatFileSize(file));
                uploadImageView.setImageDrawable(getResources().getDrawable(R.drawable.file));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        uploadImageView.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select File Type");

            // The first choice opens the image gallery, the second a document picker for PDF
            // files. Only the second one asks for storage permission first.
            String [] items = new String[]{"Image File","PDF File"};

            // Position 0 is "Image File" and position 1 is "PDF File", matching the order of items
            // above.
            builder.setItems(items, (dialog, position) -> {

                switch (position){
                    case 0:
                        openImagePicker();
                        break;
                    case 1:
                        pickFileWithPermission();
                        break;
                }
            });
            builder.show();
        });

        submitButton.setOnClickListener(this::submitPrescription);

    }

    public final void pickFileWithPermission() {
        // Without storage permission this call only asks for it with code 108, and the picker
        // opens on a later tap once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 108);
        }else {
            // GET_CONTENT with CATEGORY_OPENABLE restricts the choice to PDF documents that can be
            // opened as a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf");
            filePickerLauncher.launch(intent,null);
        }
    }
    public final void openImagePicker() {
        // ACTION_PICK on the external images collection opens the gallery; no permission check is
        // made first.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        filePickerLauncher.launch(intent,null);
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker is ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Handle the result data
                        try {
                            if (result.getData() != null) {
                                Uri selectedFileUri = result.getData().getData();
                                // An unreadable URI throws here and ends in the toast below.
                                InputStream input = getContentResolver().openInputStream(selectedFileUri);
                                BitmapFactory.decodeStream(input);
                                input.close();

                                //Get real Path File
                                String pathFile = FileUtils.getPath(UploadPrescriptionActivity.this,selectedFileUri);

                                new ImageFileTask(this,UploadPrescriptionActivity.this).execute(pathFile);
                            }
                        } catch (Exception e) {
                            // Any failure while reading or resolving the chosen file is logged and
                            // reported with a toast.
                            Log.d("TAG", "" + e.getLocalizedMessage());
                            Toast.makeText(UploadPrescriptionActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

    public void submitPrescription(View v){

        String message = questionEditText.getText().toString();

        // The note is checked first; an empty one shows an error on the field and sends nothing.
        if (message.isEmpty()) {
            questionEditText.requestFocus();
            questionEditText.setError("Notes");
        }else if (selectedFilePath.isEmpty() && fileUrl.isEmpty()){
            Toast.makeText(this, getString(R.string.upload_prescription), Toast.LENGTH_SHORT).show();
        } else {


            File file;

            // A freshly chosen file takes priority over the one passed in the intent.
            if (!selectedFilePath.isEmpty()){
                file = new File(selectedFilePath);
            } else {
                file = new File(fileUrl);
            }
            //Create MultiPart
            MultipartBody.Part part;
            // The whole file is the body of the "prescription" form field, sent under its own file
            // name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part = MultipartBody.Part.createFormData("prescription", file.getName(), requestFile);

            RequestBody patientId = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("PATIENT_ID",""));
            // The JSON saved by PharmacyListActivity's next button; if it was never written, an
            // empty string is sent.
            RequestBody pharmacyList = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("pharmacyList",""));
            RequestBody msg = RequestBody.create(MediaType.parse("multipart/form-data"), message);
            RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());

            // The loader is shown before the asynchronous call, and PrescriptionUploadCallback
            // receives this activity.
            ProgressLoader.show();
            apiService.addMedicineRequest(
                    patientId,
                    pharmacyList,
                    msg,
                    part,
                    phone
            ).enqueue(new PrescriptionUploadCallback(UploadPrescriptionActivity.this));
        }
    }

    /**
     * Uses integer division and shows MB only when the whole megabytes exceed 1. For example,
     * 1,572,864 bytes gives 1536 KB and 1 MB, so it returns "1536 KB"; 3 MB returns "3 MB"; 500
     * bytes returns "0 KB".
     */
    public final String formatFileSize(File file){

        String sizeText = "";
        long fileSize = file.length();
        long kb = fileSize / 1024;
        long mb = kb / 1024;
        Log.wtf("fileSize", String.valueOf(mb) + " MB");

        if ((int) mb > 1){
            sizeText = mb + " MB";
        } else {
            sizeText = kb + " KB";
        }

        return sizeText;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
