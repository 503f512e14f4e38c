/*
 * Shows an invoice for one of several purchase flows and then either submits the order or hands
 * off to payment. The flow is chosen by the "from" intent extra. onCreate reads stored JSON from
 * SharedPref and intent extras, fills the header labels and two RecyclerViews through
 * InvoiceAdapter, and works out the VAT, home-service and grand-total figures. The grand total
 * lives only as "<number> TK" text in grandTotalView. The promo handler and the confirm button
 * read it back, strip " TK" and parse it. onCreate must run before any other method here, because
 * it creates apiService, initialises SharedPref and ProgressLoader, and binds every view field.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.InvoiceModel;
import com.quameza.sebaghor.modelClass.NurseAppointmentModel;
import com.quameza.sebaghor.modelClass.appConfig.AppConfigResponse;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticRequestData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticList;
import com.quameza.sebaghor.modelClass.nurseModel.NurseDetailsResponse;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseServices;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.modelClass.patientPackage.PatientPackageData;
import com.quameza.sebaghor.modelClass.patientPackage.SebaPackageData;
import com.quameza.sebaghor.modelClass.promoModel.PromoResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.shared.core.activities.InvoiceSaveCallback;
import app.shared.core.adapters.InvoiceAdapter;
import app.shared.core.helpers.AppSession;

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
 * Every view and value is kept in a public field so the click lambdas and Retrofit callbacks can
 * read what onCreate set up. The text shown in the views doubles as the running totals.
 */
