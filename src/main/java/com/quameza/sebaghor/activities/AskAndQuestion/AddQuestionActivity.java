/*
 * Lets the user write a new question or edit an existing one, choosing a department, an optional
 * image and whether to hide their identity, then sends it to the server. onCreate fills the
 * department spinner from cached JSON or from a server call, switches to edit mode when the
 * launching intent carries question JSON, and wires up the submit button and the image picker. On
 * submit, the department and text are checked, then the question goes to submitNewQuestion or
 * submitQuestionUpdate depending on whether that JSON was given. Both send a multipart upload when
 * imagePath is non-empty and a plain-field call otherwise, and both finish with RESULT_OK when the
 * server reports success. The fields identityFlag, imagePath and editingQuestion carry state
 * between the listeners and these calls.
 */
package com.quameza.sebaghor.activities.AskAndQuestion;

import android.Manifest;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.adapter.CustomDepartmentAdapterSpinner;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails.QuestionDetailsResponse;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.FileUtils;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;

import app.core.impl.callback.DepartmentsCallback;
import app.main.core.activities.ambulance.ImageFileTask;
import app.main.core.activities.ambulance.ImagePermissionErrorListener;
import app.main.core.activities.ambulance.ImagePermissionListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen serves both creating and editing a question. Edit mode is chosen once, in onCreate,
 * from the "questionData" intent extra, and stays fixed for the life of the activity.
 */
public class AddQuestionActivity extends AppCompatActivity {

