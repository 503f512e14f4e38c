/*
 * Binds the patient's nurse requests to rows with dates, duty time, bill, status and rating, and
 * drives the rating flow. Tapping a row opens MyNurseServiceListActivity with the request as JSON
 * in the info extra. The rate button stores the request's nurse and request ids on the activity
 * before showing the dialog, so the activity's button handlers act on that request.
 */
package com.app.core.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Nurse.MyNurseRequestListActivity;
import com.quameza.sebaghor.activities.Nurse.MyNurseServiceListActivity;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The patient's nurse requests. Each row opens the request's services; a finished request that
 * has no rating yet can be rated: the nurse and request go to the screen, and the dialog's stars
 * and text to its onPositiveButtonClicked.
 */
public class NurseRequestAdapter extends RecyclerView.Adapter<NurseRequestAdapter.ViewHolder> {

    /**
     * Used as the context for starting screens and building the dialog, and as the holder of
     * nurseId and requestId.
     */
    private final MyNurseRequestListActivity activity;
    private final List<NurseRequestData> requests;

    public NurseRequestAdapter(MyNurseRequestListActivity activity, List<NurseRequestData> requests) {
        this.activity = activity;
        this.requests = requests;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, dates, dutyTime, bill, status, rating, rateButton;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.nurse_pic);
            name = view.findViewById(R.id.nurse_name);
            dates = view.findViewById(R.id.requestDates);
            dutyTime = view.findViewById(R.id.dutyTime);
            bill = view.findViewById(R.id.totalBill);
            status = view.findViewById(R.id.requestStatus);
            rating = view.findViewById(R.id.requestRating);
            rateButton = view.findViewById(R.id.rateNurse);
        }
    }

    /**
     * Maps the status code to a label: "1" is accepted, "2" is completed, and anything else, null
     * included, is pending.
     */
    private static int statusText(String status) {
        if ("1".equals(status)) {
            return R.string.nurse_request_accepted;
        } else if ("2".equals(status)) {
            return R.string.nurse_request_completed;
        }
        return R.string.nurse_request_pending;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_nurse_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NurseRequestData request = requests.get(position);
        holder.name.setText(request.getNurseName());
        holder.dates.setText(request.getStartDate() + " - " + request.getEndDate());
        holder.dutyTime.setText(request.getDutyTime());
        holder.bill.setText(request.getTotalBill() + " ৳");
        holder.status.setText(statusText(request.getRequestStatus()));
        if (request.getPicture() != null && !request.getPicture().isEmpty()) {
            Picasso.get().load(request.getPicture()).into(holder.picture);
        }
        // A rating counts only when it is present, non-empty and not "0", so "0" reads as not yet
        // rated.
        boolean rated = request.getRating() != null && !request.getRating().isEmpty() && !request.getRating().equals("0");
        holder.rating.setVisibility(rated ? View.VISIBLE : View.GONE);
        // Rated rows show the value with a star, e.g. "4" gives "4 ★".
        holder.rating.setText(rated ? request.getRating() + " ★" : "");
        // The button shows only for a completed request, status "2", that has no rating yet.
        holder.rateButton.setVisibility(!rated && "2".equals(request.getRequestStatus()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> activity.startActivity(new Intent(activity, MyNurseServiceListActivity.class)
                .putExtra("info", new Gson().toJson(request))));
        holder.rateButton.setOnClickListener(view -> {
            // Set before the dialog opens, so the ids belong to the row whose button was tapped. A
            // later tap on another row overwrites them.
            activity.nurseId = request.getNurseId();
            activity.requestId = request.getRequestId();
            // Inflated with no parent because the dialog takes it as its content through setView.
            View form = LayoutInflater.from(activity).inflate(R.layout.dialog_nurse_rating, null);
            RatingBar stars = form.findViewById(R.id.ratingBar);
            EditText comment = form.findViewById(R.id.reviewText);
            // The star count is cast to int, which drops a half star, e.g. 3.5 is sent as 3. The
            // comment text is sent as typed, possibly empty. The No button goes to
            // onNegativeButtonClicked.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_nurse)
                    .setView(form)
                    .setPositiveButton(R.string.submit, (dialog, which) ->
                            activity.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()))
                    .setNegativeButton(R.string.no, (dialog, which) -> activity.onNegativeButtonClicked())
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }
}
