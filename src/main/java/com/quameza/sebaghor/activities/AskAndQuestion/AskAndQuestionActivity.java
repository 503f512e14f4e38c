/*
 * Shows the question-and-answer list in one of two modes, chosen by the "from" intent extra. In
 * "patient" mode it loads the signed-in patient's own questions in one request and hides the
 * department tabs. In any other mode it requests the departments for the tabs and loads questions
 * ten at a time, fetching the next page when a drag reaches the end of the list. Fields are public
 * because outside callbacks receive the activity and read or update its views, adapter, filter and
 * paging state. Adding a question goes through a result launcher that reloads the list when the
 * add succeeds.
 */
package com.quameza.sebaghor.activities.AskAndQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListData;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;

import app.core.impl.callback.DepartmentsCallback;
import app.shared.core.callbacks.questions.AskAndQuestionsCallback;
import app.shared.core.callbacks.questions.DepartmentTabSelectedListener;
import app.shared.core.callbacks.questions.DeleteQuestionCallback;
import app.shared.core.adapters.QuestionListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the pull-to-refresh listener, which is only registered in department mode.
 */
public class AskAndQuestionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public Toolbar toolbar;
    public SebaghorApiService apiService;
    public ProgressBar progressBar;
    public LinearLayout noDataLayout, addQuestionLayout;
    public TabLayout tabLayout;
    public List<Alldepartment> departments;
    public String departmentFilter = "";
    public RecyclerView recyclerView;
    public QuestionListAdapter adapter;
    /**
     * Sent to the server as the paging offset; within this class it is only ever reset to 0.
     */
    public int pageOffset;
    public List<QuestionListData> questions;
    /**
     * Set true when a drag starts and false when a page load is triggered, so each drag asks for
     * at most one more page.
     */
    public Boolean loadMore;
    public LinearLayoutManager layoutManager;
    public int visibleItemCount, firstVisibleItem, totalItemCount;
    public String fromType;
    public SwipeRefreshLayout swipeRefresh;
    
    /**
     * Registered as a field initialiser so the launcher exists before the activity starts, as the
     * result API requires.
     */
    public final ActivityResultLauncher<Intent> addQuestionLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), 
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled add leaves the list untouched.
                // Resetting pageOffset makes the reload start from the first page.
                if (result.getResultCode() == RESULT_OK) {
                    pageOffset = 0;
                    // Patient mode has no adapter until its first load, so it reloads through its
                    // own request; onRefresh would touch the adapter's items.
                    if (fromType.equals("patient")) {
                        loadPatientQuestions();
                    } else {
                        onRefresh();
                    }
                }
            }
        }
    );


    /**
     * Sets the starting state: no department filter, empty question list, first page and no
     * pending page load.
     */
    public AskAndQuestionActivity() {
        departmentFilter = "";
        fromType = "";
        questions = new ArrayList<>();
        pageOffset = 0;
        loadMore = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPref.init(AskAndQuestionActivity.this);
        // Defaults to Bengali when no language is stored; the locale is set before the layout is
        // inflated so its strings use it.
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), AskAndQuestionActivity.this);
        setContentView(R.layout.activity_ask_and_question);
        getWindow().setStatusBarColor(ContextCompat.getColor(AskAndQuestionActivity.this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.question_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ProgressLoader.init(AskAndQuestionActivity.this);
        apiService = AppConfig.getRetrofit(AskAndQuestionActivity.this).create(SebaghorApiService.class);
        progressBar = findViewById(R.id.progress_bar);
        noDataLayout = findViewById(R.id.noDataLayout);
        addQuestionLayout = findViewById(R.id.addQuestionLayout);
        recyclerView = findViewById(R.id.recyclerViewItem);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(AskAndQuestionActivity.this, LinearLayoutManager.VERTICAL, false));
        tabLayout = findViewById(R.id.tabLayout);
        fromType = getIntent().getStringExtra("from");
        // Any value other than "patient", including an empty one, selects department mode.
        if (fromType.equals("patient")) {
            toolbar.setTitle("My Questions");
            tabLayout.setVisibility(View.GONE);
            // An empty stored patient ID means nobody is signed in, so the empty view is shown and
            // nothing is requested.
            if (!SharedPref.read("PATIENT_ID", "").isEmpty()) {
                // The patient list is fetched as a single page, so pull-to-refresh is turned off.
                swipeRefresh.setEnabled(false);
                loadPatientQuestions();
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            apiService.getAllDepartment().enqueue(new DepartmentsCallback(this));
            tabLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(AskAndQuestionActivity.this, LinearLayoutManager.VERTICAL, false);
            // This replaces the layout manager set earlier so the scroll listener can read
            // positions from a manager it keeps a reference to.
            recyclerView.setLayoutManager(layoutManager);
            // Starts empty; the question callback fills it as pages arrive.
            adapter = new QuestionListAdapter(AskAndQuestionActivity.this, new ArrayList<>(), "");
            recyclerView.setAdapter(adapter);
            loadQuestions(departmentFilter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Load the next page once the user has dragged to the end of the list
                    if (loadMore && (visibleItemCount + firstVisibleItem == totalItemCount)) {
                        loadMore = false;
                        loadQuestions(departmentFilter);
                    }
                    // Scrolling down slides the add button 250 pixels down over 400 ms to get it
                    // out of the way; scrolling up brings it back to its resting position.
                    if (dy > 0) {
                        addQuestionLayout.animate().translationY(0).translationY(250).setDuration(400);
                    } else if (dy < 0) {
                        addQuestionLayout.animate().translationY(0).translationY(0);
                    }
                }
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        loadMore = true;
                    }
                }
            });
        }
        addQuestionLayout.setOnClickListener(this::onAddQuestionClick);
    }

    /**
     * Adds one tab per department, labelled with the Bengali name when the language is "bn" (also
     * the default) and the plain name otherwise. Only the first tab added is selected, because the
     * tab count is zero only for that one. The selection listener is attached after all tabs
     * exist, so selecting the first tab does not notify it.
     */
    public static void populateTabs(AskAndQuestionActivity activity, List<Alldepartment> details) {
        for (Alldepartment department : details) {
            if (SharedPref.read("Language", "bn").equals("bn")) {
                activity.tabLayout.addTab(activity.tabLayout.newTab().setText(department.getDepartmentNameBn()), activity.tabLayout.getTabCount() == 0);
            } else {
                activity.tabLayout.addTab(activity.tabLayout.newTab().setText(department.getDepartmentName()), activity.tabLayout.getTabCount() == 0);
            }
            Log.wtf("tabs", department.getDepartmentName());
        }
        activity.tabLayout.addOnTabSelectedListener(new DepartmentTabSelectedListener(activity, details));
    }

    @Override
    public void onRefresh() {
        // Clears both the activity's list and the adapter's items and redraws before loading, so
        // the first page replaces the old rows instead of being appended.
        pageOffset = 0;
        questions.clear();
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        loadQuestions(departmentFilter);
    }

    /**
     * Asks for confirmation before deleting. On "yes" it shows the loader and sends the patient
     * ID, question ID and stored phone number; DeleteQuestionCallback receives this activity to
     * handle the outcome. "No" just closes the dialog.
     */
    public void deletePost(String qid, String patientId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Want to delete Post ?");
        String yes = getResources().getString(R.string.yes);
        String no = getResources().getString(R.string.no);

        builder.setPositiveButton(yes, (dialog, which) -> {
            ProgressLoader.show();
            apiService.deletePatientQuestions(patientId, qid, SharedPref.getPhoneNumber()).enqueue(new DeleteQuestionCallback(AskAndQuestionActivity.this));
        });
        builder.setNegativeButton(no, (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Static entry point so code holding only the activity reference can trigger a reload of the
     * patient's questions.
     */
    public static void reloadPatientQuestions(AskAndQuestionActivity activity) {
        activity.loadPatientQuestions();
    }

    /**
     * Requests the stored patient's questions and, when the status code is 1, replaces the adapter
     * with a new "patient" adapter holding the returned list. An empty list swaps in the no-data
     * view. Any other status code leaves the screen as it was. The loader is dismissed on every
     * path, and an exception such as a missing body is caught there as well.
     */
    public final void loadPatientQuestions() {
        ProgressLoader.show();
        apiService.getPatientQuestions(SharedPref.read("PATIENT_ID", ""), "", "1").enqueue(new Callback<QuestionListResponse>() {
            @Override
            public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
                ProgressLoader.dismiss();
                try {
                    if (response.body().getStatusCode() == 1) {
                        List<QuestionListData> data = response.body().getData();
                        adapter = new QuestionListAdapter(AskAndQuestionActivity.this, data, "patient");
                        recyclerView.setAdapter(adapter);
                        if (data.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    ProgressLoader.dismiss();
                }
            }

            @Override
            public void onFailure(Call<QuestionListResponse> call, Throwable t) {
                ProgressLoader.dismiss();
            }
        });
    }

    /**
     * Asks for ten questions at the current pageOffset; the "all" filter is sent as an empty
     * string, the same value used when no department is chosen. AskAndQuestionsCallback gets this
     * activity to handle the response.
     */
    public final void loadQuestions(String filter) {
        progressBar.setVisibility(View.VISIBLE);
        apiService.getAskAndQuestions(filter.equals("all") ? "" : filter,
                SharedPref.read("PATIENT_ID", ""),
                "10", String.valueOf(pageOffset)).enqueue(new AskAndQuestionsCallback(this));
    }

    /**
     * Only a signed-in patient, meaning one with a stored patient ID, may add a question; anyone
     * else gets the login dialog.
     */
    public void onAddQuestionClick(View view) {
        if (!SharedPref.read("PATIENT_ID", "").isEmpty()) {
            Intent intent = new Intent(AskAndQuestionActivity.this, AddQuestionActivity.class);
            addQuestionLauncher.launch(intent, null);
        } else {
            ApplicationClass.showLoginDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
