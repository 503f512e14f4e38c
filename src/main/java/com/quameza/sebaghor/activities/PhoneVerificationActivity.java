/*
 * Runs sign-in as a chain of asynchronous calls, each started from the previous call's success
 * callback: sendCode, verifyCode, checkPatient, loadPatient, loadAppConfig, openHome. The phone
 * field holds the number from the last sendCode, and every later step reuses it. The progress
 * loader is shown once per chain and dismissed only where a branch ends, so every exit path must
 * dismiss it. Once the code is accepted, failures in loading the patient or the config do not stop
 * sign-in: each falls back to what is already known and still opens Home.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.OtpResponse;
import com.quameza.sebaghor.modelClass.appConfig.AppConfigResponse;
import com.quameza.sebaghor.modelClass.checkPatientInfoClass.CheckPatientResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in: the phone number gets a one-time code (verifycode_send), the code is checked
 * (phoneverification), then a known number loads its patient (check_info_by_phone, getpatientinfo)
 * and the app config before Home opens; a new number goes on to registration (UserListActivity).
 * This is where the patient keys that both generations of screens read are written.
 */
public class PhoneVerificationActivity extends AppCompatActivity {

    /**
     * Stored under CODE and sent alongside the typed number; it is never prefixed onto NUMBER.
     */
    private static final String COUNTRY_CODE = "+88";

