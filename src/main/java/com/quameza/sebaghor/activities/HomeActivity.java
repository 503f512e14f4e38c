/*
 * Runs the app's main screen: it applies the stored language before inflating the layout, then
 * wires a toolbar, a side drawer and a bottom bar that swap fragments into content_main and set
 * the toolbar title to match. On each create it registers the patient with the server; a
 * successful reply stores the patient id and info in SharedPref, refreshes the drawer menu and
 * header, restarts the chat socket and fetches the full patient record. It also loads recent chats
 * into the local database, acknowledging each one over the socket, and reads a server config that
 * may ask for an update or announce a maintenance break. SharedPref keys such as PATIENTID,
 * PATIENTINFO, Language and token_key are the state shared across these steps and with other
 * screens. The dashboard fragment is added under the tag "DASHBOARD", and back handling uses that
 * tag to choose between exiting and returning to the dashboard.
 */
package com.quameza.sebaghor.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quameza.sebaghor.Network.NetworkStatus;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.fragments.AlarmsManagementFragment;
import com.quameza.sebaghor.fragments.AppointmentList;
import com.quameza.sebaghor.fragments.DashboardFragment;
import com.quameza.sebaghor.fragments.EditProfileFragment;
import com.quameza.sebaghor.fragments.FamilyFragment;
import com.quameza.sebaghor.fragments.Medicine;
import com.quameza.sebaghor.fragments.PillInfoFragment;
import com.quameza.sebaghor.fragments.SettingsFragment;
import com.quameza.sebaghor.fragments.SupportCenterFragment;
import com.quameza.sebaghor.fragments.TermsConditionFragment;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.interfaces.MedicineClick;
import com.quameza.sebaghor.modelClass.AppRtcModel;
import com.quameza.sebaghor.modelClass.RecentsData;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.Data;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.AppRater;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.DialogOverLayPermission;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides handling drawer item selections, it receives MedicineClick callbacks, which fragments
 * use to change the toolbar title.
 */
