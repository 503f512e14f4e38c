/*
 * Fetches a nurse's reviews asynchronously when the view is created and shows them in a vertical
 * list, or shows a no-reviews label instead. The nurse id comes in through the constructor. The
 * Retrofit callback later either hands the list to the nested adapter or reveals the label, so the
 * list stays empty until the reply arrives.
 */
package com.app.core.fragments.nurse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.doctorProfile.DoctorReviewData;
import com.quameza.sebaghor.modelClass.rattingModelClass.RattingResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile's reviews tab: the nurse's latest reviews from get_nurse_review_ratting.
 */
public class ReviewsFragment extends Fragment {

    /**
     * Id sent with the review request; it is fixed for the fragment's lifetime.
     */
    private final String nurseId;
    public RecyclerView reviewList;
    public TextView noReviews;

    public ReviewsFragment(String nurseId) {
        this.nurseId = nurseId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nurse_reviews, container, false);
        reviewList = view.findViewById(R.id.reviewRecyclerView);
        noReviews = view.findViewById(R.id.noReviews);
        // The layout manager is set before any adapter arrives, since a RecyclerView with no
        // layout manager lays out nothing.
        reviewList.setLayoutManager(new LinearLayoutManager(getContext()));
        AppConfig.getRetrofit(getContext()).create(SebaghorApiService.class).getNurseReview(nurseId, "10", "0")
                .enqueue(new Callback<RattingResponse>() {
                    @Override
                    public void onResponse(Call<RattingResponse> call, Response<RattingResponse> response) {
                        // A missing body, as with an error status, and a null data list are both
                        // treated as no reviews.
                        List<DoctorReviewData> reviews = response.body() == null ? null : response.body().getData();
                        boolean any = reviews != null && !reviews.isEmpty();
                        // The label and the list are exclusive: with reviews the label hides and
                        // an adapter is set; with none the label shows and no adapter is ever
                        // attached.
                        noReviews.setVisibility(any ? View.GONE : View.VISIBLE);
                        if (any) {
                            reviewList.setAdapter(new ReviewAdapter(reviews));
                        }
                    }

                    @Override
                    public void onFailure(Call<RattingResponse> call, Throwable t) {
                        // A network failure looks the same to the user as an empty result.
                        noReviews.setVisibility(View.VISIBLE);
                    }
                });
        return view;
    }

    /**
     * Binds each review to a plain anonymous ViewHolder; its views are looked up by id on every
     * bind instead of being kept in the holder.
     */
    private static class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DoctorReviewData> reviews;

        ReviewAdapter(List<DoctorReviewData> reviews) {
            this.reviews = reviews;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_nurse_review, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The rating is shown with a star appended, e.g. a rating of 4 becomes "4 ★".
            DoctorReviewData review = reviews.get(position);
            ((TextView) holder.itemView.findViewById(R.id.reviewerName)).setText(review.getPatientName());
            ((TextView) holder.itemView.findViewById(R.id.reviewRating)).setText(review.getRating() + " ★");
            ((TextView) holder.itemView.findViewById(R.id.reviewText)).setText(review.getReview());
            ((TextView) holder.itemView.findViewById(R.id.reviewDate)).setText(review.getReviewDate());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }
}
