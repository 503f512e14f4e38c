/*
 * Turns a successful allspecialist reply into a department list with a synthetic first entry,
 * saves it as JSON in SharedPref, then hands it on according to the activity's type. Only
 * statusCode 1 with data gets through; any other reply, and any failure, changes nothing, so the
 * screens keep what they already showed. An activity of none of the three types still gets the
 * list saved but sees no update.
 */
package app.core.impl.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.AskAndQuestion.AddQuestionActivity;
import com.quameza.sebaghor.activities.AskAndQuestion.AskAndQuestionActivity;
import com.quameza.sebaghor.activities.EmergencyDoctorList;
import com.quameza.sebaghor.adapter.CustomDepartmentAdapterSpinner;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.modelClass.allspecialist.AllspecialistResponse;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The allspecialist answer for the screens that list departments. The list, led by an "All"
 * entry (id "all", which the question feed sends as no filter), is kept under ALL_DEPARTMENTS;
 * the question feed and the emergency doctor list get it as their tabs, the add-question form as
 * its spinner (the prompt first, then the departments without "All").
 */
public class DepartmentsCallback implements Callback<AllspecialistResponse> {

    private final Activity activity;

    public DepartmentsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AllspecialistResponse> call, Response<AllspecialistResponse> response) {
        // Each null is checked before the next call is made, so a missing body, status or data
        // ends the callback quietly.
        if (response.body() == null || response.body().getStatusCode() == null
                || response.body().getStatusCode() != 1 || response.body().getData() == null) {
            return;
        }
        List<Alldepartment> departments = new ArrayList<>();
        // Inserted before the server's departments so it sits at index 0, which the spinner branch
        // below relies on when it skips it.
        departments.add(new Alldepartment("all", activity.getString(R.string.all_departments), activity.getString(R.string.all_departments_bn)));
        departments.addAll(response.body().getData().getAlldepartment());
        // Saved with the All entry included, so readers of ALL_DEPARTMENTS see the same order as
        // the tabs.
        SharedPref.write("ALL_DEPARTMENTS", new Gson().toJson(departments));

        show(departments);
    }

    /** Hands the list to the screen that asked for it. */
    private void show(List<Alldepartment> departments) {
        if (activity instanceof AskAndQuestionActivity) {
            AskAndQuestionActivity questions = (AskAndQuestionActivity) activity;
            // The activity's field and its tabs are given the same list object.
            questions.departments = departments;
            AskAndQuestionActivity.populateTabs(questions, departments);
        } else if (activity instanceof AddQuestionActivity) {
            AddQuestionActivity form = (AddQuestionActivity) activity;
            // Cleared first so a repeated reply does not append a second copy of the departments.
            form.departments.clear();
            // The prompt takes index 0, then subList(1, size) drops All: All plus 5 departments
            // gives a spinner of the prompt and those 5, six items in all.
            form.departments.add(new Alldepartment(activity.getString(R.string.Please_Select_department)));
            form.departments.addAll(departments.subList(1, departments.size()));
            form.departmentSpinner.setAdapter(new CustomDepartmentAdapterSpinner(form, form.departments));
            // When an existing question is being edited, its department name is looked up in the
            // newly set spinner to preselect it; this must come after setAdapter or there is
            // nothing to search.
            if (form.editingQuestion != null) {
                form.departmentSpinner.setSelection(ApplicationClass.getSpinnerIndex(form.departmentSpinner, form.editingQuestion.getDepartmentName()));
            }
        } else if (activity instanceof EmergencyDoctorList) {
            ((EmergencyDoctorList) activity).departments = departments;
            // Same list for the field and the tabs, as in the question feed branch.
            EmergencyDoctorList.addDepartmentTabs((EmergencyDoctorList) activity, departments);
        }
    }

    /**
     * A failed call saves and shows nothing.
     */
    @Override
    public void onFailure(Call<AllspecialistResponse> call, Throwable t) {
    }
}
