/*
 * Shows the payment choices for an order passed in through Intent extras: a gateway card, a stored
 * credit balance or the bkash card. Once the terms box is ticked, it runs the server calls for the
 * chosen method. The "from" extra picks the order flow: appointment, doctor_package, diagnostic,
 * seba_package, nurse_request or add_credit. Most flows first create the order through
 * SebaghorApiService; on a status code of 1 they chain into a static save...Payment method that
 * records the transaction id, order id, validation id and pay type ("1" for credit, "3" for the
 * gateway). Order details are JSON that SharedPref holds under fixed keys, and the progress loader
 * stays up across the chained calls unless a failure or exception dismisses it.
 */
package com.quameza.sebaghor.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.AppointmentModel;
import com.quameza.sebaghor.modelClass.DoctorPackage.BuyDoctorPackage;
import com.quameza.sebaghor.modelClass.SebaPackage.SebaPackage;
import com.quameza.sebaghor.modelClass.appConfig.AppConfigResponse;
import com.quameza.sebaghor.modelClass.appointmentModelClass.AppointmentResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticRequestData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceResponse;
import com.quameza.sebaghor.modelClass.doctorProfile.DoctorPackage;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.quameza.sebaghor.utils.TermsBottomSheetFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the selection state that all listeners share. paymentMethod names the chosen card and
 * hasSufficientCredit keeps the last credit check. amount, vatAmount and fromSource keep the
 * extras read in onCreate; the static helpers reach them through the activity reference they
 * receive.
 */
