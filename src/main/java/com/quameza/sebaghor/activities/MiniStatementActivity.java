/*
 * Fetches the signed-in patient's transactions once, in onCreate, and shows them in a vertical
 * list. The progress bar stays visible until that single request ends, whatever the outcome. After
 * that, exactly one of two things is shown: the list when there is data, or the empty text
 * otherwise. The request keys are SharedPref values written at sign-in, so SharedPref.init must
 * run before they are read.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.MiniStatementAdapter;
import com.quameza.sebaghor.modelClass.miniStatement.MiniStatementResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in patient's account transactions (mini_statement for PATIENT_LOG_ID and the phone
 * number), newest first as the server sends them; its message when there are none.
 */
public class MiniStatementActivity extends AppCompatActivity {

    RecyclerView statementList;
    TextView emptyText;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref must be initialised before the reads below. The locale is applied before
        // setContentView so the inflated layout uses the saved language, or "bn" when none is
        // saved.
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_mini_statement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.mini_statement));

        statementList = findViewById(R.id.statementList);
        emptyText = findViewById(R.id.statementEmpty);
        progressBar = findViewById(R.id.statementProgress);
        statementList.setLayoutManager(new LinearLayoutManager(this));

        // A missing PATIENT_LOG_ID is sent as an empty string; the call is made anyway.
        AppConfig.getRetrofit(this).create(SebaghorApiService.class)
                .getMiniStatement(SharedPref.read("PATIENT_LOG_ID", ""), SharedPref.getPhoneNumber())
                .enqueue(new Callback<MiniStatementResponse>() {
                    @Override
                    public void onResponse(Call<MiniStatementResponse> call, Response<MiniStatementResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        MiniStatementResponse body = response.body();
                        // Three cases fall through to the empty text: no body, null data, or an
                        // empty list.
                        if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                            statementList.setAdapter(new MiniStatementAdapter(body.getData()));
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            // The server's message replaces the layout's default text only when
                            // the body carries one.
                            if (body != null && body.getMessage() != null) {
                                emptyText.setText(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MiniStatementResponse> call, Throwable t) {
                        // A network failure shows the empty text with its default wording, and no
                        // retry is offered.
                        progressBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