public class HomeActivity extends BaseActivity
                   implements NavigationView.OnNavigationItemSelectedListener, MedicineClick {

    DrawerLayout drawer;
    NavigationView navigationView;
    TextView toolbarTitle;
    RadioGroup languageGroup;
    /**
     * Separate instance from dbhelper: this one is built with the constructor in onCreate and only
     * used by logout to clear the local table.
     */
    DatabaseHelper databaseHelper;
    DialogOverLayPermission dialogOverLayPermission;
    /**
     * Read from SharedPref in onCreate before getCreatePatient runs, since that call and
     * loadPatientInfo send these values to the server.
     */
    String number, code, name;
    FirebaseUser firebaseUser;
    /**
     * Starts on the main Retrofit base; recentchats later replaces it with a socket-server
     * instance. getCreatePatient builds its call first in onCreate, so createPatient goes to the
     * main base.
     */
    SebaghorService sebaghorService;
    /**
     * Every screen change in this activity goes through this manager and replaces whatever is in
     * content_main.
     */
    FragmentManager manager;
    Gson gson;
    /**
     * Kept as a field so the full-screen appointment dialog's button listeners can dismiss it.
     */
    Dialog dialog;
    /**
     * Shared instance from getInstance, used to store messages fetched by recentchats.
     */
    DatabaseHelper dbhelper;
    /**
     * Replaced by onNetworkChange and restartSocketConnection; sendChatReceived always uses the
     * current value.
     */
    SocketConnection socketConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SharedPref must be initialised before any read. The locale is set before setContentView
        // so the inflated layout and later getString calls use the chosen language, defaulting to
        // "bn".
        SharedPref.init(this);
        String lang = SharedPref.read("Language", "bn");
        setAppLocale(lang);
        setContentView(R.layout.activity_description2);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        dbhelper = DatabaseHelper.getInstance(this);
        socketConnection = SocketConnection.getInstance(this);
        // showExitDialog() restarts this activity with CLEAR_TOP and this extra. That new instance closes
        // itself here before any view, network or socket work runs, which ends the task.
        if (getIntent().getBooleanExtra("Exit me", false)) {
            finish();
            return; // add this to prevent from doing unnecessary stuffs
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarText);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        }

        // An empty stored blogMessage subscribes this device to the push topic; any non-empty
        // value unsubscribes it. This check runs on every create.
        String blogMessage = SharedPref.read("blogMessage", "");
        if (blogMessage.isEmpty()) {
            FirebaseMessaging.getInstance().subscribeToTopic("sebaHealthNew")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.wtf("subscribe", "=> yes");
                        }
                    });

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("sebaHealthNew");
            Log.wtf("subscribe", "=> No");
        }

        if(firebaseUser != null){
            Log.wtf("currentUser", firebaseUser.getUid());
        }else{
            Log.wtf("currentUser", "NONE");
        }
        // The radio matching the stored language is checked before the listener is attached below,
        // so this setChecked does not trigger the restart logic.
        languageGroup = findViewById(R.id.languageChangeGroup);
        String language = SharedPref.read("Language", "bn");
        if (language.equals("bn")) {
            RadioButton bnLanguage = findViewById(R.id.bangla_language);
            bnLanguage.setChecked(true);
        } else {
            RadioButton engLanguage = findViewById(R.id.eng_language);
            engLanguage.setChecked(true);
        }

        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking a language saves it, starts a fresh HomeActivity and closes every
                // activity in the task; the new instance's onCreate then calls setAppLocale with
                // the new value.
                switch (checkedId) {
                    case R.id.bangla_language:
                        SharedPref.write("Language", "bn");
                        Intent banglaIntent = new Intent(HomeActivity.this, HomeActivity.class);
                        startActivity(banglaIntent);
                        finishAffinity();

                        break;
                    case R.id.eng_language:
                        SharedPref.write("Language", "en");

                        Intent englishIntent = new Intent(HomeActivity.this, HomeActivity.class);
                        startActivity(englishIntent);
                        finishAffinity();

                        break;

                }
            }
        });


        databaseHelper = new DatabaseHelper(this);
        gson = new Gson();
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        manager = getSupportFragmentManager();


        drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer button to the drawer; it is registered and synced further
        // down, after the first fragment is placed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        Intent intent = getIntent();
        String receivedExtra = intent.getStringExtra("extra");

        code = SharedPref.read("CODE", "");
        number = SharedPref.read("NUMBER", "");
        name = SharedPref.read("NAME", "");

        // Must stay after the three SharedPref reads above, because the request is built from
        // code, number and name.
        getCreatePatient();

        Log.d("ppp", "onCreate: " + receivedExtra);

        String appointmentTime = intent.getStringExtra("appointmentTime");
        String appointmentDate = intent.getStringExtra("appointmentDate");
        // The dialog is shown only when both extras are present; it opens over whichever fragment
        // the branch below places.
        if(appointmentTime!=null && appointmentDate!=null){
            showAppointmentDialog(appointmentTime, appointmentDate);

        }

        // An "extra" of "2" opens the family screen; any other non-null value, for example "1",
        // opens the alarms screen; no extra opens the dashboard.
        if (receivedExtra != null && receivedExtra.equals("2")) {
            try {
                toolbarTitle.setText(getResources().getString(R.string.family) + "\t\t\t\t\t");
                FamilyFragment familyFragment = new FamilyFragment();
                manager.beginTransaction().replace(R.id.content_main, familyFragment, familyFragment.getTag()).commit();
            }catch(Exception e){

            }

        } else if (receivedExtra != null) {
            toolbarTitle.setText(getResources().getString(R.string.my_pill_reminder));
            toolbarTitle.setTextSize(12);
            AlarmsManagementFragment alarmsManagementFragment = new AlarmsManagementFragment();
            manager.beginTransaction().replace(R.id.content_main, alarmsManagementFragment, alarmsManagementFragment.getTag()).commit();
        } else {
            toolbarTitle.setText(getResources().getString(R.string.sebaghar));
            DashboardFragment dashboardFragment = new DashboardFragment();
            // The dashboard is added rather than replaced on first create. Its "DASHBOARD" tag is
            // what onBackPressed looks up.
            manager.beginTransaction().add(R.id.content_main, dashboardFragment, "DASHBOARD").commit();

        }

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // only report whether a push token is stored, never the token itself
        Log.wtf("homeToken", SharedPref.read("token_key", "").isEmpty() ? "notifyToken" : "stored");
        navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Sets menu visibility from whatever PATIENTID is stored now; getCreatePatient calls it
        // again once the server reply saves an id.
        hideMenu();
        // Fills the drawer header again one second later, after onCreate has finished.
        new Handler().postDelayed(() -> setupHeaderView(),1000);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationId);
        // Each tab replaces content_main and sets the title and its size. Returning true marks the
        // tapped tab as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.homeItem:

                    toolbarTitle.setText(getResources().getString(R.string.sebaghar));
                    toolbarTitle.setTextSize(25);
                    DashboardFragment dashboardFragment = new DashboardFragment();
                    manager.beginTransaction().replace(R.id.content_main, dashboardFragment, "DASHBOARD").commit();

                    break;
                case R.id.alarmItem:

                    toolbarTitle.setText(getResources().getString(R.string.my_pill_reminder));
                    toolbarTitle.setTextSize(20);
                    AlarmsManagementFragment alarmsManagementFragment = new AlarmsManagementFragment();
                    manager.beginTransaction().replace(R.id.content_main, alarmsManagementFragment, alarmsManagementFragment.getTag()).commit();
                    break;

                case R.id.profileItem:
