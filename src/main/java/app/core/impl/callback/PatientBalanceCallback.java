/*
 * Decides whether an emergency request may go ahead, comparing the account totals with the fee of
 * the doctor held in activity.selectedDoctor. The sheet it opens is stored in the static
 * EmergencyDoctorList.pendingAppointmentRequest, where SocketManager later finds and dismisses it
 * when a doctor accepts.
 */
package app.core.impl.callback;

import android.widget.Toast;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.EmergencyDoctorList;
import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.utils.EmergencyAppointmentRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * my_accounts for an emergency request: when the wallet's balance (credits less debits) covers the
 * chosen doctor's fee, the request sheet opens (it sends the request); otherwise the patient is
 * told the balance is too low.
 */
public class PatientBalanceCallback implements Callback<BalanceResponse> {

    private final EmergencyDoctorList activity;
    /**
     * Passed to the request sheet unchanged; the fee is read from selectedDoctor instead.
     */
    private final String doctorInfo;

    public PatientBalanceCallback(EmergencyDoctorList activity, String doctorInfo) {
        this.activity = activity;
        this.doctorInfo = doctorInfo;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        BalanceResponse body = response.body();
        if (body == null) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, 1500 credited and 900 debited gives 600; a fee of 500 opens the sheet,
        // while a fee of 700 shows the toast with 600.
        int balance = body.getTotalPositive() - body.getTotalNegative();
        // A balance exactly equal to the fee is enough.
        if (balance < fee()) {
            Toast.makeText(activity, activity.getString(R.string.emergency_low_balance, balance), Toast.LENGTH_LONG).show();
            return;
        }
        // Stored statically so SocketManager can dismiss this sheet when an accepted answer
        // arrives.
        EmergencyDoctorList.pendingAppointmentRequest = new EmergencyAppointmentRequest(activity, doctorInfo);
        EmergencyDoctorList.pendingAppointmentRequest.show(activity.getSupportFragmentManager(), "emergency_request");
    }

    private int fee() {
        try {
            // The fee is rounded up, so "499.5" counts as 500; a missing or unparsable fee, or no
            // selected doctor, is caught and becomes 0, so any balance of zero or more passes.
            return (int) Math.ceil(Double.parseDouble(activity.selectedDoctor.getDoctor_fees()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
