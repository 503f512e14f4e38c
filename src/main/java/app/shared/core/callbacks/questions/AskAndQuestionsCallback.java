/*
 * Ends one feed request; the progress bar and the swipe refresh stop on success and failure alike.
 * A body with status code 1 and data appends the page to both activity.questions and the adapter's
 * items, notifies the inserted range and advances pageOffset by the page size. The empty view then
 * follows the adapter's total, not the page.
 */
package app.shared.core.callbacks.questions;

import android.view.View;

import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListData;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the question feed: appended to the list, the offset moved past it; the empty view
 * shows while nothing has been loaded.
 */
public class AskAndQuestionsCallback implements Callback<QuestionListResponse> {

    private final AskAndQuestionActivity activity;

    public AskAndQuestionsCallback(AskAndQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        if (response.body() != null && response.body().getStatusCode() != null && response.body().getStatusCode() == 1
                && response.body().getData() != null) {
            List<QuestionListData> page = response.body().getData();
            // start is taken before anything is added. With 20 rows and a page of 10, rows 20 to
            // 29 are reported as inserted and pageOffset grows by 10.
            int start = activity.adapter.items.size();
            activity.questions.addAll(page);
            activity.adapter.items.addAll(page);
            activity.adapter.notifyItemRangeInserted(start, page.size());
            activity.pageOffset += page.size();
        }
        // An empty page after earlier pages keeps the list visible, because the check is on
        // everything loaded so far.
        boolean empty = activity.adapter.items.isEmpty();
        activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * A failure leaves the list, the offset and the empty view as they were.
     */
    @Override
    public void onFailure(Call<QuestionListResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
    }
}
