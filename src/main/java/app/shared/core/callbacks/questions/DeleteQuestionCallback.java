/*
 * The progress loader closes first on every path. A missing body, or a network failure, ends with
 * no message. The message is shown whatever the status, but only status code 1 counts as success.
 */
package app.shared.core.callbacks.questions;

import android.widget.Toast;

import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a delete: its message is shown, and on success the patient's questions reload.
 */
public class DeleteQuestionCallback implements Callback<QuestionListResponse> {

    private final AskAndQuestionActivity activity;

    public DeleteQuestionCallback(AskAndQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
        ProgressLoader.dismiss();
        if (response.body() == null) {
            return;
        }
        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        // The boxed code is checked for null before comparing, which would otherwise throw on
        // unboxing.
        if (response.body().getStatusCode() != null && response.body().getStatusCode() == 1) {
            AskAndQuestionActivity.reloadPatientQuestions(activity);
        }
    }

    @Override
    public void onFailure(Call<QuestionListResponse> call, Throwable t) {
        ProgressLoader.dismiss();
    }
}
