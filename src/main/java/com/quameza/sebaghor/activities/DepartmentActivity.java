/*
 * Shows departments in a three-column grid, sorted by name. onCreate tints the status bar, creates
 * the Retrofit service and the loading dialog, sets up the grid and then calls getDepartment.
 * getDepartment shows the dialog and fetches the list asynchronously. The callback dismisses the
 * dialog, sorts the result and hands it to a new DepartmentListAdapter. The back button acts like
 * the system back key.
 */
package com.quameza.sebaghor.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.DepartmentListAdapter;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.allspecialist.AllspecialistResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentActivity extends AppCompatActivity {

    ImageButton departmentBackId;
    RecyclerView recyclerView;
    /**
     * A new list is built on each successful response, so a repeated fetch replaces the previous
     * list rather than appending to it.
     */
    List<Alldepartment> alldepartments;
    SebaghorService sebaghorService;
    SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // The service and the dialog are created before getDepartment runs, because it uses both
        // immediately.
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        departmentBackId = findViewById(R.id.departmentBackId);
        recyclerView = findViewById(R.id.suggestionRecyclerView);

        // With three columns, ten departments fill three full rows and one cell of a fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        getDepartment();
        departmentBackId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getDepartment() {
        // Retrofit delivers enqueue callbacks on the Android main thread, so the callbacks can
        // touch the dialog and the grid directly.
        progressDialog.show();
        sebaghorService.getAllDepartment().enqueue(new Callback<AllspecialistResponse>() {
            @Override
            public void onResponse(Call<AllspecialistResponse> call, Response<AllspecialistResponse> response) {
                // A null body or data throws inside this block. The catch dismisses the dialog and
                // says so; the grid stays empty.
                try {
                    AllspecialistResponse body = response.body();
                    progressDialog.dismiss();
                    alldepartments = new ArrayList<>();
                    alldepartments.addAll(body.getData().getAlldepartment());
                    // An empty list leaves the grid without an adapter and shows no message.
                    if (alldepartments.size() > 0) {
                        Collections.sort(alldepartments, new Comparator<Alldepartment>() {
                            @Override
                            public int compare(Alldepartment o1, Alldepartment o2) {
                                // String.compareTo is case-sensitive and compares character codes,
                                // so "Zoology" sorts before "anatomy". A null name throws and ends
                                // in the catch below.
                                return o1.getDepartmentName().compareTo(o2.getDepartmentName());
                            }
                        });
                        DepartmentListAdapter departmentListAdapter = new DepartmentListAdapter(DepartmentActivity.this, alldepartments);
                        recyclerView.setAdapter(departmentListAdapter);
                        departmentListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(DepartmentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllspecialistResponse> call, Throwable t) {
                // A network or conversion failure only closes the dialog, with no toast, and the
                // grid stays empty.
                progressDialog.dismiss();
            }
        });
    }
}