    public Spinner departmentSpinner;
    public EditText questionEditText;
    public Button submitButton;
    public SebaghorApiService apiService;
    public List<Alldepartment> departments = new ArrayList<>();
    public LinearLayout selectImageLayout;
    public TextView imageName;
    public ImageView postImage;
    /**
     * Starts empty, so questions are sent without a file. Both submit methods check isEmpty() and
     * switch to the multipart upload only once a path has been assigned here.
     */
    public String imagePath = "";
    /**
     * Non-null means edit mode. The submit listener checks this field, not editingQuestion, to
     * choose between update and create.
     */
    public String questionJson = null;
    public CheckBox identityCheckBox;
    public Toolbar toolbar;
    /**
     * Set only when the question JSON parses. If parsing throws, it stays null while questionJson
     * is non-null, and pressing submit would then fail on getQuestionId().
     */
    public QuestionListData editingQuestion;
    // Hide-identity flag sent with the question: "1" or "0"
    public String identityFlag = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.question_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // ProgressLoader and SharedPref are initialised before anything below reads from them,
        // such as the SharedPref.read calls for the department cache.
        ProgressLoader.init(AddQuestionActivity.this);
        SharedPref.init(AddQuestionActivity.this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        departmentSpinner = findViewById(R.id.departmentSpinnerId);
        questionEditText = findViewById(R.id.questionEt);
        submitButton = findViewById(R.id.submitBtn);
        selectImageLayout = findViewById(R.id.selectImageLayout);
        imageName = findViewById(R.id.imageName);
        postImage = findViewById(R.id.postImage);
        identityCheckBox = findViewById(R.id.identity_checkbox);


        // Needed because Gson cannot recover the element type of a generic List at runtime without
        // it.
        Type token = new TypeToken<List<Alldepartment>>() {}.getType();
        // An empty cache fetches departments from the server through DepartmentsCallback. A
        // non-empty cache fills the spinner straight from the stored JSON.
        if (SharedPref.read("ALL_DEPARTMENTS", "").isEmpty()) {
            apiService.getAllDepartment().enqueue(new DepartmentsCallback(this));
        } else {
            // The prompt entry goes in first, so it sits at index 0 and the spinner opens on it.
            departments.add(new Alldepartment(getResources().getString(R.string.Please_Select_department)));
            departments.addAll(new Gson().fromJson(SharedPref.read("ALL_DEPARTMENTS", ""), token));
            // Removes the element at index 1, which is the first cached department. For example, a
            // cache of [A, B, C] gives [prompt, A, B, C] and then [prompt, B, C].
            departments.remove(1);
            CustomDepartmentAdapterSpinner allSpecialistDepartmentsAdapter = new CustomDepartmentAdapterSpinner(AddQuestionActivity.this, departments);
            departmentSpinner.setAdapter(allSpecialistDepartmentsAdapter);
        }

        identityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Convert boolean to 1 or 0
                identityFlag = isChecked ? "1" : "0";
            }
        });

        questionJson = getIntent().getStringExtra("questionData");

        // When the extra is present, the form is pre-filled from it. Any parse or getter exception
        // is swallowed, which leaves the form in whatever state it had reached.
        if (questionJson != null) {
            try {
                editingQuestion = new Gson().fromJson(questionJson, QuestionListData.class);
                toolbar.setTitle("Edit Post");
                questionEditText.setText(editingQuestion.getQuestion());
                submitButton.setText("Update");
                Log.wtf("deptName", new Gson().toJson(editingQuestion));
                // The department is matched by name, not by id, through the helper on the
                // application class.
                departmentSpinner.setSelection(ApplicationClass.getSpinnerIndex(departmentSpinner, editingQuestion.getDepartmentName()));

                // Checking the box fires the listener above, so identityFlag becomes "1".
                // Unchecking an already unchecked box fires nothing, but the flag is already "0".
                // Any value other than "0" or "1" leaves the box as it is.
                if (editingQuestion.getHide_identity().equals("0")) {
                    identityCheckBox.setChecked(false);
                } else if(editingQuestion.getHide_identity().equals("1"))  {
                    identityCheckBox.setChecked(true);
                }
            } catch (Exception ignored) {}
        }

        submitButton.setOnClickListener(v -> {
            // The spinner has no item until the departments arrive; that counts as none chosen.
            Alldepartment selectedDepartment = (Alldepartment) departmentSpinner.getSelectedItem();
            String selectedDepartmentId = selectedDepartment == null ? null : selectedDepartment.getDepartmentId();
            String questionText = questionEditText.getText().toString();
            Log.wtf("deptID", selectedDepartmentId);

            // The department is checked before the text, so a form with neither filled in only
            // shows the department toast.
            if (selectedDepartmentId == null) {
                Toast.makeText(this, "Please select department", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only an empty string is rejected. Text made only of spaces passes and is sent.
            if (questionText.isEmpty()) {
                questionEditText.requestFocus();
                questionEditText.setError("Your Questions");
                return;
            }

            if (questionJson != null) {
                submitQuestionUpdate(questionText, editingQuestion.getQuestionId(), selectedDepartmentId);
            } else {
                submitNewQuestion(questionText, selectedDepartmentId);
            }
        });

        selectImageLayout.setOnClickListener(this::pickImage);
    }

    /**
     * Shows the loader, builds one callback, then picks the endpoint by whether an image path is
     * set. The callback dismisses the loader on both success and failure. Only a status code of 1
     * shows the server message and closes the screen with RESULT_OK. Any other code leaves the
     * user on the form with no message.
     */
    public final void submitNewQuestion(String questionText, String department) {
        ProgressLoader.show();
        Call<QuestionDetailsResponse> call;
        Callback<QuestionDetailsResponse> callback = new Callback<QuestionDetailsResponse>() {
            @Override
            public void onResponse(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                Log.wtf("response", new Gson().toJson(response.body()));
                ProgressLoader.dismiss();
                // A null body throws here, and the exception is ignored, so the user stays on the
                // form.
                try {
                    if (response.body().getStatusCode() == 1) {
                        ProgressLoader.dismiss();
                        Toasty.success(AddQuestionActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                        Intent intent = new Intent(AddQuestionActivity.this, AskAndQuestionActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception ignored) {}
            }
            @Override
            public void onFailure(Call<QuestionDetailsResponse> call, Throwable t) { ProgressLoader.dismiss(); }
        };

        // In the multipart branch every text field, including the patient id from SharedPref and
        // the phone number, is wrapped as its own RequestBody part. The file goes under the form
        // name "question_image" with its own file name.
        if (!imagePath.isEmpty()) {
            File imageFile = new File(imagePath);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("question_image", imageFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile));

            RequestBody patientIdRequest = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("PATIENT_ID", ""));
            RequestBody selectedDepIdRequest = RequestBody.create(MediaType.parse("multipart/form-data"), department);
            RequestBody questionRequest = RequestBody.create(MediaType.parse("multipart/form-data"), questionText);

            RequestBody identityRequest =  RequestBody.create(MediaType.parse("multipart/form-data"), identityFlag);
            RequestBody phoneRequest =  RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());


            call = apiService.addNewQuestions(patientIdRequest, selectedDepIdRequest, questionRequest, imagePart,identityRequest,phoneRequest);

        } else {
            Log.wtf("info", SharedPref.read("PATIENT_ID", "") + " " + department + " " + questionText + " ");
            // Without an image, the same values go as plain arguments to a different endpoint.
            call = apiService.addNewQuestionsWithOutImage(SharedPref.read("PATIENT_ID", ""), department, questionText, identityFlag,SharedPref.getPhoneNumber());
        }
        call.enqueue(callback);
    }

    /**
     * Mirrors submitNewQuestion, with the question id added to both the multipart and the plain
     * request. The success handling is the same: a status of 1 shows the message and finishes with
     * RESULT_OK, and anything else leaves the screen open.
     */
    public final void submitQuestionUpdate(String questionText, String questionId, String department) {
        ProgressLoader.show();
        Call<QuestionDetailsResponse> call;
        Callback<QuestionDetailsResponse> callback = new Callback<QuestionDetailsResponse>() {
            @Override
            public void onResponse(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                Log.wtf("response", new Gson().toJson(response.body()));
                ProgressLoader.dismiss();
                try {
                    if (response.body().getStatusCode() == 1) {
                        Toasty.success(AddQuestionActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                        Intent intent = new Intent(AddQuestionActivity.this, AskAndQuestionActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception ignored) {}
            }
            @Override
            public void onFailure(Call<QuestionDetailsResponse> call, Throwable t) { ProgressLoader.dismiss(); }
        };

        // The image part is sent only when a new file was picked during this edit. Otherwise the
        // update goes through the endpoint without an image.
        if (!imagePath.isEmpty()) {
            File imageFile = new File(imagePath);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("question_image", imageFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile));

            RequestBody patientIdRequest = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("PATIENT_ID", ""));
            RequestBody selectedDepIdRequest = RequestBody.create(MediaType.parse("multipart/form-data"), department);
            RequestBody questionRequest = RequestBody.create(MediaType.parse("multipart/form-data"), questionText);
            RequestBody questionIdRequest = RequestBody.create(MediaType.parse("multipart/form-data"), questionId);

            RequestBody identityRequest =  RequestBody.create(MediaType.parse("multipart/form-data"), identityFlag);
            RequestBody phoneRequest=  RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());


            Log.wtf("info_inside_file", SharedPref.read("PATIENT_ID", "") + " " + department + " " + questionText + "  " + questionId + " ");

            call = apiService.updateQuestions(patientIdRequest, selectedDepIdRequest, questionRequest, questionIdRequest, imagePart,identityRequest,phoneRequest);

        } else {
            Log.wtf("info", SharedPref.read("PATIENT_ID", "") + " " + department + " " + questionText + "  " + questionId + " ");
            call = apiService.updateQuestionsWithOutImage(SharedPref.read("PATIENT_ID", ""), department, questionText, questionId, identityFlag,SharedPref.getPhoneNumber());
        }
        call.enqueue(callback);
    }

    /**
     * Runs the Dexter permission check for camera and storage, then separately tests write-storage
     * and camera with ContextCompat.
     */
    public void pickImage(View v) {
        ApplicationClass.preventMultiClick(selectImageLayout);
        Dexter.withActivity(AddQuestionActivity.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new ImagePermissionListener(this)
        ).withErrorListener(new ImagePermissionErrorListener(this)).onSameThread().check();

        // The request fires when storage write or camera is denied. Only when both are granted
        // does the gallery picker open at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 107. On this path the picker is not opened, so the user has to tap
            // again once the permissions are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 107);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The second argument is the launch options, passed here as null.
            imagePickerLauncher.launch(pickIntent, null);
        }
    }

    // Shows the picked image and hands its path to ImageFileTask.
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Cancelled picks and results without data are ignored. Any exception from resolving
            // the path or decoding the file is only logged under the tag "TAG".
            if (result.getResultCode() == RESULT_OK) {
                try {
                    if (result.getData() != null) {
                        Uri selectedImage = result.getData().getData();
                        // FileUtils turns the content URI from the picker into a file-system path,
                        // which File and BitmapFactory need.
                        String path = FileUtils.getPath(AddQuestionActivity.this, selectedImage);
                        File file = new File(path);
                        imageName.setText(file.getName());
                        postImage.setVisibility(View.VISIBLE);
                        postImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        // Here, this refers to the anonymous ActivityResultCallback, not the
                        // activity. The activity is passed separately as the second argument.
                        new ImageFileTask(this, AddQuestionActivity.this).execute(path);
                    }
                } catch (Exception e) {
                    Log.d("TAG", "" + e.getLocalizedMessage());
                }
            }
        }
    });

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen without saving. The event is still passed to
        // the superclass, and its return value is returned.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