public class PaymentGatewayActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public CardView bkashCard, netBankingCard, myCreditCard;
    public Button payButton,addCreditButton;
    public LinearLayout noBalanceLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced by the "amount" extra in onCreate. It is parsed with Double.parseDouble for the
     * credit check and for the gateway amount, so it must hold a plain number such as "150" or
     * "150.50".
     */
    public String amount = "0";
    /**
     * Empty means no card is chosen, and the pay button then shows a toast. The card listeners and
     * selectedGateway set it to "bkash", "sebaCredit" or "ssl".
     */
    public String paymentMethod = "";
    /**
     * The "from" extra. It is compared against fixed strings to choose the order flow that runs
     * after payment, and to hide the credit card for a credit top-up.
     */
    public String fromSource = "";
    public TextView bkashText, sslText, sebaCreditText, creditBalanceText,amountText;
    public ImageView sebaWalletImage, sslImage;
    public SebaghorApiService apiService;
    /**
     * vatAmount comes from the "vat_Amount" extra and is forwarded unchanged to every payment
     * record. creditLimit is compared with amount as a double; at its initial "0", any positive
     * amount counts as insufficient.
     */
    public String vatAmount = "", creditLimit = "0";
    public PatientInfoData patientInfo;
    public CheckBox termsCheckBox;
    public AppConfigResponse appConfig;
    public TextView privacyPolicyText, returnPolicyText, termsConditionText;
    /**
     * Written by the credit-card listener and by selectedGateway case "1". The pay button and the
     * terms checkbox read it before they allow a credit payment.
     */
    public boolean hasSufficientCredit = false;

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // SharedPref and ProgressLoader are initialised first because the preference reads and
        // loader calls below, and those in every payment flow, use them.
        SharedPref.init(this);
        ProgressLoader.init(this);
        // One service instance is created for the activity and reused by every flow, including the
        // static helpers through view.apiService.
        apiService = AppConfig.getRetrofit(PaymentGatewayActivity.this).create(SebaghorApiService.class);
        // Patient details stored as JSON under "PATIENT_INFO". The appointment and doctor-package
        // flows take the patient id, name, phone, sex and birth date from this object.
        patientInfo = new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
        toolbar = findViewById(R.id.gateway_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        bkashCard = findViewById(R.id.bkashCardView);
        netBankingCard = findViewById(R.id.netBankingCardView);
        myCreditCard = findViewById(R.id.myCreditCardView);
        payButton = findViewById(R.id.makePaymentBtn);
        noBalanceLayout = findViewById(R.id.noBalanceLayout);
        addCreditButton = findViewById(R.id.addCreditBtn);
        recyclerView = findViewById(R.id.recycler_view);
        bkashText = findViewById(R.id.bkashTv);
        sslText = findViewById(R.id.sslTv);
        sebaCreditText = findViewById(R.id.sebaCreditTv);
        creditBalanceText = findViewById(R.id.creditBalance);
        sebaWalletImage = findViewById(R.id.sebaWalletImage);
        sslImage = findViewById(R.id.sslImage);
        termsCheckBox = findViewById(R.id.terms_checkBox);
        termsConditionText = findViewById(R.id.terms_condition_text);
        privacyPolicyText = findViewById(R.id.privacyPolicyTv);
        returnPolicyText = findViewById(R.id.returnPolicyTv);
        amountText = findViewById(R.id.amountTv);

        // The three extras are read once; getStringExtra returns null for a missing extra, so a
        // field can lose its default here.
        amount = getIntent().getStringExtra("amount");
        vatAmount = getIntent().getStringExtra("vat_Amount");
        fromSource = getIntent().getStringExtra("from");
        // The try block covers a missing "from" extra: fromSource.equals then throws, the
        // exception is swallowed and the credit card stays visible. For "add_credit" the credit
        // card is hidden, so a top-up cannot be paid from the credit balance.
        try {
            // An amount of "150" is shown as "150 ৳".
            amountText.setText(""+amount+" ৳");
            if (fromSource.equals("add_credit")){
                myCreditCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // Each card listener recolours all three cards so that exactly one is highlighted, and
        // records the choice in paymentMethod. It enables the pay button only when the terms box
        // is already ticked.
        bkashCard.setOnClickListener(view -> {
            paymentMethod = "bkash";
            // Hides the insufficient-balance notice that choosing the credit card may have shown.
            noBalanceLayout.setVisibility(View.GONE);
            bkashCard.setCardBackgroundColor(Color.parseColor("#034D58"));
            myCreditCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            netBankingCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            bkashText.setTextColor(ContextCompat.getColor(this, R.color.white));
            sslText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.black));
            creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
            sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
            if (termsCheckBox.isChecked()) {
                payButton.setEnabled(true);
                payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
            } else {
                payButton.setEnabled(false);
                payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
            }
        });
        // Choosing credit also runs the balance check. With amount "150" and creditLimit "200",
        // 150 <= 200 passes and the terms box decides the button. With creditLimit "100" the
        // notice appears and the button stays disabled whatever the checkbox says.
        myCreditCard.setOnClickListener(view -> {
            paymentMethod = "sebaCredit";
            bkashCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            myCreditCard.setCardBackgroundColor(Color.parseColor("#034D58"));
            netBankingCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            bkashText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sslText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.white));
            creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.white));
            sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
            sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
            // Both strings go through Double.parseDouble, so a null or non-numeric amount throws
            // NumberFormatException or NullPointerException here.
            if (Double.parseDouble(amount) <= Double.parseDouble(creditLimit)) {
                if (termsCheckBox.isChecked()) {
                    payButton.setEnabled(true);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
                } else {
                    payButton.setEnabled(false);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                }
                noBalanceLayout.setVisibility(View.GONE);
                hasSufficientCredit = true;
            } else {
                noBalanceLayout.setVisibility(View.VISIBLE);
                payButton.setEnabled(false);
                payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                hasSufficientCredit = false;
            }
        });
        // Same pattern for the gateway card, with no balance check, since the amount is charged
        // through the gateway rather than from credit.
        netBankingCard.setOnClickListener(view -> {
            paymentMethod = "ssl";
            noBalanceLayout.setVisibility(View.GONE);
            bkashCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            myCreditCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            netBankingCard.setCardBackgroundColor(Color.parseColor("#034D58"));
            bkashText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sslText.setTextColor(ContextCompat.getColor(this, R.color.white));
            sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.black));
            creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.black));
            sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
            sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
            if (termsCheckBox.isChecked()) {
                payButton.setEnabled(true);
                payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
            } else {
                payButton.setEnabled(false);
                payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
            }
        });

        // Dispatches on the chosen method. Credit payments run the order flow at once with pay
        // type "1" and a locally built transaction id. Gateway payments open the gateway first and
        // run the flow from its success callback.
        payButton.setOnClickListener(view -> {
            switch (paymentMethod) {
                case "sebaCredit":
                    // Checked again at click time; when it is false, the click does nothing.
                    if (hasSufficientCredit) {
                        // The id is the prefix, then seconds since the epoch, then a random int
                        // from 1 to 5000000, joined as text and not added. With currentTimeMillis
                        // 123456789 and Math.random 0.5 it is "Sebaghar_credit" + "123456" +
                        // "2500001" = "Sebaghar_credit1234562500001".
                        String transactionId = "Sebaghar_credit" + System.currentTimeMillis() / 1000 + (int) (Math.random() * (5000000 - 1 + 1) + 1);
                        // val_id is passed empty because a credit payment has no gateway
                        // validation id; pay type "1" marks it as a credit payment.
                        if (fromSource.equals("appointment")) {
                            bookAppointment("", transactionId, "1");
                        } else if (fromSource.equals("doctor_package")) {
                            purchaseDoctorPackage("", transactionId, "1");
                        } else if (fromSource.equals("diagnostic")) {
                            submitDiagnosticOrder("", transactionId, "1");
                        } else if (fromSource.equals("seba_package")) {
                            purchaseSebaPackage("", transactionId, "1");
                        }else if (fromSource.equals("nurse_request")){
                            // payNurseRequest takes its arguments in a different order from the
                            // other flows: transaction id, pay type, then val_id.
                            payNurseRequest(transactionId,"1","");
                        }

                    }
                    break;
                case "ssl":
                    // The raw amount string is handed on and parsed as a double when the gateway
                    // session is built.
                    startSslPayment(amount);
                    break;
                case "":
                    // Reached when no card has been chosen yet.
                    Toast.makeText(this, "Please select payment Method", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        // Ticking the box enables payment for any method, except credit without enough balance;
        // unticking always disables it. With no method chosen the button is enabled, and pressing
        // it shows the select-a-method toast.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (paymentMethod.equals("sebaCredit")) {
                        if (hasSufficientCredit) {
                            payButton.setEnabled(true);
                            payButton.setBackgroundTintList(ContextCompat.getColorStateList(PaymentGatewayActivity.this, R.color.colorPrimaryDark));
                        } else {
                            payButton.setEnabled(false);
                            payButton.setBackgroundTintList(ContextCompat.getColorStateList(PaymentGatewayActivity.this, R.color.white_off));
                        }
                    } else {
                        payButton.setEnabled(true);
                        payButton.setBackgroundTintList(ContextCompat.getColorStateList(PaymentGatewayActivity.this, R.color.colorPrimaryDark));
                    }
                } else {
                    payButton.setEnabled(false);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(PaymentGatewayActivity.this, R.color.white_off));
                }
            }
        });
        // Each policy link opens the same bottom sheet. It passes one type string to the
        // constructor and another in the "type" argument, and the two are not the same for the
        // return and privacy links.
        termsConditionText.setOnClickListener(view -> {
            TermsBottomSheetFragment bottomSheetFragment = new TermsBottomSheetFragment(this, "terms");
            Bundle bundle = new Bundle();
            bundle.putString("type", "terms");
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        returnPolicyText.setOnClickListener(view -> {
            TermsBottomSheetFragment bottomSheetFragment = new TermsBottomSheetFragment(this, "returnPolicy");
            Bundle bundle = new Bundle();
            bundle.putString("type", "refund");
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        privacyPolicyText.setOnClickListener(view -> {
            TermsBottomSheetFragment bottomSheetFragment = new TermsBottomSheetFragment(this, "privacyPolicy");
            Bundle bundle = new Bundle();
            bundle.putString("type", "privacy");
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        // The loader is shown before the balance request. PatientBalanceCallback receives the
        // response for the patient log id and phone number and is given this activity.
        ProgressLoader.show();
        apiService.getPatientBalanceAccount(SharedPref.read("PATIENT_LOG_ID", ""),SharedPref.getPhoneNumber())
                .enqueue(new PatientBalanceCallback(this));
        addCreditButton.setOnClickListener(v -> {
            ApplicationClass.preventMultiClick(addCreditButton);
            startActivity(new Intent(this, HomeActivity.class)
                    .putExtra("showAccountDialog","true"));
        });
    }

    /**
     * Creates a diagnostic order from the lab and request data saved as JSON; on status 1 it
     * records the payment through saveDiagnosticPayment. val_id is empty for credit and set for
     * the gateway, and payType is "1" or "3". The loader shown here is dismissed on failure or
     * exception; on success it is not dismissed in this method.
     */
    public final void submitDiagnosticOrder(String val_id, String transactionId, String payType) {
        ProgressLoader.show();
        Type type = new TypeToken<DiagnosticListData>() {}.getType();
        DiagnosticListData data = new Gson().fromJson(SharedPref.read("diagnostic_info", ""), type);
        Type rType = new TypeToken<DiagnosticRequestData>() {}.getType();
        DiagnosticRequestData requestData = new Gson().fromJson(SharedPref.read("diagnostic_requestData", ""), rType);
        // Service charge is the home-service fee unless home service is "no", in which case it is
        // empty. For example, enable "yes" with fee "100" gives sc "100".
        String sc = "";
        if (!requestData.getHomeServiceEnable().equals("no")) {
            sc = requestData.getHomeServiceFee();
        } else {
            sc = "";
        }
        Call<DiagnosticServiceResponse> orderCall;
        // sc is reassigned above, so it is not effectively final; this copy lets the anonymous
        // callbacks pass it on.
        String finalSc = sc;
        // An empty prescription path sends plain fields. Otherwise every field is wrapped as a
        // multipart part, with the file under the "prescription" name. Both paths send the same
        // values in the same order, so a new field has to be added to both.
        if (requestData.getDiagnosticFilePath().isEmpty()) {
            orderCall = apiService.saveDiagnosticOrder(data.getLab_id(),
                    SharedPref.read("PATIENT_ID",""),
                    SharedPref.read("diagnostic_items",""),
                    SharedPref.read("diagnostic_finalAmount",""),
                    SharedPref.read("diagnostic_offerAmount",""),
                    amount,
                    requestData.getContact_number(),
                    requestData.getEmail(),
                    requestData.getAddress(),
                    requestData.getNote(),
                    requestData.getRequest_date(),
                    requestData.getRequest_time(),
                    "2",
                    vatAmount,
                    sc,SharedPref.getPhoneNumber());
            orderCall.enqueue(new Callback<DiagnosticServiceResponse>() {
                @Override
                public void onResponse(Call<DiagnosticServiceResponse> call, Response<DiagnosticServiceResponse> response) {
                    Log.wtf("saveOrder", new Gson().toJson(response.body()));
                    try {
                        // A null body throws inside the try and only dismisses the loader; any
                        // status other than 1 makes no further call.
                        if (response.body().getStatusCode() == 1) {
                            saveDiagnosticPayment(PaymentGatewayActivity.this, response.body().getOrder_id(), data.getLab_id(), payType, amount, val_id, transactionId, finalSc);
                        }

                    } catch (Exception e) {
                        ProgressLoader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DiagnosticServiceResponse> call, Throwable t) {
                    Log.wtf("fail", t.getMessage());
                    ProgressLoader.dismiss();
                }
            });
        } else {
            RequestBody labID = RequestBody.create(MediaType.parse("multipart/form-data"), data.getLab_id());
            RequestBody patientID = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("PATIENT_ID",""));
            RequestBody diagnosticItems = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_items",""));
            RequestBody finalAmount = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_finalAmount",""));
            RequestBody offer_amount = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_offerAmount",""));
            RequestBody total = RequestBody.create(MediaType.parse("multipart/form-data"), amount);
            RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getContact_number());
            RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getEmail());
            RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getAddress());
            RequestBody note = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getNote());
            RequestBody date = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getRequest_date());
            RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getRequest_time());
            RequestBody method = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
            RequestBody v_amount = RequestBody.create(MediaType.parse("multipart/form-data"), vatAmount);
            RequestBody s_charge = RequestBody.create(MediaType.parse("multipart/form-data"), sc);
            RequestBody phone_number = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());
            File file = new File(requestData.getDiagnosticFilePath());
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part's file name is the last segment of the stored path, and the body streams
            // the file found at that path.
            MultipartBody.Part image = MultipartBody.Part.createFormData("prescription", file.getName(), fileReqBody);
            orderCall = apiService.saveDiagnosticOrderWithFile(labID, patientID, diagnosticItems, finalAmount, offer_amount, total, phone, email, address, note, date, time, method, v_amount, s_charge, phone_number,
                    image);
            orderCall.enqueue(new Callback<DiagnosticServiceResponse>() {
                @Override
                public void onResponse(Call<DiagnosticServiceResponse> call, Response<DiagnosticServiceResponse> response) {
                    try {
                        if (response.body().getStatusCode() == 1) {
                            saveDiagnosticPayment(PaymentGatewayActivity.this, response.body().getOrder_id(), data.getLab_id(), payType, amount, val_id, transactionId, finalSc);
                            Log.wtf("saveOrder", new Gson().toJson(response.body()));
                        }

                    } catch (Exception e) {
                        ProgressLoader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DiagnosticServiceResponse> call, Throwable t) {
                    Log.wtf("fail", t.getMessage());
                    ProgressLoader.dismiss();
                }
            });
        }
    }

    /**
     * Buys the doctor package saved under "doctor_package" for the patient in patientInfo. On
     * status 1 the returned buy id is turned into text and passed to saveDoctorPackagePayment with
     * the same transaction id, pay type and val_id.
     */
    public final void purchaseDoctorPackage(String val_id, String transactionId, String payType) {
        ProgressLoader.show();
        Type pType = new TypeToken<DoctorPackage>() {}.getType();
        DoctorPackage doctorPackage = new Gson().fromJson(SharedPref.read("doctor_package", ""), pType);
        // patientInfo comes from onCreate; this flow uses its patient id, while the diagnostic,
        // package and nurse flows read the PATIENT_ID preference instead.
        apiService.buyDoctorPackage(patientInfo.getPatientId(),
                doctorPackage.getPackageId(),
                doctorPackage.getDoctorId(),
                SharedPref.getPhoneNumber())
                .enqueue(new Callback<BuyDoctorPackage>() {
                    @Override
                    public void onResponse(Call<BuyDoctorPackage> call, Response<BuyDoctorPackage> response) {
                        Log.wtf("buyPackageRes", new Gson().toJson(response.body()));
                        try {
                            if (response.body().getStatusCode() == 1) {
                                saveDoctorPackagePayment(PaymentGatewayActivity.this, String.valueOf(response.body().getBuyId()), transactionId, payType, val_id);
                            }
                        } catch (Exception e) {
                            ProgressLoader.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuyDoctorPackage> call, Throwable t) {
                        ProgressLoader.dismiss();
                    }
                });
    }

    /**
     * Same shape as purchaseDoctorPackage for the package stored under "package_details". It sends
     * the PATIENT_ID preference, and its response is read as BuyDoctorPackage for the status and
     * buy id.
     */
    public final void purchaseSebaPackage(String val_id, String transactionId, String payType) {
        ProgressLoader.show();
        SebaPackage sebaPackage = new Gson().fromJson(SharedPref.read("package_details", ""), SebaPackage.class);
        apiService.buySebaPackage(SharedPref.read("PATIENT_ID",""),
                sebaPackage.getSebaHPackId(),SharedPref.getPhoneNumber())
                .enqueue(new Callback<BuyDoctorPackage>() {
                    @Override
                    public void onResponse(Call<BuyDoctorPackage> call, Response<BuyDoctorPackage> response) {
                        try {
                            if (response.body().getStatusCode() == 1) {
                                savePackagePayment(PaymentGatewayActivity.this, String.valueOf(response.body().getBuyId()), transactionId, payType, val_id);
                            }
                        } catch (Exception e) {
                            ProgressLoader.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuyDoctorPackage> call, Throwable t) {
                        ProgressLoader.dismiss();
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the appointment from the JSON under "APPOINTMENT_DATA", plus patient details and the
     * "token_key" preference. On status 1 it schedules a reminder and records the payment. Promo
     * code and amount come from this activity's extras and go only to the payment record.
     */
    @SuppressLint("SimpleDateFormat")
    public final void bookAppointment(String val_id, String transactionId, String payType) {
        AppointmentModel appointmentModel = new Gson().fromJson(SharedPref.read("APPOINTMENT_DATA", ""), AppointmentModel.class);
        Log.wtf("appointmentData", new Gson().toJson(appointmentModel));
        String promoAmount = getIntent().getStringExtra("promoAmount");
        String promoCode = getIntent().getStringExtra("promoCode");
        ProgressLoader.show();
        apiService.saveAppointment(appointmentModel.getDoctorId(),
                appointmentModel.getVenue(),
                appointmentModel.getDate(),
                appointmentModel.getPatient_id(),
                appointmentModel.getPatientType(),
                appointmentModel.getScheduleId(),
                appointmentModel.getSerial(),
                appointmentModel.getProblem(),
                appointmentModel.getAppointmentType(),
                SharedPref.read("token_key", ""),
                patientInfo.getPatientPhone(),
                patientInfo.getBirthDate(),
                patientInfo.getPatientName(),
                patientInfo.getSex(),
                appointmentModel.getFullTime(),
                appointmentModel.getTime(),
                "0")
                .enqueue(new Callback<AppointmentResponse>() {
                    @Override
                    public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                        Log.wtf("Appointment", "onResponse: " + new Gson().toJson(response.body()));
                        try {
                            if (response.body().getStatusCode() == 1) {
                                // The server returns the date and time separately. Joined with one
                                // space, they must match the "yyyy-MM-dd HH:mm:ss" pattern that
                                // scheduleAppointmentAlarm parses, so date and time must arrive in
                                // those two halves.
                                String dateTime = response.body().getData().getApointmentdate() +
                                        " " + response.body().getData().getTime();
                                // The alarm is set before the payment record is sent, so it stays
                                // set whatever that later call returns.
                                scheduleAppointmentAlarm(PaymentGatewayActivity.this, dateTime);
                                String appointment_id = response.body().getData().getApointmentid();
                                saveAppointmentPayment(PaymentGatewayActivity.this, response.body().getData().getTime(),
                                        response.body().getData().getApointmentdate(),
                                        transactionId,
                                        appointment_id,
                                        val_id,
                                        payType,
                                        promoCode,
                                        promoAmount,
                                        appointmentModel.getDoctorId(),
                                        appointmentModel.getDoctorFee(),vatAmount);
                            } else {
                                // A status other than 1 ends the flow here and shows the server's
                                // message to the user.
                                ProgressLoader.dismiss();
                                String msg = response.body().getMessage();
                                Toast.makeText(PaymentGatewayActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            ProgressLoader.dismiss();
                            Log.wtf("Appointment", "onFailure: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                        Log.wtf("Appointment", "onFailure: " + t.getLocalizedMessage());
                        ProgressLoader.dismiss();
                    }
                });
    }

    /**
     * Records a nurse request payment in one call, using the request and nurse ids from the JSON
     * in the "info" extra. There is no separate create step. On status 1 it opens HomeActivity
     * with "purchase_info" set to "nurse_payment" and finishes this screen.
     */
    public final void payNurseRequest(String transactionId, String payType, String val_id) {
        ProgressLoader.show();
        Gson gson = new Gson();
        NurseRequestData data = gson.fromJson(getIntent().getStringExtra("info"), NurseRequestData.class);
        apiService.saveNurseAppointmentPaymentInfo(transactionId,val_id,
                data.getRequestId(),
                data.getNurseId(),
                SharedPref.read("PATIENT_ID",""),
                SharedPref.read("PATIENT_LOG_ID",""),
                payType,
                amount,SharedPref.getPhoneNumber()).
                enqueue(new Callback<BuyDoctorPackage>() {
                    @Override
                    public void onResponse(Call<BuyDoctorPackage> call, Response<BuyDoctorPackage> response) {
                        // Dismissed first so that every outcome clears the loader, including a
                        // null body that the catch below swallows.
                        ProgressLoader.dismiss();
                        try {
                            if (response.body().getStatusCode()==1){
                                Toasty.success(PaymentGatewayActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(PaymentGatewayActivity.this,
                                        HomeActivity.class).putExtra("purchase_info","nurse_payment"));
                                finish();
                            }else {
                                Toasty.error(PaymentGatewayActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){}
                    }

                    @Override
                    public void onFailure(Call<BuyDoctorPackage> call, Throwable t) {
                        ProgressLoader.dismiss();
                    }
                });
    }

    /**
     * Starts a gateway session for the given amount. A local transaction id is built as in the
     * credit path, with the "Sebaghar" prefix. On success, the transaction id and val_id that the
     * gateway reports are passed on with pay type "3" to the flow that fromSource selects.
     */
    public final void startSslPayment(String totalAmount) {
        String transactionId = "Sebaghar" + System.currentTimeMillis() / 1000 + (int) (Math.random() * (5000000 - 1 + 1) + 1);
        // Store id and password come from string resources. The amount must parse as a double, the
        // currency is fixed to BDT and the session runs in LIVE mode.
        final SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization(
                (getString(R.string.ssl_store_id)),
                (getString(R.string.ssl_store_password)),
                Double.parseDouble(totalAmount),
                "BDT",
                transactionId,
                "Sebaghar",
                "LIVE");
        IntegrateSSLCommerz.getInstance(PaymentGatewayActivity.this)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .buildApiCall(new SSLCTransactionResponseListener() {
                    @Override
                    public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel) {
                        String tran_id = sslcTransactionInfoModel.getTranId();
                        String val_id = sslcTransactionInfoModel.getValId();
                        Log.wtf("transaction", tran_id);
                        Log.wtf("valId", val_id);
                        // Shown before dispatch. The order flows show the loader again themselves;
                        // for add_credit this is the only show before its request.
                        ProgressLoader.show();
                        if (fromSource.equals("diagnostic")) {
                            submitDiagnosticOrder(val_id, tran_id, "3");
                        } else if (fromSource.equals("add_credit")){
                            // The client IP is sent with the credit top-up. The Wi-Fi address
                            // integer is turned into dotted text by Formatter.formatIpAddress.
                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int ipAddress = wifiInfo.getIpAddress();
                            String ip = Formatter.formatIpAddress(ipAddress);

                            // Without a Wi-Fi address, use the first non-loopback address of any interface
                            if (ip.isEmpty()) {
                                try {
                                    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                                    // The labelled break leaves both loops at the first
                                    // non-loopback address, in the order the interfaces and their
                                    // addresses are listed; that address may be IPv6.
                                    search:
                                    for (NetworkInterface anInterface : interfaces) {
                                        List<InetAddress> addrs = Collections.list(anInterface.getInetAddresses());
                                        for (InetAddress addr : addrs) {
                                            if (!addr.isLoopbackAddress()) {
                                                ip = addr.getHostAddress();
                                                break search;
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                    // Any error while listing interfaces sends an empty IP.
                                    ip = "";
                                }
                            }
                            // The top-up carries the amount, the gateway ids and the IP.
                            // AddCreditCallback is given the val_id and IP as well as the
                            // activity.
                            apiService.addCreditBalance(SharedPref.read("PATIENT_ID",""),
                            SharedPref.read("PATIENT_LOG_ID",""),
                            amount,val_id,tran_id,ip).enqueue(new AddCreditCallback(PaymentGatewayActivity.this,val_id,ip));
                        } else if (fromSource.equals("appointment")) {
                            bookAppointment(val_id, tran_id, "3");
                        } else if (fromSource.equals("doctor_package")) {
                            purchaseDoctorPackage(val_id, tran_id, "3");
                        } else if (fromSource.equals("seba_package")) {
                            purchaseSebaPackage(val_id, tran_id, "3");
                        }else if (fromSource.equals("nurse_request")){
                            payNurseRequest(tran_id,"3",val_id);
                        }
                    }

                    @Override
                    public void merchantValidationError(String error) {

                    }

                    @Override
                    public void transactionFail(String s) {
                        Log.wtf("paymentFail", s);
                    }
                });
    }

    /**
     * Records a package payment after purchaseSebaPackage succeeds. The package is read again from
     * "package_details", and the amount and VAT come from the activity fields. The logged string
     * lists PATIENT_ID before PATIENT_LOG_ID, while the request passes PATIENT_LOG_ID first, so
     * the log order is not the argument order.
     */
    public static void savePackagePayment(PaymentGatewayActivity view, String buy_id, String tran_id, String payType, String val_id) {
        SebaPackage sebaPackage = new Gson().fromJson(SharedPref.read("package_details", ""), SebaPackage.class);
        String infoData = buy_id + "=>" + tran_id + "=>" + sebaPackage.getSebaHPackId() + "=>" +
                view.amount + "=>" + payType + "=>" + SharedPref.read("PATIENT_ID", "") + "=>" +
                SharedPref.read("PATIENT_LOG_ID", "") + "=>" + val_id + "=>" + view.vatAmount + "=>" + sebaPackage.getPrice();
        Log.wtf("infoData", infoData);
        view.apiService.saveSebaPackagePaymentInfo(buy_id,
                tran_id,
                sebaPackage.getSebaHPackId(),
                view.amount,
                payType,
                SharedPref.read("PATIENT_LOG_ID", ""),
                SharedPref.read("PATIENT_ID", ""),
                val_id, view.vatAmount,
                sebaPackage.getPrice(),SharedPref.getPhoneNumber())
                .enqueue(new SebaPackagePaymentCallback(view));
    }

    // Sets a reminder alarm ten minutes before the appointment time
    @SuppressLint("SimpleDateFormat")
    public static void scheduleAppointmentAlarm(PaymentGatewayActivity view, String date) {
        // The first pattern parses the date and time from the server; the second only formats the
        // parsed date for the log.
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter
                = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
        Date convertedDate = null;
        long futureInMillis = 0;
        try {
            convertedDate = simpleDateFormat.parse(date);
            String dateTime = formatter.format(convertedDate);
            long milliseconds = convertedDate.getTime();
            // For a parsed time of 3,600,000 ms the alarm is due at 3,000,000 ms. If parsing
            // fails, futureInMillis keeps its initial 0.
            futureInMillis = milliseconds - 600 * 1000;
            Log.d("ppp", dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(view, MyBroadcastReceiver.class);
        AlarmManager alarmManager = (AlarmManager) view.getSystemService(ALARM_SERVICE);
        // The request code is the sum of two random values, each in [1, 5000001), so it lies in
        // [2, 10000002) and fits in an int. A different code per call keeps a new PendingIntent
        // from replacing an earlier reminder's.
        double n = Math.random() * (5000000 - 1 + 1) + 1;
        double m = Math.random() * (5000000 - 1 + 1) + 1;
        int randomNumber = (int) (n + m);
        Log.d("convert", "convertDate: " + randomNumber);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getApplicationContext(), randomNumber, intent, 0);
        // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm is due.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);

    }

    /**
     * Sends the appointment payment record and hands the appointment time and date on to
     * AppointmentPaymentCallback. The logged info string follows the request order, except that
     * patient id and phone are not logged.
     */
    public static void saveAppointmentPayment(PaymentGatewayActivity gatewayView, String time_, String date,
                                              String transactionId, String appointment_id, String val_id,
                                              String method, String promoCode, String promoAmount,
                                              String doctorId, String doctorFee,String vatAmount) {
        String info = transactionId + " => " + appointment_id + " => " + method + " => " + val_id + " => "
                + promoAmount + " => " + promoCode + " => " + vatAmount + " => " + doctorFee + " => " + doctorId + " => " + SharedPref.read("PATIENT_LOG_ID", "");
        Log.wtf("appointment_payment", info);
        gatewayView.apiService.appointmentPaymentInfo(transactionId, appointment_id, method,
                        val_id, promoAmount, promoCode, vatAmount, doctorFee, doctorId, SharedPref.read("PATIENT_LOG_ID", ""),
                        SharedPref.read("PATIENT_ID", ""),SharedPref.getPhoneNumber())
                .enqueue(new AppointmentPaymentCallback(gatewayView, time_, date));
    }

    /**
     * Records the diagnostic payment after the order is created. It totals a commission over the
     * saved items and sends it with the order, lab, pay type, amount, VAT, final amount, promo
     * values and service charge.
     */
    public static void saveDiagnosticPayment(PaymentGatewayActivity gatewayView, String order_id, String lab_id,
                                             String method, String amount, String val_id, String transactionId,
                                             String serviceCharge) {
        String promoAmount = gatewayView.getIntent().getStringExtra("promoAmount");
        String promoCode = gatewayView.getIntent().getStringExtra("promoCode");
        // The Type from DiagnosticItemListTypeToken is what Gson uses to build the item list from
        // the same "diagnostic_items" JSON sent with the order.
        Type type = new DiagnosticItemListTypeToken().getType();
        Gson gson = new Gson();
        List<DiagnosticServiceData> itemList = gson.fromJson(SharedPref.read("diagnostic_items", ""), type);
        // Commission per item is the rate as a percentage of the service fee: rate "10" on fee
        // "500" gives 10 * 500 / 100 = 50, so two such items give commission_total 100.0. A
        // non-numeric rate or fee throws NumberFormatException.
        double commission_total = 0.0;
        for (int i = 0; i < itemList.size(); i++) {
            double commission_rate = Double.parseDouble(itemList.get(i).getCommision_rat());
            double servicePrice = Double.parseDouble(itemList.get(i).getServiceFee());
            double commission_amount = commission_rate * servicePrice / 100;
            commission_total += commission_amount;
        }
        String infoData = order_id + "=>" + SharedPref.read("PATIENT_ID", "") + "=>" + lab_id + "=>" + SharedPref.read("PATIENT_LOG_ID", "") +
                "=>" + method + "=>" + amount + "=>" + val_id + "=>" + gatewayView.vatAmount + "=>" + SharedPref.read("diagnostic_finalAmount", "") + "=>" +
                serviceCharge;
        Log.wtf("paymentINFO", infoData);
        // amount is passed in the seventh and thirteenth positions; the transaction id is sent but
        // is not part of the logged infoData.
        gatewayView.apiService.saveDiagnosticPaymentInfo(order_id,
                SharedPref.read("PATIENT_ID", ""),
                lab_id,
                SharedPref.read("PATIENT_LOG_ID", ""),
                method,
                transactionId,
                amount,
                val_id,
                gatewayView.vatAmount,
                SharedPref.read("diagnostic_finalAmount", ""),
                promoAmount,
                promoCode,
                amount,
                serviceCharge,
                String.valueOf(commission_total),
                SharedPref.getPhoneNumber())
                .enqueue(new DiagnosticPaymentCallback(gatewayView));
    }

    /**
     * Doctor-package counterpart of savePackagePayment. The package is read again from
     * "doctor_package", and its package id, doctor id and price go with the activity's amount and
     * VAT.
     */
    public static void saveDoctorPackagePayment(PaymentGatewayActivity view, String buy_id,
                                                String tran_id, String payType, String val_id) {
        Type pType = new DoctorPackageTypeToken().getType();
        DoctorPackage doctorPackage = new Gson().fromJson(SharedPref.read("doctor_package", ""), pType);
        String infoData = buy_id + "=>" + tran_id + "=>" + doctorPackage.getPackageId() + "=>" + doctorPackage.getDoctorId() + "=>" + view.amount + "=>" +
                payType + "=>" + SharedPref.read("PATIENT_ID", "") + "=>" + SharedPref.read("PATIENT_LOG_ID", "") + "=>" + val_id + "=>" + view.vatAmount + "=>" + doctorPackage.getPrice();
        Log.wtf("infoData", infoData);
        view.apiService.saveDoctorPackagePaymentInfo(buy_id,
                tran_id,
                doctorPackage.getPackageId(),
                doctorPackage.getDoctorId(),
                view.amount,
                payType,
                SharedPref.read("PATIENT_LOG_ID", ""),
                SharedPref.read("PATIENT_ID", ""),
                val_id, view.vatAmount,
                doctorPackage.getPrice(),SharedPref.getPhoneNumber())
                .enqueue(new DoctorPackagePaymentCallback(view));
    }

    /**
     * Applies a pay-type code to the screen. "1" chooses credit with the same balance check as its
     * card, "2" the bkash card and "3" the gateway card, matching pay types "1" and "3" on
     * payments. Any other code leaves the selection unchanged.
     */
    public void selectedGateway(String method) {
        switch (method) {
            case "1":
                paymentMethod = "sebaCredit";
                bkashCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                myCreditCard.setCardBackgroundColor(Color.parseColor("#034D58"));
                netBankingCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                bkashText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sslText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.white));
                creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
                sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
                // Same check as the credit-card listener: amount "80" against creditLimit "50"
                // fails, so the no-balance layout is shown and the button stays disabled.
                if (Double.parseDouble(amount) <= Double.parseDouble(creditLimit)) {
                    if (termsCheckBox.isChecked()) {
                        payButton.setEnabled(true);
                        payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
                    } else {
                        payButton.setEnabled(false);
                        payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                    }
                    noBalanceLayout.setVisibility(View.GONE);
                    hasSufficientCredit = true;
                } else {
                    noBalanceLayout.setVisibility(View.VISIBLE);
                    payButton.setEnabled(false);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                    hasSufficientCredit = false;
                }
                break;
            case "2":
                paymentMethod = "bkash";
                noBalanceLayout.setVisibility(View.GONE);
                bkashCard.setCardBackgroundColor(Color.parseColor("#034D58"));
                myCreditCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                netBankingCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                bkashText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sslText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.black));
                creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
                sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
                if (!termsCheckBox.isChecked()) {
                    payButton.setEnabled(false);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                } else {
                    payButton.setEnabled(true);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
                }
                break;
            case "3":
                paymentMethod = "ssl";
                noBalanceLayout.setVisibility(View.GONE);
                bkashCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                myCreditCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                netBankingCard.setCardBackgroundColor(Color.parseColor("#034D58"));
                bkashText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sslText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sebaCreditText.setTextColor(ContextCompat.getColor(this, R.color.black));
                creditBalanceText.setTextColor(ContextCompat.getColor(this, R.color.black));
                sebaWalletImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)));
                sslImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.white)));
                if (!termsCheckBox.isChecked()) {
                    payButton.setEnabled(false);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
                } else {
                    payButton.setEnabled(true);
                    payButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
                }
                break;
            default:
                break;
        }
    }

}
