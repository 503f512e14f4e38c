/*
 * Copies layout state into AmbulanceServiceActivity's public fields and calls its loadAmbulances.
 * isScrolling is set by a drag and cleared when a load starts, so one drag requests at most one
 * page.
 */
package app.main.core.activities.ambulance;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.activities.AmbulanceService.AmbulanceServiceActivity;

/**
 * Paging of the ambulance list: once the user has dragged the list and its last row is in view,
 * the next page is loaded.
 */
public class AmbulanceScrollListener extends RecyclerView.OnScrollListener {
    private final AmbulanceServiceActivity activity;

    public AmbulanceScrollListener(AmbulanceServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a finger drag arms loading; flings and scrolls made by code do not.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.isScrolling = true;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.visibleItemCount = activity.layoutManager.getChildCount();
        activity.totalItemCount = activity.layoutManager.getItemCount();
        activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        // For example, 5 rows visible from position 15 in a list of 20 gives 20 >= 20, so the next
        // page loads.
        if (activity.isScrolling && activity.visibleItemCount + activity.firstVisibleItem >= activity.totalItemCount) {
            // Cleared before loading so further onScrolled calls in the same drag do not ask
            // again.
            activity.isScrolling = false;
            activity.loadAmbulances();
        }
    }
}
