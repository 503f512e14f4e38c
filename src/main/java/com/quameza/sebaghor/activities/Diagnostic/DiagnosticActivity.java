/*
 * Entry screen for diagnostics that chooses its layout by whether a patient id is saved. With no
 * id it shows only the search layout. With an id it shows the loader and asks the server for the
 * patient's diagnostic list, handing the response to PatientDiagnosticListCallback. Both search
 * layouts open DiagnosticListActivity for a signed-in patient and show a login dialog otherwise.
 */
package com.quameza.sebaghor.activities.Diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.ui.handlers.diagnostic.PatientDiagnosticListCallback;

public class DiagnosticActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout findDiagnosticLayout, findBottomDiagnosticLayout;
    public RecyclerView diagnosticRecyclerView;
    public SebaghorApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref is initialised first because the saved language is read from it. "bn" is the
        // default when none is stored, and the locale call comes before setContentView so the
        // layout is inflated after it.
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);

        setContentView(R.layout.activity_diagnostic);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));


        toolbar = findViewById(R.id.diagnostic_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        ProgressLoader.init(this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        findDiagnosticLayout = findViewById(R.id.findDiagnosticLayout);
        findBottomDiagnosticLayout = findViewById(R.id.findBottomDiagnosticLayout);
        diagnosticRecyclerView = findViewById(R.id.diagnosticRecyclerview);


        if (SharedPref.read("PATIENT_ID", "").isEmpty()) {
            findBottomDiagnosticLayout.setVisibility(View.GONE);
            findDiagnosticLayout.setVisibility(View.VISIBLE);
            diagnosticRecyclerView.setVisibility(View.GONE);
        } else {
            ProgressLoader.show();

            // Besides the patient id, the request sends isRepeat "0", a count of "10" and the
            // saved phone number; what happens to the loader and the views afterwards is up to
            // PatientDiagnosticListCallback.
            String isRepeat = "0";

            apiService.getPatientDiagnosticList(SharedPref.read("PATIENT_ID", ""), isRepeat, "10",SharedPref.getPhoneNumber()).enqueue(new PatientDiagnosticListCallback(DiagnosticActivity.this));
        }


        findDiagnosticLayout.setOnClickListener((v) -> {
            // The id is read again on every click rather than taken from onCreate, so the check
            // uses the value saved at the moment of the tap.
            if (SharedPref.read("PATIENT_ID", "").isEmpty()) {
                ApplicationClass.showLoginDialog(this);
            } else {
                startActivity(new Intent(DiagnosticActivity.this,
                        DiagnosticListActivity.class));
            }


        });

        findBottomDiagnosticLayout.setOnClickListener((v) -> {
            if (SharedPref.read("PATIENT_ID", "").isEmpty()) {
                ApplicationClass.showLoginDialog(this);
            } else {
                startActivity(new Intent(DiagnosticActivity.this,
                        DiagnosticListActivity.class));
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
