/*
 * Shows one package and lets the patient buy it. The package is the JSON object saved in
 * SharedPref under "package_details", its comma-separated facilities fill a vertical list, and its
 * name becomes the toolbar title. Tapping buy shows ProgressLoader and asks the API for the
 * patient's current package. The invoice screen opens when the patient has no package, or when the
 * first returned package has no appointments left or is outdated according to
 * ApplicationClass.checkOutdatedDate. Otherwise an already-subscribed error toast is shown. Each
 * callback dismisses the loader, so it never stays up after a reply or a failure.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.SebaPackage.SebaPackage;
import com.quameza.sebaghor.modelClass.patientPackage.PatientPackageResponse;
import com.quameza.sebaghor.modelClass.patientPackage.SebaPackageData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import app.main.ui.adapters.FacilityAdapter;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SebaPackageDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public SebaPackage sebaPackage;
    public String[] facilities;
    public RecyclerView recyclerView;
    public Button buyButton;
    public SebaghorApiService apiService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seba_package_details);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.package_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The package must have been written to SharedPref before this screen opens, because its
        // name, facilities, price and ID are all read from it.
        sebaPackage = new Gson().fromJson(SharedPref.read("package_details",""), SebaPackage.class);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        // The loader is initialised here because the buy button shows it and purchasePackage's
        // callbacks dismiss it.
        ProgressLoader.init(this);
        toolbar.setTitle(sebaPackage.getPackageName());
        recyclerView = findViewById(R.id.recycler_view);
        buyButton = findViewById(R.id.buyPackageBtn);
        // Splits on plain commas without trimming. For example, "Chat,Video" gives ["Chat",
        // "Video"], but "Chat, Video" gives "Chat" and " Video" with a leading space.
        facilities = sebaPackage.getFacilities().split(",");
        if (facilities.length > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new FacilityAdapter(this,facilities));
        }

        buyButton.setOnClickListener(view -> {
            ProgressLoader.show();
            purchasePackage();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the patient by "PATIENT_ID" and phone number. Any status code other than 1 only
     * dismisses the loader and shows nothing.
     */
    public final void purchasePackage() {

        apiService.getPatientPackage(SharedPref.read("PATIENT_ID", ""), SharedPref.getPhoneNumber())
                .enqueue(new Callback<PatientPackageResponse>() {
                    @Override
                    public void onResponse(Call<PatientPackageResponse> call, retrofit2.Response<PatientPackageResponse> response) {
                        ProgressLoader.dismiss();
                        try {
                            if (response.body().getStatusCode() == 1) {
                                List<SebaPackageData> packageDataList = response.body().getSebapackage();
                                if (packageDataList.size() > 0) {
                                    // Only the first returned package is checked. With
                                    // remaining_appointment 0 the invoice opens; with 3 remaining
                                    // and a buy date that is not outdated, the error toast shows
                                    // instead.
                                    if (packageDataList.get(0).getRemaining_appointment() == 0 || ApplicationClass.checkOutdatedDate(packageDataList.get(0).getBuyDate())) {
                                        // The invoice screen learns what is being bought from
                                        // three extras: "from" set to "seba_package", the package
                                        // price as "amount", and its ID as "packageID".
                                        SebaPackageDetailsActivity.this.startActivity(new Intent(SebaPackageDetailsActivity.this, InvoicePreviewActivity.class)
                                                .putExtra("from", "seba_package")
                                                .putExtra("amount", sebaPackage.getPrice())
                                                .putExtra("packageID", sebaPackage.getSebaHPackId()));
                                    }else {
                                        Toasty.error(SebaPackageDetailsActivity.this,SebaPackageDetailsActivity.this.getString(R.string.you_have_already_subscribed_seba_package),Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    ProgressLoader.dismiss();
                                    SebaPackageDetailsActivity.this.startActivity(new Intent(SebaPackageDetailsActivity.this, InvoicePreviewActivity.class)
                                            .putExtra("from", "seba_package")
                                            .putExtra("amount", sebaPackage.getPrice())
                                            .putExtra("packageID", sebaPackage.getSebaHPackId()));
                                }
                            }
                        }catch (Exception ignored){}
                    }

                    @Override
                    public void onFailure(Call<PatientPackageResponse> call, Throwable t) {
                        ProgressLoader.dismiss();
                    }
                });
    }
}
