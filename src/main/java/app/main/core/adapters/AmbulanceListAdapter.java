/*
 * Reuses HospitalAdapter's rows and click handling, naming AmbulanceServiceDetails as the screen a
 * tap opens.
 */
package app.main.core.adapters;

import android.content.Context;

import com.quameza.sebaghor.activities.AmbulanceService.AmbulanceServiceDetails;
import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalData;

import java.util.List;

import app.source.main.adapters.HospitalAdapter;

/**
 * The ambulance list: the hospital list's rows (an ambulance provider is a hospital entry), a tap
 * opening AmbulanceServiceDetails. AmbulanceServiceActivity adds each page to items and calls
 * refresh.
 */
public class AmbulanceListAdapter extends HospitalAdapter {

    public AmbulanceListAdapter(Context context, List<HospitalData> items) {
        super(context, items, AmbulanceServiceDetails.class);
    }

    /**
     * Redraws the whole list after the activity has appended a page to the list it passed in.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