// Any exception from the PATIENTID lookup falls to the catch below.
try{
    if (SharedPref.read("PATIENTID", null).equals(null)) {
     loginPart();
    } else {

        toolbarTitle.setTextSize(25);
        toolbarTitle.setText(getResources().getString(R.string.profile));
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        manager.beginTransaction().replace(R.id.content_main, editProfileFragment, editProfileFragment.getTag()).commit();

    }

}catch (Exception e){
    // no stored patient id: ask the user to log in
    loginPart();
}
                    break;
            }
            return true;
        });




        // This checks the id left by an earlier session; the createPatient reply has not arrived
        // at this point.
        if (SharedPref.read("PATIENTID", null) != null) {
            recentchats();
        }

        // Runs on every create, whatever the login state.
        saveRtc();
    }

    @Override
    public void onNetworkChange(boolean isConnectedToInternet) {
        if(isConnectedToInternet){
            socketConnection = SocketConnection.getInstance(this);
        }
    }

    /**
     * The code is lowercased before building the Locale, so "BN" and "bn" both give Locale("bn").
     * API 17 and above use setLocale; older versions set the locale field directly.
     */
    private void setAppLocale( String localeCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            configuration.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            configuration.locale = new Locale(localeCode.toLowerCase());
        }
        // Changes only this activity's Resources configuration, which is why onCreate calls this
        // before inflating views.
        resources.updateConfiguration(configuration, displayMetrics);
    }
    /**
     * Yes opens phone verification and closes every activity in the task; No only closes the
     * prompt.
     */
    private void loginPart() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.loginmsg));
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            startActivity(new Intent(this, PhoneVerificationActivity.class));
            finishAffinity();
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog dialogs = builder.create();
        dialogs.show();
    }

    /**
     * Logged in means the stored PATIENTID is not "". In that case the logout, edit-profile and
     * appointment items are shown and the header is filled; otherwise those items are hidden.
     */
    private void hideMenu() {

        Menu nav_Menu = navigationView.getMenu();
        try {

            boolean loggedIn = !SharedPref.read("PATIENTID", "").equals("");
            if (!loggedIn) {
                // not logged in: hide the user-only items of the drawer menu
                nav_Menu.findItem(R.id.nav_logout).setVisible(false);
                nav_Menu.findItem(R.id.nav_edit_profile).setVisible(false);
                nav_Menu.findItem(R.id.nav_appointments).setVisible(false);
            } else {
                nav_Menu.findItem(R.id.nav_logout).setVisible(true);
                nav_Menu.findItem(R.id.nav_edit_profile).setVisible(true);
                nav_Menu.findItem(R.id.nav_appointments).setVisible(true);
                setupHeaderView();
            }

        } catch (Exception e) {
            // If the lookup throws, the menu falls back to the logged-out state.
            nav_Menu.findItem(R.id.nav_logout).setVisible(false);
            nav_Menu.findItem(R.id.nav_edit_profile).setVisible(false);
            nav_Menu.findItem(R.id.nav_appointments).setVisible(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("poi", "onResume: ");
        // Repeats the exit check from onCreate, so an instance whose intent carries the extra also
        // closes when it resumes.
        if (getIntent().getBooleanExtra("Exit me", false)) {
            finish();
            return; // add this to prevent from doing unnecessary stuffs
        }
    }

    /**
     * PATIENTINFO holds the JSON of a createPatient Data object. When it is empty, Gson returns
     * null, the first setText throws, and the catch leaves the header unchanged.
     */
    private void setupHeaderView() {
        View navigationHeaderView = navigationView.getHeaderView(0);

        String patientInfo = SharedPref.read("PATIENTINFO", "");
        Data data = gson.fromJson(patientInfo, Data.class);

        CircleImageView civProfilePic = navigationHeaderView.findViewById(R.id.civ_profile_pic);
        TextView userName = navigationHeaderView.findViewById(R.id.tv_profile_name);
        TextView userEmail = navigationHeaderView.findViewById(R.id.tv_profile_email);

        try {
            userName.setText(data.getPatientName());
            userEmail.setText(data.getAddress());
            String imageUrl = data.getPatientPicture();

            // Picasso is only asked to load when there is a non-empty URL; otherwise the layout's
            // default image stays.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.get()
                        .load(imageUrl)
                        .into(civProfilePic);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {


        //declaring my drawer layout file
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // No fragment transaction here adds to the back stack, so back from any non-dashboard
        // screen replaces it with a new dashboard. Back on the dashboard asks whether to exit.
        try {
            // finding the fragment by its TAG that is already added
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("DASHBOARD");

            // checking the fragment is visible or not
            if (fragment != null && fragment.isVisible()) {

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);

                }
                showExitDialog();
                Log.d("ASSSSS", "onBackPressed: ");
            } else {

                if (drawer.isDrawerOpen(GravityCompat.START)) {

                    drawer.closeDrawer(GravityCompat.START);
                }

                toolbarTitle.setText(getResources().getString(R.string.sebaghar));
                toolbarTitle.setTextSize(25);
                DashboardFragment dashboardFragment = new DashboardFragment();
                manager.beginTransaction().replace(R.id.content_main, dashboardFragment, "DASHBOARD").commit();
                Log.d("ASSSSS", "onBackPressed:324 ");
            }
        } catch (Exception e) {
            // If anything above throws, back falls through to the exit prompt.
            showExitDialog();
        }

    }

    private void getCreatePatient() {

        // Sends the code, number and name read in onCreate, along with the stored push token.
        Call<CreatePatientResponse> call = sebaghorService.createPatient(code, number, name, SharedPref.read("token_key", ""));

        call.enqueue(new Callback<CreatePatientResponse>() {
            @Override
            public void onResponse(Call<CreatePatientResponse> call, Response<CreatePatientResponse> response) {
                try {
                    // USERINFO is written before the status check, so it holds the reply's JSON
                    // whatever the status. A null body is serialised as "null".
                    SharedPref.write("USERINFO", gson.toJson(response.body()));
                    Log.d("poi", "onResponse: " + gson.toJson(response.body()));
                    if (response.body() != null && response.body().getStatusCode() == 1) {
                        // save the patient data in SharedPref

                        String previousPatientId = SharedPref.read("PATIENTID", "");

                        // The order below matters: hideMenu and restartSocketConnection read
                        // PATIENTID, and setupHeaderView reads PATIENTINFO, so both keys must be
                        // written before those calls.
                        SharedPref.write("PATIENTID", response.body().getData().getPatientid());
                        SharedPref.write("PATIENTNAME", response.body().getData().getPatientName());
                        hideMenu();
                        SharedPref.write("PATIENTINFO", gson.toJson(response.body().getData()));
                        Log.wtf("information", gson.toJson(response.body()));
                        restartSocketConnection();
                        setupHeaderView();
                        loadPatientInfo(response.body().getData().getPatientid());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<CreatePatientResponse> call, Throwable t) {
                // On failure nothing is stored, and the menu and header keep the state they had
                // from earlier SharedPref values.
                Log.d("ppp", "onFailure: " + t.getLocalizedMessage());

            }
        });

    }
    /**
     * After sign-up or a family switch the newer screens must read the patient now chosen: they
     * take it under the keys sign-in writes, from getpatientinfo as sign-in does.
     */
    private void loadPatientInfo(String patientId) {
        // Uses the context-aware Retrofit instance and sends the id, token, platform "android",
        // the stored PATIENT_LOG_ID and the phone number.
        AppConfig.getRetrofit(this).create(SebaghorApiService.class)
                .getPatientData(patientId, SharedPref.read("token_key", ""), "android", SharedPref.read("PATIENT_LOG_ID", ""), number)
                .enqueue(new Callback<PatientInfoResponse>() {
                    @Override
                    public void onResponse(Call<PatientInfoResponse> call, Response<PatientInfoResponse> response) {
                        // The record is saved only when the body exists, the status is 1 and data
                        // is present; any other reply, or a failure, leaves the earlier saved
                        // patient as it was.
                        if (response.body() != null && response.body().getStatusCode() == 1 && response.body().getData() != null) {
                            PhoneVerificationActivity.savePatient(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<PatientInfoResponse> call, Throwable t) {
                        Log.d("ppp", "onFailure: " + t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Reads PATIENTID, so it only joins the new patient's chat after getCreatePatient has stored
     * that id.
     */
    private void restartSocketConnection() {
        socketConnection.disconnect();

        socketConnection = SocketConnection.getInstance(this);
        socketConnection.startChatBox(SharedPref.read("PATIENTID", ""));
    }

    /**
     * Yes relaunches this activity with CLEAR_TOP and the "Exit me" extra; the new instance
     * finishes in onCreate before doing any work. This instance and its task are also finished.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exitWarningMsg));
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Exit me", true);
            startActivity(intent);
            finish();
            finishAffinity();
            super.onBackPressed();
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog dialogs = builder.create();
        dialogs.show();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Screen items replace content_main and set a toolbar title. Other items open an activity,
        // show a dialog or log out.
        switch (id) {

            case R.id.nav_appointments:

                toolbarTitle.setText(getResources().getString(R.string.appointment));
                toolbarTitle.setTextSize(25);
                AppointmentList appointmentList = new AppointmentList();
                manager.beginTransaction().replace(R.id.content_main, appointmentList, appointmentList.getTag()).commit();
                break;

            case R.id.nav_edit_profile:

                toolbarTitle.setText(getResources().getString(R.string.profile));
                toolbarTitle.setTextSize(25);
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                manager.beginTransaction().replace(R.id.content_main, editProfileFragment, editProfileFragment.getTag()).commit();

                break;

            case R.id.nav_home:

                toolbarTitle.setText(getResources().getString(R.string.sebaghar));
                toolbarTitle.setTextSize(25);
                DashboardFragment dashboardFragment = new DashboardFragment();
                manager.beginTransaction().replace(R.id.content_main, dashboardFragment, "DASHBOARD").commit();
                break;

            case R.id.nav_my_documents:
                // My Documents opens only when NetworkStatus reports a connection; otherwise only
                // a toast is shown.
                if (new NetworkStatus().checkNetworkConnection(this)) {
                    Intent documentIntent = new Intent(this, MyDocumentsActivity.class);
                    startActivity(documentIntent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.Please_Check_Your_Network), Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.nav_logout:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.log_out_msg));
                builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                    // Logout clears the local table, the stored name, PATIENTID and PATIENTINFO,
                    // and the record kept by PhoneVerificationActivity. It then opens verification
                    // in a new, cleared task so back cannot return here.
                    databaseHelper.deleteTable();
                    Intent intent = new Intent(HomeActivity.this, PhoneVerificationActivity.class);
                    SharedPref.write("NAME", "");
                    SharedPref.write("PATIENTID", null);
                    SharedPref.write("PATIENTINFO", null);
                    PhoneVerificationActivity.forgetPatient();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();


                });
                builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    dialog.cancel();
                });

                AlertDialog dialog = builder.create();
                dialog.show();


                break;

            case R.id.nav_ratting:
                AppRater.showRateDialog(this);
                break;

            case R.id.nav_my_medicine:

                toolbarTitle.setText(getResources().getString(R.string.my_medicine_info));
                toolbarTitle.setTextSize(20);
                PillInfoFragment pillInfoFragment = new PillInfoFragment();
                manager.beginTransaction().replace(R.id.content_main, pillInfoFragment, pillInfoFragment.getTag()).commit();


                break;

            case R.id.nav_medicine:

                toolbarTitle.setText(getResources().getString(R.string.reminder_list));
                toolbarTitle.setTextSize(20);
                Medicine medicine = new Medicine();

                manager.beginTransaction().replace(R.id.content_main, medicine, medicine.getTag()).commit();
                break;


            case R.id.nav_settings:

                toolbarTitle.setText(getResources().getString(R.string.Settings));

                SettingsFragment settingsFragment = new SettingsFragment();
                // Settings, support and terms all use the same "ovi" tag, so none of them is found
                // by the "DASHBOARD" check in onBackPressed.
                manager.beginTransaction().replace(R.id.content_main, settingsFragment, "ovi").commit();

                break;
            case R.id.support_center:
                toolbarTitle.setText(getResources().getString(R.string.support_center));
                toolbarTitle.setTextSize(20);
                SupportCenterFragment supportCenterFragment = new SupportCenterFragment();
                manager.beginTransaction().replace(R.id.content_main, supportCenterFragment, "ovi").commit();

                break;

            case R.id.term_condition:
                toolbarTitle.setTextSize(20);
                toolbarTitle.setText(getResources().getString(R.string.term_condition));
                TermsConditionFragment termsConditionFragment = new TermsConditionFragment();
                manager.beginTransaction().replace(R.id.content_main, termsConditionFragment, "ovi").commit();

                break;
        }

        // The drawer is closed after every item, including those that only show a dialog.
        // Returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(String text) {
        // MedicineClick callback: a fragment passes the title text it wants shown in the toolbar.
        toolbarTitle.setText(text);
    }


    /**
     * The full-screen dialog keeps each label's layout text and appends a space and the value, so
     * a date label ends with " " followed by date.
     */
    public void showAppointmentDialog(String time, String date) {
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View view = getLayoutInflater().inflate(R.layout.full_screen_appointment_dialog, null);
        dialog.setContentView(view);
        dialog.show();


        ImageView closeBtnAppointment=view.findViewById(R.id.closeBtnAppointment);
        TextView fullTime=view.findViewById(R.id.full_time);
        TextView fullDate=view.findViewById(R.id.full_date);
        Button confirm=view.findViewById(R.id.moveToAppointment);

        fullDate.setText(fullDate.getText().toString()+" "+ date);
        fullTime.setText(fullTime.getText().toString()+ " "+time);

        closeBtnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and opens the appointment list, just as the drawer's
                // appointment item does.
                dialog.dismiss();

                toolbarTitle.setText(getResources().getString(R.string.appointment));
                toolbarTitle.setTextSize(25);
                AppointmentList appointmentList = new AppointmentList();
                manager.beginTransaction().replace(R.id.content_main, appointmentList, appointmentList.getTag()).commit();
            }
        });

    }

    /**
     * Method to get the chat list if any chats are there
     */
    public void recentchats() {
        // From here on, sebaghorService points at the socket-server base, for this call and for
        // any later use of the field.
        sebaghorService = AppConfig.getSocketRetrofit().create(SebaghorService.class);

        Call<RecentsData> call = sebaghorService.recentchats(SharedPref.read("PATIENTID", ""));
        call.enqueue(new Callback<RecentsData>() {
            @Override
            public void onResponse(Call<RecentsData> call, Response<RecentsData> response) {
                try {
                    String recentChatsResponse = new Gson().toJson(response.body());
                    Log.v("TAG", "recentChatsResponse: " + recentChatsResponse);
                    RecentsData recentsData = response.body();
                    // Only a status of "true" is processed. A null body throws here and ends in
                    // the catch, which only prints the trace.
                    if (recentsData.status.equals("true")) {

                        ArrayList<MessagesData> resultData = recentsData.result;
                        for (int i = 0; i < resultData.size(); i++) {
                            MessagesData messagesData = resultData.get(i);

                            if (messagesData.user_id != null) {
                                // The chat id joins the patient id and the other user's id with no
                                // separator: patient "12" with user "7" gives "127".
                                String chatId = SharedPref.read("PATIENTID", "") + messagesData.user_id;

                                // Each fetched message is stored with status "sent" and then
                                // acknowledged over the socket. Messages without user_id are
                                // neither stored nor acknowledged.
                                dbhelper.addMessageDatas(chatId, messagesData.message_id, messagesData.user_id, "", messagesData.message_type, messagesData.message, messagesData.attachment, messagesData.lat, messagesData.lon, messagesData.contact_name, messagesData.contact_phone_no, messagesData.contact_country_code, messagesData.chat_time, SharedPref.read("PATIENTID", ""), messagesData.user_id, "sent", messagesData.thumbnail, messagesData.statusData);
                                sendChatReceived(messagesData);

                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RecentsData> call, Throwable t) {
                Log.v("Contacts Failed", "TEST" + t.getMessage());
                call.cancel();
            }
        });

    }

    /**
     * Builds an acknowledgement with the other user as sender, this patient as receiver and the
     * message id, then hands it to the current socket connection.
     */
    private void sendChatReceived(MessagesData messagesData) {
        try {
            JSONObject messageObject = new JSONObject();
            messageObject.put(Constants.TAG_SENDER_ID, messagesData.user_id);
            messageObject.put(Constants.TAG_RECEIVER_ID, SharedPref.read("PATIENTID", ""));
            messageObject.put(Constants.TAG_MESSAGE_ID, messagesData.message_id);
            Log.v("chatreceivedFore", "=" + messageObject);

            socketConnection.chatReceived(messageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the server config on every create: stores the call URL under rtc_url and reads a
     * numeric status and the latest Android version name.
     */
    private void saveRtc() {
        SebaghorService services = AppConfig.getSocketRetrofit().create(SebaghorService.class);

        Call<AppRtcModel> call = services.getAppRtc();
        call.enqueue(new retrofit2.Callback<AppRtcModel>() {
            @Override
            public void onResponse(Call<AppRtcModel> call, Response<AppRtcModel> response) {
                try {

                    Log.wtf("aaaaaaaaaad", new Gson().toJson(response.body()));
                    if (response.isSuccessful()) {
                        SharedPref.write("rtc_url", response.body().getApprtcUrl());
                        // A status that is not a number throws NumberFormatException here; the
                        // outer catch swallows it and no dialog is shown.
                        int appStatus= Integer.parseInt(response.body().getStatus());
                        String newVersion=response.body().getAndroid_version();
                        String currentVersion=null;
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            currentVersion = pInfo.versionName;


                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        // status 1: update available, status 2: maintenance break
                        if(appStatus==1 && !newVersion.equals(currentVersion)){
                            showUpdateDialog();
                        }else if(appStatus==2){
                            showMaintenanceBreakDialog();
                        }



                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<AppRtcModel> call, Throwable t) {
                call.cancel();


            }
        });
    }
    /**
     * The dialog cannot be dismissed by tapping outside it; only its close button or the update
     * button closes it.
     */
    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.custom_update_dialog, null);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        ImageView closeButton=view.findViewById(R.id.close_btn);
        Button updateNowBtn=view.findViewById(R.id.updateNowBtn);

        updateNowBtn.setOnClickListener(v -> {
            String appPackageName = getPackageName();
            try {
                // Tries the store app's market URI first; if no activity handles it, the same
                // listing is opened as a web page. The task is then closed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

            dialog.dismiss();
            finishAffinity();

        });
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }
    /**
     * As with the update dialog, an outside tap does not close it. Close App finishes every
     * activity in the task, while the close icon only dismisses the dialog and leaves the app
     * running.
     */
    private void showMaintenanceBreakDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.custom_maintenance_break_dialog, null);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        ImageView closeButton=view.findViewById(R.id.close_btn);
        Button closeAppBtn=view.findViewById(R.id.closeAppBtn);

        closeAppBtn.setOnClickListener(v -> {

            finishAffinity();

        });
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

}
