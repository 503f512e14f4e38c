/*
 * Maps the selected tab's position to the department at that index, stores its id as
 * activity.departmentFilter and calls onRefresh.
 */
package app.shared.core.callbacks.questions;

import com.google.android.material.tabs.TabLayout;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;

import java.util.List;

/**
 * A department tab (in the order of the departments) filters the feed, loaded afresh from its
 * first page.
 */
public class DepartmentTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final AskAndQuestionActivity activity;
    private final List<Alldepartment> departments;

    public DepartmentTabSelectedListener(AskAndQuestionActivity activity, List<Alldepartment> departments) {
        this.activity = activity;
        this.departments = departments;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position i must match departments index i. The filter is set before onRefresh so the
        // reload already uses it.
        activity.departmentFilter = departments.get(tab.getPosition()).getDepartmentId();
        activity.onRefresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so the feed is not reloaded.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
