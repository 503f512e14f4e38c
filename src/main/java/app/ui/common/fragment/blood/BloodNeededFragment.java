/*
 * Binds the shared blood list to the blood request endpoint and to the activity's search callback,
 * with rows that open the post.
 */
package app.ui.common.fragment.blood;

import com.quameza.sebaghor.activities.BloodDonation.BloodDonationActivity;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListResponse;

import retrofit2.Call;

/** The first tab of BloodDonationActivity: the blood requests; a tap opens the post. */
public class BloodNeededFragment extends BloodListFragment implements BloodDonationActivity.BloodRequestListener {

    @Override
    Call<BloodListResponse> request(String start, String limit, String bloodGroup) {
        return apiService.getBloodList(start, limit, bloodGroup);
    }

    @Override
    boolean opensDetails() {
        return true;
    }

    @Override
    public void onSearchQuery(String bloodGroup) {
        search(bloodGroup);
    }
}
