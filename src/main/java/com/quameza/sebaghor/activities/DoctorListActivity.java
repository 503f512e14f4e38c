/*
 * Shows the doctors of one department, whose id is read from SharedPref under "departmentID",
 * fetched asynchronously through the Retrofit service. onCreate wires the views, shows the
 * progress dialog and calls getDepartmentDoctor. Its callback splits the response into doctors
 * with a non-empty istopdoctor value and the rest, sorts each group by name, joins them and hands
 * the result to DepartmentDoctorInfoAdapter. The search field's text watcher filters that same
 * adapter, so filtering works on whichever list the adapter was last given.
 */
package com.quameza.sebaghor.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.DepartmentDoctorInfoAdapter;
import com.quameza.sebaghor.adapter.DoctorInfoAdapter;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorResponse;
import com.quameza.sebaghor.modelClass.doctorListModelClass.DataItem;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.utils.SharedPref;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorListActivity extends AppCompatActivity {

    EditText searchView;
    TextView warningText;
    RecyclerView deptDoctorRecyclerview;
    DepartmentDoctorInfoAdapter departmentDoctorInfoAdapter;
    LinearLayoutManager mLayoutManager;
    DoctorInfoAdapter doctorInfoAdapter;
    List<DataItem> doctorList;
    List<DepartmentWiseDoctorList> departDoctorList;
    SebaghorService sebaghorService;
    SpotsDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_doctor_list);

        // Window.setStatusBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // SharedPref is initialised here, before the reads further down in this method.
        SharedPref.init(this);
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        progressDialog = new SpotsDialog(this, R.style.Custom);

        deptDoctorRecyclerview = findViewById(R.id.doctorListDeptRecyclerviewId);
        mLayoutManager = new LinearLayoutManager(this);
        deptDoctorRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        warningText = findViewById(R.id.noDoctorList);
        searchView = findViewById(R.id.searchviewId);



        doctorList = new ArrayList<>();
        departDoctorList = new ArrayList<>();
        doctorInfoAdapter = new DoctorInfoAdapter();
        departmentDoctorInfoAdapter = new DepartmentDoctorInfoAdapter();
        // getDepartmentDoctor shows the dialog again; only its response or failure callback
        // dismisses it.
        progressDialog.show();

        // A missing key yields "", which is still non-null, so the request below is still sent.
        String departmentID = SharedPref.read("departmentID","");
        String departmentName = SharedPref.read("name","");
        getDepartmentDoctor(departmentID,departmentName);

        findViewById(R.id.backId).setOnClickListener(v -> {
           onBackPressed();
            super.onBackPressed();
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The search icon is hidden while any text is typed and comes back when the field
                // is emptied.
                if (charSequence.toString().length() > 0 ){
                    searchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }else {
                    searchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_white_24dp, 0, 0, 0);
                }
                // The filter runs on every keystroke against the adapter's current list.
                departmentDoctorInfoAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Starts the request and returns at once; the list, the warning text and the dialog are
     * updated later in the callback.
     */
    public void getDepartmentDoctor(String departmentId, String departmentName) {

        // These lists are fresh on each call, so one response never mixes with an earlier call's
        // groups.
        List<DepartmentWiseDoctorList> topDoctor = new ArrayList<>();
        List<DepartmentWiseDoctorList> botDoctor = new ArrayList<>();
        // Clearing first stops a repeated call from appending duplicates to the shared field.
        departDoctorList.clear();
        progressDialog.show();
        deptDoctorRecyclerview.setVisibility(View.VISIBLE);
        if (departmentId != null) {
            sebaghorService.getDepartmentDoctor(departmentId).enqueue(new Callback<DepartmentWiseDoctorResponse>() {
                @Override
                public void onResponse(Call<DepartmentWiseDoctorResponse> call, Response<DepartmentWiseDoctorResponse> response) {
                    try {
                        // When getData() is null, no view changes here; only the dialog is
                        // dismissed below.
                        if (response.body().getData() != null) {
                            departDoctorList.addAll(response.body().getData().getDoctorlist());
                            Log.wtf("doctorList", String.valueOf(departDoctorList.size()));

                            if (!departDoctorList.isEmpty()) {

                                // top doctors first, each group sorted by name
                                for (int i = 0; i < departDoctorList.size(); i++) {

                                    // Any non-empty istopdoctor string counts as a top doctor,
                                    // whatever its content.
                                    if (!departDoctorList.get(i).getIstopdoctor().isEmpty()) {
                                        topDoctor.add(departDoctorList.get(i));
                                    }else {
                                        botDoctor.add(departDoctorList.get(i));
                                    }
                                }

                                // String.compareTo is case-sensitive and compares code points, so
                                // "Zaman" sorts before "ahmed" because uppercase letters come
                                // first.
                                Collections.sort(topDoctor, new Comparator<DepartmentWiseDoctorList>() {
                                    @Override
                                    public int compare(DepartmentWiseDoctorList doctor1, DepartmentWiseDoctorList doctor2) {
                                        return doctor1.getDoctorName().compareTo(doctor2.getDoctorName());
                                    }
                                });
                                Collections.sort(botDoctor, new Comparator<DepartmentWiseDoctorList>() {
                                    @Override
                                    public int compare(DepartmentWiseDoctorList doctor1, DepartmentWiseDoctorList doctor2) {
                                        return doctor1.getDoctorName().compareTo(doctor2.getDoctorName());
                                    }
                                });

                                // The top group goes first, e.g. top [B, A] and rest [D, C] sort
                                // and join to [A, B, C, D].
                                topDoctor.addAll(botDoctor);

                                deptDoctorRecyclerview.setVisibility(View.VISIBLE);
                                warningText.setVisibility(View.GONE);
                                // The adapter receives the merged list, so the search filter works
                                // on it too.
                                departmentDoctorInfoAdapter.setDepartmentDoctorsInfoAdapter(DoctorListActivity.this, topDoctor);
                                deptDoctorRecyclerview.setAdapter(departmentDoctorInfoAdapter);
                                departmentDoctorInfoAdapter.notifyDataSetChanged();

                            } else {
                                // An empty doctor list hides the list and shows the warning text
                                // instead.
                                deptDoctorRecyclerview.setVisibility(View.GONE);
                                warningText.setVisibility(View.VISIBLE);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception in this handler, for example a null body on an
                        // unsuccessful response, ends in this toast rather than a crash.
                        Toast.makeText(DoctorListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                    // This runs after the try block whether or not it threw, so the dialog closes
                    // on every response.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DepartmentWiseDoctorResponse> call, Throwable t) {
                    // On a network failure only the dialog is closed and the error is logged; the
                    // views keep their current state.
                    progressDialog.dismiss();
                    Log.wtf("onFail", t.getLocalizedMessage());
                }
            });

        }

    }

}