    EditText phoneEdit, codeEdit;
    LinearLayout codeLayout;
    SebaghorApiService apiService;
    /**
     * Set only by sendCode. verifyCode and the later steps reuse it, so the number checked is the
     * one the code was sent to, even if the box is edited afterwards.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        SharedPref.init(this);
        // Both utilities are initialised with this context before any read or loader call below.
        ProgressLoader.init(this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        phoneEdit = findViewById(R.id.phoneNumberEdit);
        codeEdit = findViewById(R.id.verificationCodeEdit);
        codeLayout = findViewById(R.id.verificationCodeLayout);
        Button sendCodeBtn = findViewById(R.id.sendCodeBtn);
        Button verifyBtn = findViewById(R.id.verifyBtn);

        sendCodeBtn.setOnClickListener(v -> sendCode());
        verifyBtn.setOnClickListener(v -> verifyCode());
    }

    private void sendCode() {
        phone = phoneEdit.getText().toString().trim();
        // Only emptiness is checked; any other text is sent exactly as typed.
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError(getString(R.string.enter_phone_number));
            phoneEdit.requestFocus();
            return;
        }
        ProgressLoader.show();
        apiService.sendLocalOtp(phone).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                ProgressLoader.dismiss();
                // Success only reveals the code box; pressing send again requests another code for
                // the current text.
                if (response.body() != null && response.body().getStatusCode() == 1) {
                    codeLayout.setVisibility(View.VISIBLE);
                    Toasty.success(PhoneVerificationActivity.this, getString(R.string.verification_code_sent), Toast.LENGTH_SHORT, true).show();
                } else {
                    Toasty.error(PhoneVerificationActivity.this, getString(R.string.verification_code_not_sent), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                ProgressLoader.dismiss();
                Toasty.error(PhoneVerificationActivity.this, getString(R.string.verification_code_not_sent), Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void verifyCode() {
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeEdit.setError(getString(R.string.enter_verification_code));
            codeEdit.requestFocus();
            return;
        }
        ProgressLoader.show();
        apiService.otpVerification(phone, code).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                // CODE, NUMBER and PATIENT_NUMBER are written only after the code is accepted, so
                // a failed attempt leaves the stored number unchanged.
                if (response.body() != null && response.body().getStatusCode() == 1) {
                    SharedPref.write("CODE", COUNTRY_CODE);
                    SharedPref.write("NUMBER", phone);
                    SharedPref.write("PATIENT_NUMBER", phone);
                    checkPatient();
                } else {
                    // The loader is dismissed here because the chain stops; on success it stays up
                    // until openHome.
                    ProgressLoader.dismiss();
                    codeEdit.setError(getString(R.string.wrong_verification_code));
                    Toasty.error(PhoneVerificationActivity.this, getString(R.string.wrong_verification_code), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                ProgressLoader.dismiss();
                Toasty.error(PhoneVerificationActivity.this, getString(R.string.Please_Check_Your_Network), Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void checkPatient() {
        apiService.checkInfoByPhone(COUNTRY_CODE, phone).enqueue(new Callback<CheckPatientResponse>() {
            @Override
            public void onResponse(Call<CheckPatientResponse> call, Response<CheckPatientResponse> response) {
                // Status 1 with data means a known number. Anything else, including status 1 with
                // no data, is treated as a new number.
                if (response.body() != null && response.body().getStatusCode() == 1 && response.body().getData() != null) {
                    loadPatient(response.body().getData());
                } else {
                    // a number the backend does not know: registration
                    ProgressLoader.dismiss();
                    // finish removes sign-in from the back stack, so back from registration does
                    // not return here.
                    startActivity(new Intent(PhoneVerificationActivity.this, UserListActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheckPatientResponse> call, Throwable t) {
                ProgressLoader.dismiss();
                Toasty.error(PhoneVerificationActivity.this, getString(R.string.Please_Check_Your_Network), Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void loadPatient(PatientInfoData patient) {
        // The call carries the stored token_key (empty when none is saved) and the string
        // "android"; the patient and log ids come from the phone-check result.
        apiService.getPatientData(patient.getPatientId(), SharedPref.read("token_key", ""), "android", patient.getLog_id(), phone)
                .enqueue(new Callback<PatientInfoResponse>() {
                    @Override
                    public void onResponse(Call<PatientInfoResponse> call, Response<PatientInfoResponse> response) {
                        if (response.body() != null && response.body().getStatusCode() == 1 && response.body().getData() != null) {
                            savePatient(response.body().getData());
                        } else {
                            // If the full record cannot be fetched, the shorter record from the
                            // phone check is saved instead, so the patient keys are written on
                            // every path to Home.
                            savePatient(patient);
                        }
                        loadAppConfig();
                    }

                    @Override
                    public void onFailure(Call<PatientInfoResponse> call, Throwable t) {
                        savePatient(patient);
                        loadAppConfig();
                    }
                });
    }

    /** Writes the patient under the keys the newer screens read; Home calls it for the patient it switches to. */
    static void savePatient(PatientInfoData patient) {
        // PATIENT_INFO holds the whole record as JSON; the other keys copy single fields for
        // direct reads.
        SharedPref.write("PATIENT_ID", patient.getPatientId());
        SharedPref.write("PATIENT_LOG_ID", patient.getLog_id());
        SharedPref.write("PATIENT_INFO", new Gson().toJson(patient));
        SharedPref.write("PATIENT_NAME", patient.getPatientName());
        SharedPref.write("PATIENT_ADDRESS", patient.getAddress());
        SharedPref.write("PATIENT_REFERRAL_CODE", patient.getReferral_code());
        // HomeActivity finds the patient again through createpatient with CODE, NUMBER and NAME.
        SharedPref.write("NAME", patient.getPatientName());
    }

    /** Forgets, at logout, every patient key savePatient and the number check write. */
    static void forgetPatient() {
        // NAME, CODE and NUMBER are not in this list, so they survive logout.
        for (String key : new String[]{"PATIENT_ID", "PATIENT_LOG_ID", "PATIENT_INFO", "PATIENT_NAME",
                "PATIENT_NUMBER", "PATIENT_ADDRESS", "PATIENT_REFERRAL_CODE"}) {
            // A null write is how this code clears a key.
            SharedPref.write(key, null);
        }
    }

    private void loadAppConfig() {
        apiService.getAppConfig().enqueue(new Callback<AppConfigResponse>() {
            @Override
            public void onResponse(Call<AppConfigResponse> call, Response<AppConfigResponse> response) {
                if (response.body() != null) {
                    // The whole response is stored as JSON; with no body, the app_config saved
                    // earlier stays.
                    SharedPref.write("app_config", new Gson().toJson(response.body()));
                }
                openHome();
            }

            @Override
            public void onFailure(Call<AppConfigResponse> call, Throwable t) {
                // A config failure still opens Home, with whatever app_config was saved before.
                openHome();
            }
        });
    }

    private void openHome() {
        ProgressLoader.dismiss();
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back from Home
        // leaves the app instead of returning to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
