/*
 * Collects a new patient's name, age or date of birth, and gender, then sends them to
 * createPatient along with the stored country code, phone number and token. Typing an age rewrites
 * the date-of-birth field to January 1 of the year that many years back. Tapping the field opens a
 * date picker that overwrites it. On status 1, the returned patient data is saved to SharedPref
 * and HomeActivity is opened. The progress dialog shown on submit is dismissed by either callback.
 */
package com.quameza.sebaghor.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListActivity extends AppCompatActivity {

    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.dob)
    EditText dob;
    @BindView(R.id.gender)
    RadioGroup gender;
    @BindView(R.id.createBtnId)
    Button createBtnId;

    /**
     * Looked up with findViewById instead of being bound, so it is only set after setContentView
     * in onCreate.
     */
    EditText nameEdit;


    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;
    SpotsDialog spotsDialog;
    SebaghorService sebaghorService;

    /**
     * Read once in onCreate from the "CODE" and "NUMBER" keys, defaulting to "", and reused for
     * every create request.
     */
    String code, number;

    private  String TAG = "UserListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        ButterKnife.bind(this);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and adding the system-bar-background flag let the black
        // colour apply to the status bar.
        window.setStatusBarColor(Color.parseColor("#000000"));

        spotsDialog = new SpotsDialog(this, R.style.Custom);
        // Initialised here, before the reads of code and number just below.
        SharedPref.init(this);

        nameEdit = findViewById(R.id.nameEditId);

        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);

        code = SharedPref.read("CODE","");
        number = SharedPref.read("NUMBER","");

        Log.d(TAG, "onCreate: "+code+number);


        age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipping empty text keeps Integer.parseInt from receiving "", which would throw,
                // when the age field is cleared.
                if (!s.toString().isEmpty()){
                    changeDobAccordingToAge(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * For input "30", the field becomes thirty years before the current year, followed by
     * "-01-01", replacing any date picked earlier.
     */
    private void changeDobAccordingToAge(String s) {
            int inputAge = Integer.parseInt(s);
            String birthDate = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - inputAge)+"-01-01";

            dob.setText(birthDate);

    }


    /**
     * gender arrives as "Male", "Female" or ""; dob is sent as whatever text was last written,
     * either "-01-01" from the age watcher or the picker's unpadded form.
     */
    private void getCreatePatient(String gender) {
        Log.d(TAG, "getCreatePatient: "+gender+" "+dob.getText().toString());
        sebaghorService.createPatient(code,number,nameEdit.getText().toString().trim(),gender,dob.getText().toString(),SharedPref.read("token_key","")).enqueue(new Callback<CreatePatientResponse>() {
            @Override
            public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                // Dismissed before any check, so the dialog closes for every response, including
                // error responses.
                spotsDialog.dismiss();
                try {
                    // A null body or a status other than 1 only closes the dialog; a toast appears
                    // only when an exception is thrown here.
                    if (response.body()!=null) {
                        if (response.body().getStatusCode() == 1) {
                            SharedPref.write("PATIENTID", response.body().getData().getPatientid());
                            SharedPref.write("PATIENTNAME", response.body().getData().getPatientName());

                            // The whole data object is also stored as JSON under PATIENTINFO,
                            // alongside the separate id and name keys.
                            SharedPref.write("PATIENTINFO",new Gson().toJson(response.body().getData()));

                            Log.d("PATIENTINFO",new Gson().toJson(response.body().getData()));

                            // The name is read from the edit field when the response arrives, not
                            // when the button was pressed.
                            Intent intent = new Intent(UserListActivity.this, HomeActivity.class);
                            intent.putExtra("NAME", nameEdit.getText().toString());
                            SharedPref.write("NAME", nameEdit.getText().toString());
                            // finish is not called, so this activity stays on the back stack under
                            // HomeActivity.
                            startActivity(intent);

                        }
                    }
                }catch (Exception e){
                    Log.d(TAG, "getCreatePatient: "+e.getLocalizedMessage());
                    Toast.makeText(UserListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                // A failure only logs the error and closes the dialog; no message is shown to the
                // user.
                Log.d("ppp", "onFailure: "+t.getLocalizedMessage());
                spotsDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.createBtnId, R.id.dob})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.createBtnId:

                // TextUtils.isEmpty does not trim, so a name of spaces passes this check but is
                // sent as "" after trim in getCreatePatient.
                if (TextUtils.isEmpty(nameEdit.getText().toString())){
                    nameEdit.setError(getResources().getString(R.string.Please_Insert_Name));
                    nameEdit.requestFocus();
                }else {
                    // Shown before the request starts; both onResponse and onFailure dismiss it.
                    spotsDialog.show();

                    try {
                        // Any checked id other than male, including -1 when nothing is checked,
                        // sends "Female".
                        if (gender.getCheckedRadioButtonId() == R.id.male){
                            getCreatePatient("Male");
                        }else{
                            getCreatePatient("Female");
                        }
                    }catch (Exception e){
                        // If reading the radio group throws, the request still goes out with an
                        // empty gender.
                        getCreatePatient("");
                    }
                }


                break;
            case R.id.dob:
                // A new listener and dialog are created on every tap of the date field.
                dateSetListener = (datePicker, year, month, dayOfMonth) -> {

                    // DatePicker months start at zero, so year Y, month 2 and day 5 give "Y-3-5",
                    // without the zero padding the age path uses.
                    String monthNumber = String.valueOf(month+1);
                    String dateOfBirth = year +"-"+ monthNumber +"-"+ dayOfMonth;
                    dob.setText(""+ dateOfBirth);
                };

                // The picker opens on today's date, not on the date already in the field.
                final Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                final int month = cal.get(Calendar.MONTH);
                final int day = cal.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(UserListActivity.this, R.style.datepicker, dateSetListener, year, month, day);
                datePickerDialog.show();

                break;
        }
    }
}
