/*
 * Binds the shared blood list to the donor endpoint and to the activity's donor search callback,
 * with plain rows.
 */
package app.ui.common.fragment.blood;

import com.quameza.sebaghor.activities.BloodDonation.BloodDonationActivity;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListResponse;

import retrofit2.Call;

/** The second tab of BloodDonationActivity: the blood donors. */
public class DonorListFragment extends BloodListFragment implements BloodDonationActivity.DonorListListener {

    @Override
    Call<BloodListResponse> request(String start, String limit, String bloodGroup) {
        return apiService.getDonorList(start, limit, bloodGroup);
    }

    @Override
    boolean opensDetails() {
        return false;
    }

    @Override
    public void onSearchQuery(String bloodGroup) {
        search(bloodGroup);
    }
}
