/*
 * Shows two tabbed lists, blood requests and donors, under a row of blood-group buttons that
 * filter whichever list is on screen, plus a bottom action bar whose label and action follow the
 * selected tab. On creation it restores the cached patient from SharedPref JSON and builds the
 * Retrofit service. Tab fragments register as filter listeners through onAttachFragment, and
 * changeBtnView forwards the tapped group's text to the listener that matches selectedTabIndex.
 * The action bar either opens the request form or calls becomeDonor, which writes the returned
 * donor status back into the stored patient JSON. changeRequestView slides the bar according to a
 * RecyclerView scroll state passed in.
 */
package com.quameza.sebaghor.activities.BloodDonation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.core.impl.adapter.TabPagerAdapter;
import app.ui.common.fragment.blood.BloodNeededFragment;
import app.ui.common.fragment.blood.DonorListFragment;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodDonationActivity extends AppCompatActivity {

    /**
     * Nine filter buttons, one per group plus an "all" button. changeBtnView looks them up again
     * by id, so here they are used only to attach click listeners.
     */
    public TextView groupAPositiveButton, groupBPositiveButton,groupOPositiveButton,groupABPositiveButton, groupANegativeButton, groupBNegativeButton, groupONegativeButton, groupABNegativeButton, groupAllButton;
    public SebaghorApiService apiService;
    public PatientInfoData patientInfo;
    /**
     * Holds the visible label of the last tapped group button. It stays empty until a button is
     * tapped.
     */
    public String selectedBloodGroup="";
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set in onAttachFragment when a fragment implementing the matching interface attaches.
     * changeBtnView calls this one on tab 0 and donorListListener on any other tab.
     */
    public BloodRequestListener bloodRequestListener;
    public DonorListListener donorListListener;
    public TextView bloodNameTitle;
    /**
     * Position of the current tab, 0 for requests and 1 for donors. It defaults to 0, which
     * decides both the action bar's behaviour and which listener receives filter queries.
     */
    public int selectedTabIndex;
    public LinearLayout requestBloodLayout;
    public TextView requestText;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref is initialised before the locale and patient reads below. The locale is
        // applied before setContentView so the layout inflates in the stored language, which
        // defaults to "bn".
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_blood_donation);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.blood_donation_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);

        // The patient record is cached as JSON under PATIENT_INFO. The donor branch below reads it
        // only after checking that PATIENT_ID is non-empty.
        patientInfo = new Gson().fromJson(SharedPref.read("PATIENT_INFO",""), PatientInfoData.class);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        ProgressLoader.init(this);

        groupAPositiveButton = findViewById(R.id.groupAPositiveBtn);
        groupBPositiveButton = findViewById(R.id.groupBPositiveBtn);
        groupOPositiveButton = findViewById(R.id.groupOPositiveBtn);
        groupABPositiveButton = findViewById(R.id.groupABPositiveBtn);
        groupANegativeButton = findViewById(R.id.groupANegativeBtn);
        groupBNegativeButton = findViewById(R.id.groupBNegativeBtn);
        groupONegativeButton = findViewById(R.id.groupONegativeBtn);
        groupABNegativeButton = findViewById(R.id.groupABNegativeBtn);
        groupAllButton = findViewById(R.id.groupAllBtn);
        bloodNameTitle = findViewById(R.id.bloodName);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        requestBloodLayout = findViewById(R.id.requestBloodLayout);
        requestText = findViewById(R.id.requestText);

        // Each button passes its own id, and changeBtnView compares it against the full id list to
        // restyle every button.
        groupAPositiveButton.setOnClickListener(view -> changeBtnView(groupAPositiveButton.getId()));
        groupANegativeButton.setOnClickListener(view -> changeBtnView(groupANegativeButton.getId()));
        groupBPositiveButton.setOnClickListener(view -> changeBtnView(groupBPositiveButton.getId()));
        groupBNegativeButton.setOnClickListener(view -> changeBtnView(groupBNegativeButton.getId()));
        groupOPositiveButton.setOnClickListener(view -> changeBtnView(groupOPositiveButton.getId()));
        groupONegativeButton.setOnClickListener(view -> changeBtnView(groupONegativeButton.getId()));
        groupABPositiveButton.setOnClickListener(view -> changeBtnView(groupABPositiveButton.getId()));
        groupABNegativeButton.setOnClickListener(view -> changeBtnView(groupABNegativeButton.getId()));
        groupAllButton.setOnClickListener(view -> changeBtnView(groupAllButton.getId()));

        // First tab adds a blood request, second tab registers the user as a donor
        requestBloodLayout.setOnClickListener(view-> {
            // On tab 0, a logged-in user goes to the request form and anyone else gets the login
            // prompt.
            if(selectedTabIndex==0) {
                if (!SharedPref.read("PATIENT_ID", "").isEmpty()) {
                    startActivity(new Intent(this, BloodRequestActivity.class));
                }else{
                    ApplicationClass.showLoginDialog(this);
                }

            }else {
                // On tab 1, the donor call is made only for a logged-in user with a blood group on
                // the profile and a donor flag other than "1". A flag of "1" only shows an info
                // toast.
                if(!SharedPref.read("PATIENT_ID", "").isEmpty()){
                    if(patientInfo.getBlood_group().isEmpty()){
                        Toasty.error(this,getString(R.string.update_your_profile),Toast.LENGTH_SHORT,true).show();
                    }else {
                        if(!patientInfo.getBlood_donor().equals("1")){
                            becomeDonor();
                        }else {
                            Toasty.info(this, getString(R.string.already_donor), Toast.LENGTH_SHORT,true).show();
                        }
                    }
                }else {
                    ApplicationClass.showLoginDialog(this);
                }

            }
        });

        // The order in which fragments are added fixes the tab indices: 0 is BloodNeededFragment
        // and 1 is DonorListFragment, and the selectedTabIndex checks depend on this.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragmentList.add(new BloodNeededFragment());
        adapter.titleList.add(getString(R.string.blood_needed));
        adapter.fragmentList.add(new DonorListFragment());
        adapter.titleList.add(getString(R.string.donor));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the index, then swaps the bar's text and tint: the add-request label on
                // the primary colour for tab 0, the become-donor label on red otherwise.
                selectedTabIndex=tab.getPosition();
                if(selectedTabIndex==0){
                    requestText.setText(getString(R.string.add_new_request));
                    requestBloodLayout.setBackgroundTintList(ContextCompat.getColorStateList(BloodDonationActivity.this,R.color.colorPrimaryDark));
                }else {
                    requestText.setText(getString(R.string.become_a_blood_donor));
                    requestBloodLayout.setBackgroundTintList(ContextCompat.getColorStateList(BloodDonationActivity.this,R.color.red));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends the patient id to the donor endpoint while the progress loader shows. On a response it
     * toasts the server message, stores the returned donor status as the blood_donor string and
     * re-saves the patient JSON. For example, a status of 1 becomes "1", so the next tap shows the
     * already-donor toast. A null body throws inside the try and shows the generic error instead;
     * a network failure only hides the loader.
     */
    public final void becomeDonor() {
        ProgressLoader.show();
        apiService.becomeDonor(patientInfo.getPatientId()).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                ProgressLoader.dismiss();
                try {
                    Toasty.success(BloodDonationActivity.this, response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    patientInfo.setBlood_donor(String.valueOf(response.body().getDonor_status()));
                    SharedPref.write("PATIENT_INFO",new Gson().toJson(patientInfo));
                }catch (Exception e){
                    ProgressLoader.dismiss();
                    Toasty.error(BloodDonationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                ProgressLoader.dismiss();
            }
        });
    }

    // Highlights the chosen blood group button and filters the list of the current tab
    public void changeBtnView(int id){
        TextView buttonText;
        int[] buttonIds = {R.id.groupAPositiveBtn,R.id.groupANegativeBtn,R.id.groupBPositiveBtn,R.id.groupBNegativeBtn,R.id.groupOPositiveBtn,
                R.id.groupONegativeBtn,R.id.groupABPositiveBtn,R.id.groupABNegativeBtn,R.id.groupAllBtn};

        // Walks all nine ids. The matching button turns white on red, stores its label, updates
        // the title and pushes the label to the current tab's listener; every other button resets
        // to black on gray. For example, tapping the B- button on tab 1 sends its text to
        // donorListListener and grays the other eight.
        for (int i=0;i<buttonIds.length;i++){
            buttonText = findViewById(buttonIds[i]);
            if(buttonIds[i]==id){
                selectedBloodGroup = buttonText.getText().toString();
                buttonText.setTextColor(Color.WHITE);
                buttonText.setBackgroundResource(R.drawable.rounded_background_red);
                bloodNameTitle.setText("Available Blood Request for "+selectedBloodGroup);
                if(selectedTabIndex==0) {
                    bloodRequestListener.onSearchQuery(selectedBloodGroup);
                }else {
                    donorListListener.onSearchQuery(selectedBloodGroup);
                }
            }else {
                buttonText.setTextColor(Color.BLACK);
                buttonText.setBackgroundResource(R.drawable.rounded_background_gray);
            }
        }
    }

    /**
     * The idle scroll state slides the bar 250 px down over 400 ms. The last translationY in a chain is
     * the target. Any other state brings the bar back to its resting position.
     */
    public void changeRequestView(int scrollState){
        if(scrollState==RecyclerView.SCROLL_STATE_IDLE){
            requestBloodLayout.animate()
                    .translationY(0f)
                    .translationY(250f)
                    .setDuration(400);
        }else{
            requestBloodLayout.animate()
                    .translationY(0f)
                    .translationY(0f);
        }
    }

    /**
     * Filter callback implemented by a tab fragment. It receives the label text of the tapped
     * group button, which can also be the "all" button's text.
     */
    public interface BloodRequestListener {
        void onSearchQuery(String bloodGroup);
    }

    /**
     * Has the same shape as BloodRequestListener. Being a separate type is what lets
     * onAttachFragment tell the donor fragment apart.
     */
    public interface DonorListListener {
        void onSearchQuery(String bloodGroup);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The checks run in order, so a fragment implementing both interfaces is stored only as
        // the request listener.
        if(fragment instanceof BloodDonationActivity.BloodRequestListener) {
            bloodRequestListener = (BloodDonationActivity.BloodRequestListener) fragment;
        }else if (fragment instanceof DonorListListener){
            donorListListener = (DonorListListener) fragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the activity that started it.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
