/*
 * Fills AffiliateActivity's referralRecyclerView from a referral reply and only ever makes it
 * visible, never hides it.
 */
package app.main.core.activities.affiliate;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quameza.sebaghor.activities.Affiliate.AffiliateActivity;
import com.quameza.sebaghor.adapter.ReferralAdapter;
import com.quameza.sebaghor.modelClass.referralModel.ReferralResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * my_refarrel's answer for AffiliateActivity: the people who joined with the code fill its
 * referral list; with none, the list stays hidden.
 */
public class ReferralsCallback implements Callback<ReferralResponse> {

    private final AffiliateActivity activity;

    public ReferralsCallback(AffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
        ReferralResponse body = response.body();
        // A null body, null data or an empty list all leave the view untouched.
        if (body != null && body.getData() != null && !body.getData().isEmpty()) {
            // Layout manager and adapter are set again on every reply with data, replacing any
            // earlier adapter.
            activity.referralRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.referralRecyclerView.setAdapter(new ReferralAdapter(body.getData()));
            activity.referralRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<ReferralResponse> call, Throwable t) {
    }
}
