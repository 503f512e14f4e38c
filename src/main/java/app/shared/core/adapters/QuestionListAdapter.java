/*
 * Binds QuestionListData to design_question_list rows: department name in the language stored in
 * SharedPref, question text, asker, time, answer count and an optional picture loaded with
 * Picasso. Edit and delete call back into the hosting AskAndQuestionActivity: edit launches
 * AddQuestionActivity through its addQuestionLauncher with the question as Gson JSON, and delete
 * calls deletePost. The public items list is shared with callers that append pages to it and
 * notify the adapter.
 */
package app.shared.core.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.AskAndQuestion.AddQuestionActivity;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionDetailsActivity;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListData;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Questions of the feed or, when from is "patient", the patient's own with edit and delete. A
 * tap opens the question's details ("type" is from).
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {

    public final List<QuestionListData> items;
    private final Context context;
    /**
     * Compared with equals at every bind, so it must not be null; "patient" is the only value that
     * shows the action bar.
     */
    private final String from;

    public QuestionListAdapter(Context context, List<QuestionListData> items, String from) {
        this.context = context;
        this.items = items;
        this.from = from;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView departmentName, questionText, userName, postTime, answerCount, editButton, deleteButton;
        ImageView postImage;
        View patientActions;

        ViewHolder(View view) {
            super(view);
            departmentName = view.findViewById(R.id.postDepartment);
            questionText = view.findViewById(R.id.question);
            userName = view.findViewById(R.id.userName);
            postTime = view.findViewById(R.id.postTime);
            answerCount = view.findViewById(R.id.commentCountTv);
            postImage = view.findViewById(R.id.postImage);
            patientActions = view.findViewById(R.id.patientActionLayout);
            editButton = view.findViewById(R.id.editQuestion);
            deleteButton = view.findViewById(R.id.deleteQuestion);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_question_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionListData item = items.get(position);
        // Language defaults to "bn" when nothing is stored, so the Bengali department name shows
        // unless another language was saved.
        holder.departmentName.setText(SharedPref.read("Language", "bn").equals("bn") ? item.getDepartmentNameBn() : item.getDepartmentName());
        holder.questionText.setText(item.getQuestion());
        holder.userName.setText(item.getPatientName());
        holder.postTime.setText(item.getPostTime());
        holder.answerCount.setText(item.getTotalAnswer());
        // Both branches set visibility, so a recycled holder that showed an image hides it for a
        // row without one; a null or empty URL never reaches Picasso.
        if (item.getQuestionImage() != null && !item.getQuestionImage().isEmpty()) {
            holder.postImage.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getQuestionImage()).into(holder.postImage);
        } else {
            holder.postImage.setVisibility(View.GONE);
        }
        holder.patientActions.setVisibility(from.equals("patient") ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind and capture this row's item, replacing those from the
        // holder's previous row.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, AskAndQuestionDetailsActivity.class)
                .putExtra("question_id", item.getQuestionId())
                .putExtra("type", from)));
        // The cast requires the adapter's context to be an AskAndQuestionActivity; going through
        // its launcher lets that activity receive AddQuestionActivity's result.
        holder.editButton.setOnClickListener(view -> ((AskAndQuestionActivity) context).addQuestionLauncher.launch(
                new Intent(context, AddQuestionActivity.class).putExtra("questionData", new Gson().toJson(item))));
        // The patient id is read from SharedPref at tap time, and is an empty string when none is
        // stored.
        holder.deleteButton.setOnClickListener(view ->
                ((AskAndQuestionActivity) context).deletePost(item.getQuestionId(), SharedPref.read("PATIENT_ID", "")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
