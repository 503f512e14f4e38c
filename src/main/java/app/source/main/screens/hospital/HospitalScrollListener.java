/*
 * Turns list scrolling into page loads for HospitalActivity, sharing state with it through the
 * activity's public fields. A drag sets isScrolling, each scroll step recounts the visible rows,
 * and loadHospitals is called once the last row shows.
 */
package app.source.main.screens.hospital;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.activities.Hospital.HospitalActivity;

/**
 * Paging of the hospital list: once the user has dragged the list and its last row is in view,
 * the next page is loaded.
 */
public class HospitalScrollListener extends RecyclerView.OnScrollListener {
    private final HospitalActivity activity;

    public HospitalScrollListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.isScrolling = true;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.visibleCount = activity.layoutManager.getChildCount();
        activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        // The end is in view when rows shown plus the first visible position reach the item count,
        // e.g. 4 shown from position 16 of 20. Clearing isScrolling first allows only one load per
        // drag.
        if (activity.isScrolling && activity.visibleCount + activity.firstVisibleItem >= activity.layoutManager.getItemCount()) {
            activity.isScrolling = false;
            activity.loadHospitals();
        }
    }
}
