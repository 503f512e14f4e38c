/*
 * Shows the diagnostic details of one order and opens individual reports in a web view. onCreate
 * reads the order id from the "order_id" extra, requests the order details for the saved patient
 * and hands the response to DiagnosticDetailsCallback. showReports uses the same stored orderId
 * plus an item id to fetch one report link. On status 1 it starts WebViewActivity with that link.
 */
package com.quameza.sebaghor.activities.Diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.WebViewActivity;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticReportResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.ui.handlers.diagnostic.DiagnosticDetailsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiagnosticReports extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Set once from the launching intent in onCreate and reused by showReports, so every report
     * request belongs to this one order.
     */
    public String orderId;
    public SebaghorApiService apiService;
    public RecyclerView reportsRecyclerView;
    public LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diagnostic_reports);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        SharedPref.init(this);
        ProgressLoader.init(this);
        toolbar = findViewById(R.id.diagnostic_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        reportsRecyclerView = findViewById(R.id.reportsRecyclerview);
        noDataLayout = findViewById(R.id.noDataLayout);
        orderId = getIntent().getStringExtra("order_id");

        // The loader is shown here, and nothing in this class dismisses it for the details
        // request; that is left to DiagnosticDetailsCallback.
        ProgressLoader.show();

        String userId = SharedPref.read("PATIENT_ID", "");
        Log.wtf("info", userId + " => " + orderId);

        apiService.getDiagnosticDetails(SharedPref.read("PATIENT_ID", ""),orderId,SharedPref.getPhoneNumber())
                .enqueue(new DiagnosticDetailsCallback(this));

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the report for one item of the current order; the patient id and phone number are
     * read fresh from SharedPref on each call.
     */
    public void showReports(String orderProductId) {
        ProgressLoader.show();
        apiService.viewDiagnosticReport(SharedPref.read("PATIENT_ID", ""),orderId, orderProductId,SharedPref.getPhoneNumber())
                .enqueue(new Callback<DiagnosticReportResponse>() {
                    @Override
                    public void onResponse(Call<DiagnosticReportResponse> call, Response<DiagnosticReportResponse> response) {
                        ProgressLoader.dismiss();
                        try {
                            // Only status code 1 opens the viewer, passing the returned report
                            // link as "webLink" with "from" set to "report". Any other code, or an
                            // exception such as a missing body, ends with only the loader
                            // dismissed.
                            if (response.body().getStatusCode() == 1) {
                                String url = response.body().getData().getReport();

                                startActivity(new Intent(DiagnosticReports.this, WebViewActivity.class)
                                        .putExtra("from", "report")
                                        .putExtra("webLink",url));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<DiagnosticReportResponse> call, Throwable t) {
                        // Failures only dismiss the loader, so the user stays on this screen with
                        // no message.
                        ProgressLoader.dismiss();
                    }
                });
    }
}
