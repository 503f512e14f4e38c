/*
 * Dismisses the loader and ignores answers without a body or data. Otherwise it stores the details
 * on the activity and fills its views: department in the stored language, question, asker, time,
 * the patient picture and the question image through Picasso, and the answers through the private
 * AnswerAdapter. The views are written directly on the activity, so they must already be bound
 * when the answer arrives. A failure only closes the loader.
 */
package app.shared.core.callbacks.questions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionDetailsActivity;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails.QuestionDetailsData;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails.QuestionDetailsResponse;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the details screen with the question, its asker, its picture (then tappable) and the
 * doctors' answers.
 */
public class QuestionDetailsCallback implements Callback<QuestionDetailsResponse> {

    private final AskAndQuestionDetailsActivity activity;

    public QuestionDetailsCallback(AskAndQuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
        ProgressLoader.dismiss();
        if (response.body() == null || response.body().getData() == null) {
            return;
        }
        QuestionDetailsData details = response.body().getData();
        // The whole data object is stored on the activity before any view is filled.
        activity.details = details;
        // Language defaults to "bn" when nothing is stored, so the Bengali department name shows
        // unless another language was saved.
        activity.departmentText.setText(SharedPref.read("Language", "bn").equals("bn") ? details.getDepartmentNameBn() : details.getDepartmentName());
        activity.questionText.setText(details.getQuestion());
        activity.userNameText.setText(details.getPatientName());
        activity.postTimeText.setText(details.getPostTime());
        // A null or empty picture URL leaves userPic as it was.
        if (details.getPatientPicture() != null && !details.getPatientPicture().isEmpty()) {
            Picasso.get().load(details.getPatientPicture()).into(activity.userPic);
        }
        // imageUrl is assigned only when an image exists; otherwise it keeps its earlier value
        // while postImage is hidden.
        if (details.getQuestionImage() != null && !details.getQuestionImage().isEmpty()) {
            activity.imageUrl = details.getQuestionImage();
            activity.postImage.setVisibility(View.VISIBLE);
            Picasso.get().load(activity.imageUrl).into(activity.postImage);
        } else {
            activity.postImage.setVisibility(View.GONE);
        }
        activity.answerRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.answerRecyclerView.setAdapter(new AnswerAdapter(details.getAnswers()));
    }

    @Override
    public void onFailure(Call<QuestionDetailsResponse> call, Throwable t) {
        ProgressLoader.dismiss();
    }

    /**
     * A minimal adapter for the answers: rows use a bare holder, and the three text views are
     * looked up on every bind.
     */
    private static class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<QuestionDetailsData.Answer> answers;

        AnswerAdapter(List<QuestionDetailsData.Answer> answers) {
            this.answers = answers;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_question_answer, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QuestionDetailsData.Answer answer = answers.get(position);
            ((TextView) holder.itemView.findViewById(R.id.doctorName)).setText(answer.getDoctorName());
            ((TextView) holder.itemView.findViewById(R.id.answerText)).setText(answer.getAnswer());
            ((TextView) holder.itemView.findViewById(R.id.answerTime)).setText(answer.getAnswerTime());
        }

        @Override
        public int getItemCount() {
            // A null answers list counts as zero rows, so a question with no answers shows an
            // empty list rather than failing.
            return answers == null ? 0 : answers.size();
        }
    }
}
