/*
 * Lists the nurse's services for the user to choose from, with a search box filtering the list and
 * a running total of the chosen prices. The nurse and its services come from JSON stored under
 * nurse_data and feed a NurseServiceAdapter, and selectedItems takes the current selection and
 * recomputes the count and total. The next button stores the selection as JSON under
 * nurse_service_items and opens NurseRequestActivity, on the service tab when anything is
 * selected. The back arrow and system back both close an open search bar first and finish the
 * activity only when it is already closed.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.adapters.NurseServiceAdapter;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseServices;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NurseServiceSelectionActivity extends AppCompatActivity {
    public ImageView searchbtn;
    public RelativeLayout searchLay;
    public EditText searchView;
    public ImageView backbtn;
    public ImageView cancelbtn;
    public NurseServiceAdapter serviceAdapter;
    /**
     * Replaced as a whole by selectedItems, and starts empty so the next button works before
     * anything is chosen.
     */
    public List<NurseServices> selectedItemList = new ArrayList<>();
    public TextView title, selectCount, hourlyFees, totalAmount;
    public RecyclerView nurseServiceRecyclerview;
    public Button nextBtn;
    /**
     * Sum of the selected prices, recomputed from zero on every selection change.
     */
    public double totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPref.init(this);
        // Called before setContentView, with the stored Language value or "bn" when none is
        // stored.
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), NurseServiceSelectionActivity.this);

        setContentView(R.layout.activity_nurse_service_selection);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        SebaghorApiService apiService = AppConfig.getRetrofit(NurseServiceSelectionActivity.this).create(SebaghorApiService.class);
        ProgressLoader.init(this);
        SharedPref.init(this);
        searchLay = findViewById(R.id.searchLay);
        searchView = findViewById(R.id.searchView);
        backbtn = findViewById(R.id.backbtn);
        searchbtn = findViewById(R.id.searchbtn);
        cancelbtn = findViewById(R.id.cancelbtn);
        title = findViewById(R.id.title);
        selectCount = findViewById(R.id.selectCount);
        nextBtn = findViewById(R.id.nextBtn);
        nurseServiceRecyclerview = findViewById(R.id.nurseServiceRecyclerview);
        hourlyFees = findViewById(R.id.hourlyFees);
        totalAmount = findViewById(R.id.totalAmount);

        backbtn.setVisibility(View.VISIBLE);
        searchbtn.setVisibility(View.VISIBLE);

        title.setText(R.string.nursing_services);

        // Swaps the title for the search bar and opens the keyboard on the search field.
        searchbtn.setOnClickListener(view -> {
            searchLay.setVisibility(View.VISIBLE);
            searchbtn.setVisibility(View.GONE);
            title.setVisibility(View.GONE);

            ApplicationClass.showKeyboard(this, searchView);

        });

        // Clearing the text first runs the text watcher with an empty query before the bar is
        // hidden.
        backbtn.setOnClickListener(view -> {

            if (searchLay.getVisibility() == View.VISIBLE) {
                searchView.setText("");
                searchLay.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                searchbtn.setVisibility(View.VISIBLE);
                ApplicationClass.hideSoftKeyboard(this, searchView);
            } else {
                finish();
            }
        });

        cancelbtn.setOnClickListener(view -> {
            searchView.setText("");
        });


        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is created at the end of onCreate inside a try, so typing is ignored
                // while no adapter exists.
                if (serviceAdapter != null) {
                    cancelbtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    serviceAdapter.new NurseServiceFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        nextBtn.setOnClickListener(v -> {

            // Written even when nothing is chosen, in which case an empty JSON list is stored.
            SharedPref.write("nurse_service_items", new Gson().toJson(selectedItemList));

            // With selected services the request screen opens on the service tab
            String dateType = selectedItemList.size() > 0 ? "service" : "";

            startActivity(new Intent(NurseServiceSelectionActivity.this, NurseRequestActivity.class).putExtra("type", dateType));


        });


        // The hourly fee is shown with the taka sign, and the nurse's own service list feeds the
        // adapter.
        NurseData nurseData = new Gson().fromJson(SharedPref.read("nurse_data", ""), NurseData.class);
        hourlyFees.setText(nurseData.getHourly_payment() + " ৳");

        List<NurseServices> allNurseServiceData = nurseData.getMyServices();

        try {
            nurseServiceRecyclerview.setVisibility(View.VISIBLE);

            nurseServiceRecyclerview.setLayoutManager(new LinearLayoutManager(NurseServiceSelectionActivity.this, RecyclerView.VERTICAL, false));
            // The "all" argument and this activity are handed to the adapter, which fills the list
            // from allNurseServiceData.
            serviceAdapter = new NurseServiceAdapter(this, allNurseServiceData, "all");
            nurseServiceRecyclerview.setAdapter(serviceAdapter);
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        // Same order as the back arrow: an open search is cleared and closed before the activity
        // can finish.
        if (searchLay.getVisibility() == View.VISIBLE) {
            searchView.setText("");
            searchLay.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            searchbtn.setVisibility(View.VISIBLE);
            ApplicationClass.hideSoftKeyboard(this, searchView);
        } else {
            finish();
        }
    }

    /**
     * Takes the full current selection rather than a change, so the count and total are rebuilt
     * from it each time.
     */
    public void selectedItems(List<NurseServices> servicesList) {
        totalPrice = 0.00;
        selectedItemList = servicesList;
        selectCount.setText(String.valueOf(servicesList.size()));
        // Replaces the plain count set just above, for example " ( 2 ) " followed by the
        // item-selected text.
        selectCount.setText(" ( " + servicesList.size() + " ) " + getResources().getString(R.string.item_selected));
        for (int i = 0; i < selectedItemList.size(); i++) {
            // Each price is a string parsed as a double; prices "150" and "200.5" give a total of
            // 350.5.
            totalPrice = totalPrice + Double.parseDouble(servicesList.get(i).getPrice());
        }
        // Rounded to two decimals, so 350.5 shows as "350.50  ৳".
        totalAmount.setText(String.format("%.2f", totalPrice) + "  ৳");
    }

}