public class InvoicePreviewActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public SebaghorApiService apiService;
    /**
     * Holds the "from" intent extra, assigned in onCreate. Both onCreate and the confirm listener
     * call equals on it directly, so every caller must supply that extra.
     */
    public String source = "";
    public RecyclerView servicesRecyclerView, detailsRecyclerView;
    public LinearLayout additionalLayout, vatLayout, promoDiscountLayout, promoLayout, invoiceHeaderLayout;
    public TextView totalCostView, vatLabelView, vatAmountView, promoAmountView, grandTotalView, homeServiceAmountView;
    public Button confirmButton, promoApplyButton, downloadInvoiceButton;
    /**
     * invoiceType is sent with the promo check: "2" for diagnostic and "1" for appointment, and it
     * stays empty in other flows. promoCode and promoAmount change from empty only after a
     * successful promo response, and are then forwarded to the payment gateway. invoiceId is set
     * only in the appointmentList branch and becomes part of the saved image's file name.
     */
    public String invoiceType = "", promoCode = "", promoAmount = "", invoiceId = "";
    /**
     * Lab data parsed from "diagnostic_info" in onCreate. The confirm listener reads its setup
     * payment type to decide between placing the order directly and going to the payment gateway.
     */
    public DiagnosticListData diagnosticInfo;
    public PatientInfoData patientInfo;
    public TextView patientNameView, appointmentIdView, dateView, timeView, doctorNameView, serviceDetailsView, addressView;
    /**
     * Stays 0 unless the diagnostic branch finds home service enabled. It is added to the VAT
     * base, so it must be set before the VAT is computed.
     */
    public double homeServiceFee = 0;
    public AppSession appSession;
    public EditText promoCodeEditText;

    /**
     * Renders the invoiceCard view to an image through the ViewImageSaver builder and hands the
     * result to an InvoiceSaveCallback built with this activity. Only the appointmentList flow
     * sets invoiceId, so the other flows produce the file name "Carepoint_" with nothing after it.
     * This method shows the progress loader but never dismisses it.
     */
    public void saveInvoiceImage(View view) {
        ProgressLoader.show();
        CardView invoiceView = findViewById(R.id.invoiceCard);
        ViewImageSaver.Builder imageBuilder = ViewImageSaver.getBuilder();
        imageBuilder.context = this;
        imageBuilder.fromView(invoiceView);
        String fileName = "Carepoint_" + invoiceId;
        imageBuilder.fileName = fileName;
        imageBuilder.folderName = "Carepoint/Invoice";
        imageBuilder.build(new InvoiceSaveCallback(this));
    }

    /**
     * Submits a diagnostic order for the "diagnostic" flow when the lab's payment type is "1". Lab
     * info and request data are re-read from the JSON stored in SharedPref. Items, final amount
     * and offer amount are sent as the raw stored strings. The VAT sent is the formatted text of
     * vatAmountView, and payableAmount is the grand total without " TK".
     */
    public final void placeDiagnosticOrder(String payableAmount) {
        ProgressLoader.show();
        Gson gson = new Gson();
        Type type = new TypeToken<DiagnosticListData>() {
        }.getType();
        DiagnosticListData diagnosticListData = gson.fromJson(SharedPref.read("diagnostic_info", ""), type);
        Type objectType = new TypeToken<DiagnosticRequestData>() {
        }.getType();
        DiagnosticRequestData requestData = gson.fromJson(SharedPref.read("diagnostic_requestData", ""), objectType);

        // The home-service fee is sent as an empty string when the request's home-service flag is
        // exactly "no", and as the request's own fee text in every other case.
        String applicableHomeServiceFee = requestData.getHomeServiceEnable().equals("no") ? "" : requestData.getHomeServiceFee();

        // An empty prescription path selects the plain form call. Any other path selects the
        // multipart call, which uploads the file as well. Both calls send the same fields in the
        // same order.
        if (requestData.getDiagnosticFilePath().isEmpty()) {
            Call<DiagnosticServiceResponse> call = apiService.saveDiagnosticOrder(
                    diagnosticListData.getLab_id(),
                    SharedPref.read("PATIENT_ID", ""),
                    SharedPref.read("diagnostic_items", ""),
                    SharedPref.read("diagnostic_finalAmount", ""),
                    SharedPref.read("diagnostic_offerAmount", ""),
                    payableAmount,
                    requestData.getContact_number(),
                    requestData.getEmail(),
                    requestData.getAddress(),
                    requestData.getNote(),
                    requestData.getRequest_date(),
                    requestData.getRequest_time(),
                    "1",
                    vatAmountView.getText().toString(),
                    applicableHomeServiceFee,
                    SharedPref.getPhoneNumber()
            );

            // A status code of 1 counts as success. The user then sees the server message and goes
            // to HomeActivity with purchase_info set to "diagnostic_service". Any other code shows
            // the server message as an error and keeps the user on this screen.
            call.enqueue(new Callback<DiagnosticServiceResponse>() {
                @Override
                public void onResponse(Call<DiagnosticServiceResponse> call, retrofit2.Response<DiagnosticServiceResponse> response) {
                    Log.wtf("saveOrder", new Gson().toJson(response.body()));
                    ProgressLoader.dismiss();
                    // If reading the body throws, for example because there is no body, the catch
                    // only dismisses the loader and the user gets no message.
                    try {
                        if (response.body().getStatusCode() == 1) {
                            Toasty.success(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(InvoicePreviewActivity.this, HomeActivity.class).putExtra("purchase_info", "diagnostic_service"));
                        } else {
                            Toasty.error(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
            // Each text field is wrapped as a RequestBody with the multipart/form-data media type.
            // The values are the same ones the plain call passes as strings.
            RequestBody labId = RequestBody.create(MediaType.parse("multipart/form-data"), diagnosticListData.getLab_id());
            RequestBody patientId = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("PATIENT_ID", ""));
            RequestBody items = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_items", ""));
            RequestBody finalAmount = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_finalAmount", ""));
            RequestBody offerAmount = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.read("diagnostic_offerAmount", ""));
            RequestBody payableAmountBody = RequestBody.create(MediaType.parse("multipart/form-data"), payableAmount);
            RequestBody contactNumber = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getContact_number());
            RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getEmail());
            RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getAddress());
            RequestBody note = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getNote());
            RequestBody requestDate = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getRequest_date());
            RequestBody requestTime = RequestBody.create(MediaType.parse("multipart/form-data"), requestData.getRequest_time());
            RequestBody paymentType = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
            RequestBody vatAmountBody = RequestBody.create(MediaType.parse("multipart/form-data"), vatAmountView.getText().toString());
            RequestBody homeServiceFeeBody = RequestBody.create(MediaType.parse("multipart/form-data"), applicableHomeServiceFee);
            RequestBody phoneNumber = RequestBody.create(MediaType.parse("multipart/form-data"), SharedPref.getPhoneNumber());

            // The file is taken from the stored path as it is. The prescription part is built from
            // this File object, so the path must point to a readable file when the request body is
            // written.
            File prescriptionFile = new File(requestData.getDiagnosticFilePath());
            RequestBody prescriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), prescriptionFile);

            // The part name "prescription" is the form field the server receives. The file's own
            // name is sent as its filename.
            MultipartBody.Part prescriptionPart = MultipartBody.Part.createFormData("prescription", prescriptionFile.getName(), prescriptionBody);

            // The arguments are positional and must follow the order declared by
            // saveDiagnosticOrderWithFile. The prescription part comes last.
            Call<DiagnosticServiceResponse> call = apiService.saveDiagnosticOrderWithFile(
                    labId, patientId, items, finalAmount, offerAmount, payableAmountBody,
                    contactNumber, email, address, note, requestDate, requestTime,
                    paymentType, vatAmountBody, homeServiceFeeBody, phoneNumber, prescriptionPart
            );

            // Same result handling as the plain call: a status code of 1 goes to HomeActivity, any
            // other code shows the message as an error, and an exception only dismisses the
            // loader.
            call.enqueue(new Callback<DiagnosticServiceResponse>() {
                @Override
                public void onResponse(Call<DiagnosticServiceResponse> call, retrofit2.Response<DiagnosticServiceResponse> response) {
                    ProgressLoader.dismiss();
                    try {
                        if (response.body().getStatusCode() == 1) {
                            Toasty.success(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(InvoicePreviewActivity.this, HomeActivity.class).putExtra("purchase_info", "diagnostic_service"));
                        } else {
                            Toasty.error(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
     * Binds the views, then fills the invoice through exactly one branch chosen by source, and
     * finally wires the confirm, promo and download buttons. An unknown source leaves the views in
     * their layout state, but the buttons are still wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below. Otherwise the lookups return
        // null.
        setContentView(R.layout.activity_invoice_preview);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.invoice_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // apiService, SharedPref and ProgressLoader are set up before any SharedPref.read or
        // loader call. Every later method depends on this order.
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        appSession = AppSession.getInstance(this);
        SharedPref.init(this);
        ProgressLoader.init(this);

        source = getIntent().getStringExtra("from");
        // Patient info and app config are parsed in every flow, and their fields are used a few
        // lines below. Both stored JSON values must therefore be present.
        patientInfo = new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
        diagnosticInfo = new Gson().fromJson(SharedPref.read("diagnostic_info", ""), DiagnosticListData.class);
        AppConfigResponse config = new Gson().fromJson(SharedPref.read("app_config", ""), AppConfigResponse.class);

        servicesRecyclerView = findViewById(R.id.invoiceServicesRecyclerview);
        detailsRecyclerView = findViewById(R.id.detailsServicesRecyclerview);
        additionalLayout = findViewById(R.id.additionalLayout);
        vatLayout = findViewById(R.id.vatLayout);
        promoLayout = findViewById(R.id.promoLayout);
        promoDiscountLayout = findViewById(R.id.promoDiscountLayout);
        totalCostView = findViewById(R.id.totalCostTv);
        vatLabelView = findViewById(R.id.vatTv);
        vatAmountView = findViewById(R.id.vatAmountTv);
        promoAmountView = findViewById(R.id.promoAmountTv);
        grandTotalView = findViewById(R.id.grandTotalTv);
        homeServiceAmountView = findViewById(R.id.homeServiceAmountTv);
        invoiceHeaderLayout = findViewById(R.id.invoiceHeaderLayout);
        downloadInvoiceButton = findViewById(R.id.downloadInvoice);
        doctorNameView = findViewById(R.id.doctorName);
        serviceDetailsView = findViewById(R.id.serviceDetailsTv);
        addressView = findViewById(R.id.address);
        confirmButton = findViewById(R.id.confirm_button);
        promoApplyButton = findViewById(R.id.promoApplyBtn);
        promoCodeEditText = findViewById(R.id.promoCodeEt);
        dateView = findViewById(R.id.date);
        timeView = findViewById(R.id.time);
        appointmentIdView = findViewById(R.id.appointmentId);
        patientNameView = findViewById(R.id.patientName);
        patientNameView.setText(getString(R.string.patient_name) + " : " + patientInfo.getPatientName());
        addressView.setText(config.getData().getAddress());

        // New diagnostic order. It lists each selected test at its discounted price, adds the
        // optional home-service fee and VAT, and sets invoiceType "2" for promo checks.
        if (source.equals("diagnostic")) {
            invoiceType = "2";

            Gson gson = new Gson();
            Type type = new TypeToken<List<DiagnosticServiceData>>() {
            }.getType();
            // Parses the stored "diagnostic_items" JSON into the list of selected tests. The same
            // stored string is later sent unchanged as the items field in placeDiagnosticOrder.
            List<DiagnosticServiceData> selectedServices = gson.fromJson(SharedPref.read("diagnostic_items", ""), type);

            if (selectedServices.size() > 0) {
                ArrayList<InvoiceModel> servicesList = new ArrayList<>();
                for (DiagnosticServiceData service : selectedServices) {
                    double finalPrice;
                    // The offer amount is a percentage. An empty value or "0" means the full fee.
                    // Example: a fee of 1000 with an offer of 10 gives a discount of (1000 × 10) /
                    // 100 = 100, so the row shows "900.0" from String.valueOf.
                    if (service.getOfferAmount().isEmpty() || service.getOfferAmount().equals("0")) {
                        finalPrice = Double.parseDouble(service.getServiceFee());
                    } else {
                        double offerPercentage = Double.parseDouble(service.getOfferAmount());
                        double discountAmount = (Double.parseDouble(service.getServiceFee()) * offerPercentage) / 100;
                        finalPrice = Double.parseDouble(service.getServiceFee()) - discountAmount;
                    }
                    servicesList.add(new InvoiceModel(service.getServiceName(), String.valueOf(finalPrice)));
                }

                // The adapter is attached only when at least one test was selected. With an empty
                // list the services RecyclerView keeps no adapter.
                servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                servicesRecyclerView.setAdapter(new InvoiceAdapter(this, servicesList, ""));
            }

            Type typeObj = new TypeToken<DiagnosticListData>() {
            }.getType();
            DiagnosticListData labInfo = gson.fromJson(SharedPref.read("diagnostic_info", ""), typeObj);

            // The cost line comes from the stored "diagnostic_finalAmount", not from the per-row
            // prices above. The grand total starts equal to it and is rewritten twice below.
            totalCostView.setText(String.format("%.2f", Double.parseDouble(SharedPref.read("diagnostic_finalAmount", ""))));
            grandTotalView.setText(String.format("%.2f", Double.parseDouble(totalCostView.getText().toString())) + " TK");

            // Home service is hidden when the lab's setup home-service flag is empty or "0", or
            // when the "home_service" extra is "no". That extra is read directly, so it must be
            // present whenever the lab flag is set.
            if (labInfo.getSetup().getHomeService().isEmpty() || labInfo.getSetup().getHomeService().equals("0") || getIntent().getStringExtra("home_service").equals("no")) {
                additionalLayout.setVisibility(View.GONE);
            } else {
                // The fee is kept in homeServiceFee for the VAT base, and an empty fee becomes 0
                // there. The display line below parses the fee string again without that empty
                // check.
                homeServiceFee = labInfo.getSetup().getHomeServiceFee().isEmpty() ? 0 : Double.parseDouble(labInfo.getSetup().getHomeServiceFee());
                additionalLayout.setVisibility(View.VISIBLE);
                homeServiceAmountView.setText(String.format("%.2f", Double.parseDouble(labInfo.getSetup().getHomeServiceFee())));
                grandTotalView.setText(String.format("%.2f", Double.parseDouble(totalCostView.getText().toString()) + Double.parseDouble(homeServiceAmountView.getText().toString())) + " TK");
            }

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            // The VAT rate comes from the stored "VAT" value, falling back to 5. The VAT base is
            // the final amount plus the home fee. Example: final 1000, home fee 200, rate 5 gives
            // (1200 × 5) / 100 = 60.00, and the grand total is 1000 + 60 + 200 = "1260.00 TK".
            double vatRate = Double.parseDouble(SharedPref.read("VAT", "5"));
            double vatAmount = ((Double.parseDouble(SharedPref.read("diagnostic_finalAmount", "")) + homeServiceFee) * vatRate) / 100;
            vatAmountView.setText(String.format("%.2f", vatAmount));
            // This adds the text of homeServiceAmountView even when the home-service row is
            // hidden. In that case its layout text must parse as a number.
            grandTotalView.setText(String.format("%.2f", (Double.parseDouble(totalCostView.getText().toString()) + vatAmount) + Double.parseDouble(homeServiceAmountView.getText().toString())) + " TK");

        } else if (source.equals("diagnostic_list")) {
            confirmButton.setVisibility(View.GONE);
            downloadInvoiceButton.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            invoiceHeaderLayout.setVisibility(View.VISIBLE);
            // The VAT label set here is overwritten a few lines below with the localized
            // R.string.vat text and the same rate.
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            PatientDiagnosticList diagnosticInvoice = new Gson().fromJson(getIntent().getStringExtra("invoice"), PatientDiagnosticList.class);

            appointmentIdView.setText("Lab Name : " + diagnosticInvoice.getLab_name());
            dateView.setText("Date : " + diagnosticInvoice.getRequestDate());
            timeView.setText("Time :    " + diagnosticInvoice.getRequestTime());

            ArrayList<InvoiceModel> dataList = new ArrayList<>();
            // Shows the whole order as one row carrying the stored total amount.
            dataList.add(new InvoiceModel(getString(R.string.diagnostic_services), diagnosticInvoice.getTotalAmount()));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText(getString(R.string.vat) + " ( " + SharedPref.read("VAT", "5") + "% )");
            // The VAT and grand total are taken from the saved order rather than recomputed. So
            // they match what was charged even if the stored VAT rate has since changed.
            vatAmountView.setText(String.format("%.2f", Double.parseDouble(String.valueOf(diagnosticInvoice.getVat()))));
            totalCostView.setText(diagnosticInvoice.getTotalAmount());
            grandTotalView.setText(String.format("%.2f", Double.parseDouble(diagnosticInvoice.getGrandTotal())) + " TK");

        } else if (source.equals("appointmentList")) {
            confirmButton.setVisibility(View.GONE);
            downloadInvoiceButton.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            invoiceHeaderLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            // All of this branch runs inside one try block. If any value fails to parse, the
            // branch stops where it failed and leaves the fields after that point untouched.
            try {
                AppointmentListData appointmentInvoice = new Gson().fromJson(getIntent().getStringExtra("invoice"), AppointmentListData.class);

                appointmentIdView.setText("Appointment ID : " + appointmentInvoice.getAppointmentid());
                dateView.setText("Date : " + appointmentInvoice.getApointdate());
                timeView.setText("Time :    " + appointmentInvoice.getApointtime());

                invoiceId = appointmentInvoice.getAppointmentid();

                doctorNameView.setVisibility(View.VISIBLE);
                doctorNameView.setText(getResources().getString(R.string.doctor) + " : " + appointmentInvoice.getDoctorname());

                totalCostView.setText(appointmentInvoice.getPaymentinfo().getAmount());

                ArrayList<InvoiceModel> dataList = new ArrayList<>();
                dataList.add(new InvoiceModel(getString(R.string.appointment_fee), appointmentInvoice.getPaymentinfo().getAmount()));

                servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

                vatAmountView.setText(String.format("%.2f", Double.parseDouble(appointmentInvoice.getPaymentinfo().getVatAmount())));

                // A non-empty promo value is subtracted after the VAT is added. Example: amount
                // 500, VAT 25, promo 50 gives (500 + 25) − 50 = "475.00 TK".
                if (!appointmentInvoice.getPaymentinfo().getPromoValue().isEmpty()) {
                    promoDiscountLayout.setVisibility(View.VISIBLE);
                    promoAmountView.setText(appointmentInvoice.getPaymentinfo().getPromoValue());
                    grandTotalView.setText(String.format("%.2f", (Double.parseDouble(totalCostView.getText().toString()) + Double.parseDouble(vatAmountView.getText().toString())) - Double.parseDouble(appointmentInvoice.getPaymentinfo().getPromoValue())) + " TK");
                } else {
                    // promoLayout is already hidden in this branch, so this line changes nothing
                    // on screen. The grand total is simply the amount plus VAT.
                    promoLayout.setVisibility(View.GONE);
                    grandTotalView.setText(String.format("%.2f", (Double.parseDouble(totalCostView.getText().toString()) + Double.parseDouble(vatAmountView.getText().toString()))) + " TK");
                }
            } catch (Exception ignored) {
            }

        } else if (source.equals("appointment")) {
            invoiceType = "1";

            String amount = getIntent().getStringExtra("amount");
            Log.wtf("amount", amount);

            ArrayList<InvoiceModel> dataList = new ArrayList<>();
            dataList.add(new InvoiceModel("Appointment fee", amount));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            double vatRate = Double.parseDouble(SharedPref.read("VAT", "5"));
            // Example: amount 500 at the default rate of 5 gives (500 × 5) / 100 = 25.00. The
            // grand total then adds the homeServiceAmountView text, which this branch never sets,
            // so its layout text must be numeric.
            double vatAmount = (Double.parseDouble(amount) * vatRate) / 100;
            vatAmountView.setText(String.format("%.2f", vatAmount));
            totalCostView.setText(String.format("%.2f", Double.parseDouble(amount)));
            grandTotalView.setText(String.format("%.2f", (Double.parseDouble(totalCostView.getText().toString()) + vatAmount) + Double.parseDouble(homeServiceAmountView.getText().toString())) + " TK");

        } else if (source.equals("package")) {
            confirmButton.setVisibility(View.GONE);
            downloadInvoiceButton.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            invoiceHeaderLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            String payableAmount = "";
            String vatAmount = "";
            String packageName = "";
            String buyTime = "";
            String buyDate = "";

            if (getIntent().getStringExtra("type").equals("patientPackageData")) {
                PatientPackageData packageData = new Gson().fromJson(getIntent().getStringExtra("invoice"), PatientPackageData.class);
                payableAmount = packageData.getPaymentinfo().getAmount();
                vatAmount = packageData.getPaymentinfo().getVatAmount();
                packageName = packageData.getPackageName();
                buyTime = packageData.getBuyTime();
                buyDate = packageData.getBuyDate();
            } else {
                SebaPackageData sebaPackageData = new Gson().fromJson(getIntent().getStringExtra("invoice"), SebaPackageData.class);
                payableAmount = sebaPackageData.getPaymentinfo().getAmount();
                vatAmount = sebaPackageData.getPaymentinfo().getVatAmount();
                packageName = sebaPackageData.getPackageName();
                buyTime = sebaPackageData.getBuyTime();
                buyDate = sebaPackageData.getBuyDate();
            }

            appointmentIdView.setText("Package Name : " + packageName);
            dateView.setText("Date : " + buyDate);
            timeView.setText("Time :    " + buyTime);

            ArrayList<InvoiceModel> dataList = new ArrayList<>();
            dataList.add(new InvoiceModel(getString(R.string.package_fee), payableAmount));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText(getString(R.string.vat) + " ( " + SharedPref.read("VAT", "5") + "% )");
            vatAmountView.setText(String.format("%.2f", Double.parseDouble(vatAmount)));
            totalCostView.setText(String.format("%.2f", Double.parseDouble(payableAmount)));
            // The grand total is the stored payment amount plus the stored VAT amount. Neither is
            // recomputed from the current rate.
            grandTotalView.setText(String.format("%.2f", (Double.parseDouble(payableAmount) + Double.parseDouble(vatAmount))) + " TK");

        } else if (source.equals("doctor_package")) {
            promoLayout.setVisibility(View.GONE);

            String amount = getIntent().getStringExtra("amount");
            Log.wtf("amount", amount);

            ArrayList<InvoiceModel> dataList = new ArrayList<>();
            dataList.add(new InvoiceModel(getString(R.string.package_fee), amount));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText(getString(R.string.vat) + " ( " + SharedPref.read("VAT", "5") + "% )");

            double vatRate = Double.parseDouble(SharedPref.read("VAT", "5"));
            double vatAmount = (Double.parseDouble(amount) * vatRate) / 100;
            vatAmountView.setText(String.format("%.2f", vatAmount));
            totalCostView.setText(String.format("%.2f", Double.parseDouble(amount)));
            grandTotalView.setText(String.format("%.2f", Double.parseDouble(totalCostView.getText().toString()) + vatAmount) + " TK");

        } else if (source.equals("seba_package")) {
            promoLayout.setVisibility(View.GONE);

            String amount = getIntent().getStringExtra("amount");

            ArrayList<InvoiceModel> dataList = new ArrayList<>();
            dataList.add(new InvoiceModel(getString(R.string.package_fee), amount));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, ""));

            vatLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText(getString(R.string.vat) + " ( " + SharedPref.read("VAT", "5") + "% )");

            double vatRate = Double.parseDouble(SharedPref.read("VAT", "5"));
            double vatAmount = (Double.parseDouble(amount) * vatRate) / 100;
            vatAmountView.setText(String.format("%.2f", vatAmount));
            totalCostView.setText(String.format("%.2f", Double.parseDouble(amount)));
            grandTotalView.setText(String.format("%.2f", Double.parseDouble(totalCostView.getText().toString()) + vatAmount) + " TK");

        } else if (source.equals("nurse_request")) {
            promoLayout.setVisibility(View.GONE);

            Type type = new TypeToken<ArrayList<NurseServices>>() {
            }.getType();
            List<NurseServices> services = new Gson().fromJson(SharedPref.read("nurse_service_items", ""), type);

            NurseAppointmentModel appointmentModel = new Gson().fromJson(SharedPref.read("NurseAppointmentModel", ""), NurseAppointmentModel.class);
            double hourlyFee = Double.parseDouble(appointmentModel.getHourly_payment());
            // The hourly bill is fee × working hours × patients × days. Example: 200 × 8 × 1 × 3 =
            // 4800.
            double hourlyTotalBill = hourlyFee * Double.parseDouble(appointmentModel.getTotalWorkingHour()) * Integer.parseInt(appointmentModel.getHow_much_patient()) * Integer.parseInt(appointmentModel.getDays());

            double serviceTotalBill = 0.0;
            ArrayList<InvoiceModel> dataList = new ArrayList<>();

            // Each selected add-on service is listed once at its unit price in the details list.
            // The loop sums those unit prices before they are scaled up.
            if (services.size() > 0) {
                detailsRecyclerView.setVisibility(View.VISIBLE);
                serviceDetailsView.setVisibility(View.VISIBLE);
                serviceDetailsView.setText(getString(R.string.nursing_services) + " ( person x " + appointmentModel.getHow_much_patient() + " , " + appointmentModel.getDays() + " days, " + " , " + appointmentModel.getTotalWorkingHour() + " hour )");

                for (NurseServices service : services) {
                    serviceTotalBill += Double.parseDouble(service.getPrice());
                    dataList.add(new InvoiceModel(service.getServiceName(), service.getPrice()));
                }
            } else {
                detailsRecyclerView.setVisibility(View.GONE);
            }

            // The adapter is set even when the list is empty, in which case the details list is
            // already hidden. The "service_details" argument is the mode string passed to
            // InvoiceAdapter for this list.
            detailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            detailsRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, "service_details"));

            // The add-on sum is scaled by patients and days after the rows are listed, so the rows
            // still show unit prices. Example: 100 + 50 = 150 × 1 × 3 = 450, and with the hourly
            // 4800 the grand total is "5250.00 TK".
            serviceTotalBill = serviceTotalBill * Integer.parseInt(appointmentModel.getHow_much_patient()) * Integer.parseInt(appointmentModel.getDays());

            ArrayList<InvoiceModel> feeList = new ArrayList<>();
            feeList.add(new InvoiceModel(getString(R.string.hourly_fees) + " ( person x " + appointmentModel.getHow_much_patient() + " , " + appointmentModel.getDays() + " days, "
                    + " , " + appointmentModel.getTotalWorkingHour() + " hour )", String.valueOf(hourlyTotalBill)));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, feeList, ""));

            vatLayout.setVisibility(View.GONE);
            totalCostView.setVisibility(View.VISIBLE);
            // In this flow the cost line shows only the scaled add-on total. The hourly bill
            // appears solely as the row in servicesRecyclerView.
            totalCostView.setText(String.format("%.2f", serviceTotalBill) + " TK");
            grandTotalView.setText(String.format("%.2f", serviceTotalBill + hourlyTotalBill) + " TK");

        } else if (source.equals("nurse_request_list")) {
            confirmButton.setVisibility(View.GONE);
            downloadInvoiceButton.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.GONE);
            invoiceHeaderLayout.setVisibility(View.VISIBLE);
            vatLabelView.setText("VAT ( " + SharedPref.read("VAT", "5") + "% )");

            NurseRequestData requestData = new Gson().fromJson(getIntent().getStringExtra("info"), NurseRequestData.class);

            List<NurseServices> services = requestData.getServices();
            String totalHour = requestData.getTotal_hour().isEmpty() ? "0" : requestData.getTotal_hour();
            double hourlyFee = Double.parseDouble(requestData.getHourlyPayment());
            double hourlyTotalBill = hourlyFee * Double.parseDouble(totalHour) * Integer.parseInt(requestData.getHowMuchPatient()) * Integer.parseInt(requestData.getDays());

            double serviceTotalBill = 0.0;
            ArrayList<InvoiceModel> dataList = new ArrayList<>();

            if (services.size() > 0) {
                detailsRecyclerView.setVisibility(View.VISIBLE);
                for (NurseServices service : services) {
                    serviceTotalBill += Double.parseDouble(service.getPrice());
                    dataList.add(new InvoiceModel(service.getServiceName(), service.getPrice()));
                }
            } else {
                detailsRecyclerView.setVisibility(View.GONE);
            }

            detailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            detailsRecyclerView.setAdapter(new InvoiceAdapter(this, dataList, "service_details"));

            serviceTotalBill = serviceTotalBill * Integer.parseInt(requestData.getHowMuchPatient()) * Integer.parseInt(requestData.getDays());

            ArrayList<InvoiceModel> feeList = new ArrayList<>();
            // Unlike the new-request flow, both scaled totals are shown as rows here: hourly fees
            // and services.
            feeList.add(new InvoiceModel(getString(R.string.hourly_fees) + " ( person x " + requestData.getHowMuchPatient() + " , " + requestData.getDays() + " days )", String.valueOf(hourlyTotalBill)));
            feeList.add(new InvoiceModel(getString(R.string.services) + " ( person x " + requestData.getHowMuchPatient() + " , " + requestData.getDays() + " days )", String.valueOf(serviceTotalBill)));

            servicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            servicesRecyclerView.setAdapter(new InvoiceAdapter(this, feeList, ""));

            vatLayout.setVisibility(View.GONE);
            totalCostView.setVisibility(View.VISIBLE);
            totalCostView.setText(String.format("%.2f", serviceTotalBill) + " TK");
            grandTotalView.setText(String.format("%.2f", serviceTotalBill + hourlyTotalBill) + " TK");

            doctorNameView.setVisibility(View.VISIBLE);
            doctorNameView.setText(getResources().getString(R.string.nurse) + " : " + requestData.getNurseName());
            dateView.setText("Date : " + requestData.getStartDate());
            timeView.setText("Time :    " + requestData.getDutyTime());
        }

        // For "diagnostic", a lab payment type of "1" places the order directly and returns. Any
        // other payment type goes to the payment gateway. "nurse_request" saves the request
        // directly, and every other flow opens PaymentGatewayActivity. Stripping " TK" works both
        // for the "%.2f" text and for the unformatted text left after a promo.
        confirmButton.setOnClickListener(view -> {
            if (source.equals("diagnostic")) {
                if (diagnosticInfo.getSetup().getPaymentType().equals("1")) {
                    placeDiagnosticOrder(grandTotalView.getText().toString().replace(" TK", "").trim());
                    return;
                }
                startActivity(new Intent(this, PaymentGatewayActivity.class)
                        .putExtra("from", source)
                        .putExtra("vat_Amount", vatAmountView.getText().toString())
                        .putExtra("amount", grandTotalView.getText().toString().replace(" TK", "").trim())
                        .putExtra("promoCode", promoCode)
                        .putExtra("promoAmount", promoAmount));

            } else if (source.equals("nurse_request")) {
                saveNurseAppointment(grandTotalView.getText().toString().replace(" TK", "").trim());

            } else {
                startActivity(new Intent(this, PaymentGatewayActivity.class)
                        .putExtra("from", source)
                        .putExtra("vat_Amount", vatAmountView.getText().toString())
                        .putExtra("amount", grandTotalView.getText().toString().replace(" TK", "").trim())
                        .putExtra("promoCode", promoCode)
                        .putExtra("promoAmount", promoAmount));
            }
        });

        // An empty code only flags the field. Otherwise the button is passed to preventMultiClick
        // before the network check starts.
        promoApplyButton.setOnClickListener(view -> {
            String promo = promoCodeEditText.getText().toString();
            if (promo.isEmpty()) {
                promoCodeEditText.requestFocus();
                promoCodeEditText.setError("PromoCode");
            } else {
                ApplicationClass.preventMultiClick(promoApplyButton);
                applyPromoCode(promo);
            }
        });

        // The download button only becomes visible in the read-only list flows, but the listener
        // is attached in every flow.
        downloadInvoiceButton.setOnClickListener(this::saveInvoiceImage);
    }

    /**
     * Checks the code against the patient's phone number and the current invoiceType. On success
     * the promo value is subtracted from whatever grand total is shown. Example: "1260.00 TK" with
     * a promo of 100 becomes "1160.0 TK", since Double's own text is used rather than "%.2f".
     */
    public final void applyPromoCode(String promoCodeText) {
        ProgressLoader.show();
        Call<PromoResponse> call = apiService.checkPromoCode(promoCodeText, patientInfo.getPatientPhone(), invoiceType);
        call.enqueue(new Callback<PromoResponse>() {
            @Override
            public void onResponse(Call<PromoResponse> call, retrofit2.Response<PromoResponse> response) {
                ProgressLoader.dismiss();
                try {
                    // Only a status code of 1 applies the discount. Any other code shows the
                    // server message, and the field stays editable so the user can try another
                    // code.
                    if (response.body().getStatusCode() == 1) {
                        promoDiscountLayout.setVisibility(View.VISIBLE);
                        promoAmountView.setText(response.body().getData().getPromoValue());

                        double totalAmount = Double.parseDouble(grandTotalView.getText().toString().replace(" TK", "").trim());
                        double finalAmount = totalAmount - Double.parseDouble(response.body().getData().getPromoValue());
                        grandTotalView.setText(finalAmount + " TK");

                        // The code has to be read from the field here, before the field's text is
                        // replaced with the discount-applied string two lines below.
                        promoCode = promoCodeEditText.getText().toString();
                        promoAmount = response.body().getData().getPromoValue();

                        // Disabling the field and the button stops a second code from being
                        // subtracted from the already-discounted total.
                        promoCodeEditText.setEnabled(false);
                        promoApplyButton.setEnabled(false);
                        promoCodeEditText.setText(R.string.discount_applied);

                    } else {
                        Toasty.error(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<PromoResponse> call, Throwable t) {
                Log.wtf("promoFailure", t.getMessage());
                ProgressLoader.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The call still falls through to the
        // superclass handler afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves a new nurse request using the same stored model and service list that onCreate used
     * for the "nurse_request" totals. The service list is turned back into JSON for the request,
     * and payableAmount is the shown grand total. A status code of 1 goes to HomeActivity, and any
     * other code shows the server message.
     */
    public void saveNurseAppointment(String payableAmount) {
        ProgressLoader.show();
        Type type = new TypeToken<ArrayList<NurseServices>>() {
        }.getType();
        List<NurseServices> services = new Gson().fromJson(SharedPref.read("nurse_service_items", ""), type);
        NurseAppointmentModel appointmentModel = new Gson().fromJson(SharedPref.read("NurseAppointmentModel", ""), NurseAppointmentModel.class);

        Call<NurseDetailsResponse> call = apiService.saveNurseAppointment(appointmentModel.getNurse_id(), appointmentModel.getPatient_id(), appointmentModel.getStart_date(), appointmentModel.getEnd_date(), appointmentModel.getDays(), appointmentModel.getDuty_time(), appointmentModel.getTotalWorkingHour(), appointmentModel.getHow_much_patient(), payableAmount, new Gson().toJson(services), appointmentModel.getHourly_payment(), appointmentModel.getRequest_type(), SharedPref.getPhoneNumber());
        call.enqueue(new Callback<NurseDetailsResponse>() {
            @Override
            public void onResponse(Call<NurseDetailsResponse> call, Response<NurseDetailsResponse> response) {
                ProgressLoader.dismiss();
                try {
                    if (response.body().getStatusCode() == 1) {
                        Toasty.success(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                        startActivity(new Intent(InvoicePreviewActivity.this, HomeActivity.class));
                    } else {
                        Toasty.error(InvoicePreviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<NurseDetailsResponse> call, Throwable t) {
                // On a network failure the loader is dismissed but no message is shown or logged.
                ProgressLoader.dismiss();
            }
        });
    }
}
