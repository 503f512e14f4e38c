/*
 * Shows the user's stored referral code, lets them copy it to the clipboard, and asks the server
 * for the referrals tied to that code. onCreate sets up the toolbar and reads the code from
 * SharedPref, which is initialised first. The asynchronous myReferrals result goes to a
 * ReferralsCallback that is given this activity, so the callback can use the public view fields
 * set here.
 */
package com.quameza.sebaghor.activities.Affiliate;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.core.activities.affiliate.ReferralsCallback;

public class AffiliateActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public Button referCodeButton;
    public TextView referredCodeText;
    public RecyclerView referralRecyclerView;
    public LinearLayout topLayout;


    public SebaghorApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.referral_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // init has to run before the read calls below, because both the displayed code and the
        // request parameters come from SharedPref.
        SharedPref.init(this);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        referCodeButton = findViewById(R.id.referCodeBtn);
        referredCodeText = findViewById(R.id.referredCode);
        referralRecyclerView = findViewById(R.id.referralRecyclerview);
        topLayout = findViewById(R.id.topLayout);

        // Shows an empty string when no code has been stored yet.
        referredCodeText.setText(SharedPref.read("PATIENT_REFERRAL_CODE", ""));

        referCodeButton.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the text view currently shows, so an empty code copies an empty
            // string.
            clipboardManager.setText(referredCodeText.getText().toString());
            Toast.makeText(AffiliateActivity.this, getString(R.string.copied_to_clipboard),
                    Toast.LENGTH_SHORT).show();
        });


        // The stored code and the saved phone number identify the user. The response is handled by
        // ReferralsCallback rather than in this class.
        apiService.myReferrals(
                SharedPref.read("PATIENT_REFERRAL_CODE", ""),
                SharedPref.getPhoneNumber()
        ).enqueue(new ReferralsCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (menuItem.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
