/*
 * Shows the signed-in patient's profile screen and acts as a menu to the rest of the app. onCreate
 * first applies the saved language to the resources so the layout inflates in that language. It
 * then fills the header and donor box from a patient record cached in SharedPref as JSON, and asks
 * the API for the point balance in the background. Most rows only start another activity, open a
 * terms bottom sheet with a type argument, open a web page, or show the logout dialog. The
 * language spinner and the donor checkbox write back: a changed language is saved and the home
 * screen started, and changes to the donor box send a becomeDonor request for the cached patient
 * ID.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.OrdersActivity;
import com.quameza.sebaghor.ShebaShop.ShopMainActivity;
import com.quameza.sebaghor.activities.Affiliate.AffiliateActivity;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.activities.Diagnostic.DiagnosticActivity;
import com.quameza.sebaghor.activities.Hospital.HospitalActivity;
import com.quameza.sebaghor.activities.Insurance.InsuranceActivity;
import com.quameza.sebaghor.fragments.EditProfileFragment;
import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;
import com.quameza.sebaghor.utils.TermsBottomSheetFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class PatientProfile extends AppCompatActivity {

    public ImageView profilePic;
    public TextView profileName,
            profileNumber,
            profileUserId,
            totalPointView,
            editProfileButton,
            orderListButton,
            myQuestionsButton,
            privacyPolicyView,
            returnPolicyView,
            homeButton,
            referralButton,
            appointmentButton,
            prescriptionButton,
            insuranceButton,
            hospitalButton,
            diagnosticButton,
            settingsButton,
            termsButton,
            helpButton,
            logoutButton,
            quameZaButton,
            miniStatementButton,
            documentsButton,
            aboutUsButton;
    public Spinner languageSpinner;
    public CheckBox donorCheckBox;

    public CardView packageCard;
    public ScrollView scrollView;
    public LinearLayout bottomLayout;
    public PatientInfoData patientInfo;
    public SebaghorApiService apiService;
    /**
     * Set once, when the activity object is built and before onCreate runs; showEditFragment uses
     * it for every edit transaction.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    public ImageView sslImage;
    public ImageView homeNavigation;

    /**
     * The View parameter is not read; it is there so the method matches a click listener and can
     * be passed as this::showEditFragment. Each call builds a fresh EditProfileFragment, so
     * repeated taps replace the previous one rather than stacking copies.
     */
    public void showEditFragment(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills the array with the button's left x and top y in screen pixels,
        // and these become the fragment's "x-axis" and "y-axis" arguments.
        editProfileButton.getLocationOnScreen(location);
        int xAxis = location[0];
        int yAxis = location[1];
        Bundle bundle = new Bundle();
        bundle.putInt("x-axis",xAxis);
        bundle.putInt("y-axis",yAxis);
        Fragment fragment = new EditProfileFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment has not been added yet, so getTag() returns null here and it is placed
        // without a tag. The transaction is not added to the back stack, so Back does not remove
        // it on its own.
        fragmentTransaction.replace(R.id.frameLayout, fragment, fragment.getTag());
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SharedPref must be initialised before the language and patient record are read below.
        SharedPref.init(this);
        // The locale is set on the resources before setContentView so strings inflated from the
        // layout already use it. With no saved choice the default is "bn", and the code is
        // lowercased before the Locale is built.
        String lang = SharedPref.read("Language", "bn");
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        Locale locale = new Locale(lang.toLowerCase());
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_patient_profile);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // One service instance is shared by the balance request and the donor request.
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        // Stored in a field because the donor listener reads it later, long after onCreate
        // returns.
        patientInfo = new Gson().fromJson(SharedPref.read("PATIENT_INFO", ""), PatientInfoData.class);
        profilePic = findViewById(R.id.profile_pic);
        profileName = findViewById(R.id.profile_name);
        profileNumber = findViewById(R.id.profile_number);
        homeNavigation = findViewById(R.id.homeNavigation);
        profileUserId = findViewById(R.id.profile_userID);
        totalPointView = findViewById(R.id.totalPointTv);
        scrollView = findViewById(R.id.scrollView2);
        bottomLayout = findViewById(R.id.bottomLayout);
        editProfileButton = findViewById(R.id.editProfileTv);
        packageCard = findViewById(R.id.packageCard);
        myQuestionsButton = findViewById(R.id.myQuestionsBtn);
        languageSpinner = findViewById(R.id.languageSpinner);
        donorCheckBox = findViewById(R.id.donorCheckBox);
        orderListButton = findViewById(R.id.orderListBtn);
        miniStatementButton = findViewById(R.id.miniStatement);
        sslImage = findViewById(R.id.sslImage);
        homeButton = findViewById(R.id.homeBtn);
        referralButton = findViewById(R.id.referralBtn);
        appointmentButton = findViewById(R.id.appointmentBtn);
        prescriptionButton = findViewById(R.id.prescriptionBtn);
        documentsButton = findViewById(R.id.documentsBtn);
        insuranceButton = findViewById(R.id.insuranceBtn);
        diagnosticButton = findViewById(R.id.diagnosticBtn);
        hospitalButton = findViewById(R.id.hospitalBtn);
        settingsButton = findViewById(R.id.settingsBtn);
        termsButton = findViewById(R.id.termsBtn);
        helpButton = findViewById(R.id.helpBtn);
        logoutButton = findViewById(R.id.logoutBtn);
        quameZaButton = findViewById(R.id.quameZaBtn);
        aboutUsButton = findViewById(R.id.aboutUsBtn);
        privacyPolicyView = findViewById(R.id.privacyPolicyTv);
        returnPolicyView = findViewById(R.id.returnPolicyTv);
        // If anything in this block throws, for example because the cached record or one of its
        // fields is null, the remaining steps are skipped without notice. Those steps include the
        // balance request and the picture load, and the affected views keep their layout defaults.
        try {
            profileName.setText(patientInfo.getPatientName());
            profileNumber.setText(patientInfo.getPatientPhone());
            // The "Patient ID : " prefix is fixed text and is not taken from string resources, so
            // it does not follow the language setting.
            profileUserId.setText("Patient ID : " + patientInfo.getPatientId());
            // The image address comes from SharedPref under "ssl_image". With disk and memory
            // caching both off, it is downloaded again each time this screen is created.
            Glide.with(this).load(SharedPref.read("ssl_image", ""))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(sslImage);
            // Only the exact string "1" ticks the box, and any other value clears it. This happens
            // before the checked-change listener is attached at the end of onCreate, so it does
            // not send a becomeDonor request.
            if (patientInfo.getBlood_donor().equals("1")) {
                donorCheckBox.setChecked(true);
            }else {
                donorCheckBox.setChecked(false);
            }
            // Shows points as total positive minus total negative, clamped at 0. For example, 120
            // and 30 show "90", while 20 and 50 show "0". An empty userInfo also shows "0". A
            // failed request, or an answer without a body, leaves the view unchanged.
            apiService.getPatientBalanceAccount(SharedPref.read("PATIENT_LOG_ID",""), SharedPref.getPhoneNumber()).enqueue(new Callback<BalanceResponse>() {
                @Override
                public void onResponse(Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getUserInfo().isEmpty()) {
                        totalPointView.setText("0");
                    } else {
                        int points = response.body().getTotalPositive() - response.body().getTotalNegative();
                        if (points > 0) {
                            totalPointView.setText("" + points);
                        } else {
                            totalPointView.setText("0");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BalanceResponse> call, Throwable t) {

                }
            });
            // A non-empty picture address is loaded with profile_logo as both placeholder and
            // error image, and an empty one loads profile_logo directly. The null callback means
            // nothing is told when loading finishes.
            if (!patientInfo.getPatientPicture().isEmpty()) {
                Picasso.get()
                        .load(patientInfo.getPatientPicture())
                        .placeholder(R.drawable.profile_logo)
                        .error(R.drawable.profile_logo)
                        .into(profilePic, null);
            } else {
                Picasso.get()
                        .load(R.drawable.profile_logo)
                        .into(profilePic, null);
            }
        } catch (Exception ignored) {

        }

        // Both this arrow and the home row go back to the previous screen instead of starting a
        // new home activity.
        homeNavigation.setOnClickListener(view -> onBackPressed());
        editProfileButton.setOnClickListener(this::showEditFragment);
        homeButton.setOnClickListener(view -> onBackPressed());

        // Each of these rows starts its target on top of this activity, which stays open. Only the
        // prescription screen gets an extra, "from" set to "home". Some row names do not match
        // their targets; for example, the documents row opens ShopMainActivity.
        referralButton.setOnClickListener(view -> startActivity(new Intent(this, AffiliateActivity.class)));
        appointmentButton.setOnClickListener(view -> startActivity(new Intent(this, AppointmentListActivity.class)));
        prescriptionButton.setOnClickListener(view -> startActivity(new Intent(this, PrescriptionViewActivity.class)
                .putExtra("from","home")));
        documentsButton.setOnClickListener(view -> startActivity(new Intent(this, ShopMainActivity.class)));
        orderListButton.setOnClickListener(view -> startActivity(new Intent(this, OrdersActivity.class)));
        diagnosticButton.setOnClickListener(view -> startActivity(new Intent(this, DiagnosticActivity.class)));
        insuranceButton.setOnClickListener(view -> startActivity(new Intent(this, InsuranceActivity.class)));
        hospitalButton.setOnClickListener(view -> startActivity(new Intent(this, HospitalActivity.class)));
        settingsButton.setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));

        // The sheet gets its kind twice: once through the constructor string and once as the
        // "type" argument. Here both are "terms".
        termsButton.setOnClickListener(view -> {
            TermsBottomSheetFragment dialog = new TermsBottomSheetFragment(this, "terms");
            Bundle args = new Bundle();
            args.putString("type", "terms");
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        // For this row the constructor string is "returnPolicy" but the "type" argument is
        // "refund", so the two values differ.
        returnPolicyView.setOnClickListener(view -> {
            TermsBottomSheetFragment dialog = new TermsBottomSheetFragment(this, "returnPolicy");
            Bundle args = new Bundle();
            args.putString("type", "refund");
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        // For this row the constructor string is "privacyPolicy" and the "type" argument is
        // "privacy".
        privacyPolicyView.setOnClickListener(view -> {
            TermsBottomSheetFragment dialog = new TermsBottomSheetFragment(this, "privacyPolicy");
            Bundle args = new Bundle();
            args.putString("type", "privacy");
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        // The help sheet gets no arguments Bundle, only the constructor string "help".
        helpButton.setOnClickListener(view -> {
            TermsBottomSheetFragment dialog = new TermsBottomSheetFragment(this, "help");
            dialog.show(getSupportFragmentManager(), "TermsBottomSheetFragment");
        });
        // Opens the page with ACTION_VIEW, so the system picks whichever installed app handles the
        // link.
        quameZaButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/"));
            startActivity(intent);
        });

        aboutUsButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://health.example/about/"));
            startActivity(intent);
        });
        // Logout is handled entirely by ApplicationClass.showLogOutDialog, with this activity
        // passed as the context.
        logoutButton.setOnClickListener(view -> ApplicationClass.showLogOutDialog(this));

        packageCard.setOnClickListener(view -> startActivity(new Intent(this, PackageActivity.class)));

        miniStatementButton.setOnClickListener(view -> startActivity(new Intent(this, MiniStatementActivity.class)));

        myQuestionsButton.setOnClickListener(view -> startActivity(new Intent(this, AskAndQuestionActivity.class)
                .putExtra("from", "patient")));

        // Spinner positions map to language codes purely by order: position 0 is "bn" and every
        // other position is "en". The entries in R.array.language_type must keep that order.
        ArrayAdapter adapter =
                new ArrayAdapter(PatientProfile.this, R.layout.spinner_text_style, getResources().getStringArray(R.array.language_type));
        languageSpinner.setAdapter(adapter);
        // The spinner is preselected from the saved value: "bn" gives position 0 and anything else
        // gives position 1. A Spinner reports an initial selection after layout, and because that
        // position matches the saved language, the comparison in the listener turns that first
        // report into a no-op.
        if (SharedPref.read("Language", "bn").equals("bn")) {
            languageSpinner.setSelection(0);
        }else{
            languageSpinner.setSelection(1);
        }
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectLanguage = "bn";
                if (position != 0) {
                    selectLanguage = "en";
                }
                // Saves and navigates only on a real change. For example, with "bn" saved, picking
                // position 1 writes "en" and starts HomeActivity. This activity is not finished,
                // so it stays behind the new screen with its old language.
                if (!SharedPref.read("Language", "bn").equals(selectLanguage)) {
                    SharedPref.write("Language", selectLanguage);
                    startActivity(new Intent(PatientProfile.this,HomeActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same becomeDonor request is sent whether the box was checked or unchecked, because
        // isChecked is not read.
        donorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a stored patient or a blood group, the box is forced back to unchecked and
                // the user is asked to update the profile. If the box was checked, forcing it off
                // runs this listener again.
                if (patientInfo == null || TextUtils.isEmpty(patientInfo.getBlood_group())) {
                    donorCheckBox.setChecked(false);
                    Toasty.error(PatientProfile.this, getString(R.string.update_your_profile), Toast.LENGTH_SHORT, true).show();
                } else {
                    // The request carries only the cached patient ID. onFailure is empty, so after
                    // a network error the box keeps whatever state the user gave it.
                    apiService.becomeDonor(patientInfo.getPatientId()).enqueue(new Callback<BalanceResponse>() {
                        @Override
                        public void onResponse(Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
                            assert response.body() != null;
                            try {
                                // Only donor_status 1 shows the server message. Other statuses and
                                // a missing body show nothing.
                                if (response.body().getDonor_status() == 1) {
                                    Toasty.success(PatientProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onFailure(Call<BalanceResponse> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }
}
