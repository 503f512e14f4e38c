/*
 * Exercises the question-and-answer feed against the test backend. It covers department tabs,
 * paging, question details and the patient's own ask, edit, picture attach and delete flow. Other
 * patients' questions are posted straight to the backend over HTTP, so the screens under test only
 * ever read them. Lists are read through their bound view holders, so each check first waits until
 * the rows are laid out.
 */
package com.quameza.sebaghor.activities.AskAndQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskAndQuestionTest extends AppTestSupport {

    /** Another patient asks through the backend, as from their own phone. */
    private void askAsKarima(String question) throws Exception {
        // Posts as patient 1002 with identity shown and department 1, using the backend's own
        // field names, including the spelling of the department key.
        Request request = new Request.Builder().url(server.baseUrl() + "Api/add_new_question")
                .post(new FormBody.Builder().add("patient_id", "1002").add("depertment_id", "1")
                        .add("question", question).add("hide_identity", "0").add("phone", "01711111111").build())
                .build();
        // Try-with-resources closes the response body; a body without status code 1 fails the test
        // at once, before the screens are opened.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"status_code\":1"));
        }
    }

    /**
     * Writes an 8×8 PNG into the cache directory to serve as a real file for the image picker
     * result.
     */
    private static File picture(String name) throws Exception {
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The holder is null for a row that is not laid out, which throws here; callers wait or
        // idle the looper first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String questionOf(RecyclerView list, int position) {
        return rowText(list, position, R.id.question);
    }

    @Test
    public void feedShowsDepartmentTabsPagesOfTenAndADepartmentsQuestionWithItsAnswer() throws Exception {
        SharedPref.write("Language", "en");
        // Eleven questions are one more than a page of ten, so paging has something to fetch.
        for (int i = 1; i <= 11; i++) {
            askAsKarima("Question number " + i);
        }
        AskAndQuestionActivity feed = Robolectric.buildActivity(AskAndQuestionActivity.class,
                new Intent().putExtra("from", "all")).setup().visible().get();
        TabLayout tabs = feed.findViewById(R.id.tabLayout);
        RecyclerView list = feed.findViewById(R.id.recyclerViewItem);
        // Seven tabs are "All" plus the departments; the wait also needs the first page of ten, so
        // both requests have finished.
        waitFor("the department tabs and the first page", () -> tabs.getTabCount() == 7 && feed.adapter.getItemCount() == 10);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        // The feed lists newest first, so the last question asked sits at the top.
        assertEquals("Question number 11", questionOf(list, 0));

        // a drag to the end of the list asks for the next page
        feed.loadMore = true;
        list.scrollBy(0, 100000);
        // The second page brings the total to 13; the offset the next request would use follows
        // the item count.
        waitFor("the second page", () -> feed.adapter.getItemCount() == 13);
        assertEquals(13, feed.pageOffset);

        tabs.getTabAt(3).select();
        // Waiting on the child count as well makes sure the single row is bound before it is read.
        waitFor("the pediatrics questions", () -> feed.adapter.getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("My child has a cough at night. What should I do?", questionOf(list, 0));
        assertEquals("Pediatrics", rowText(list, 0, R.id.postDepartment));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        // The clicked row passes its question id to the details screen.
        assertEquals("401", open.getStringExtra("question_id"));
        AskAndQuestionDetailsActivity details = Robolectric.buildActivity(AskAndQuestionDetailsActivity.class, open).setup().visible().get();
        // The details screen loads asynchronously; one child means the single answer row is bound.
        waitFor("the question and its answer", () -> details.answerRecyclerView.getAdapter() != null && details.answerRecyclerView.getChildCount() == 1);
        assertEquals("Karima", details.userNameText.getText().toString());
        assertEquals("Dr. Ayesha Rahman", ((TextView) details.answerRecyclerView.getChildAt(0).findViewById(R.id.doctorName)).getText().toString());

        // Medicine holds the question asked with hidden identity
        tabs.getTabAt(1).select();
        waitFor("the medicine questions", () -> feed.adapter.getItemCount() == 10);
        feed.loadMore = true;
        list.scrollBy(0, 100000);
        // Medicine has twelve questions: ten on the first page, two on the next.
        waitFor("the rest of medicine", () -> feed.adapter.getItemCount() == 12);
        list.scrollToPosition(11);
        // Idling the main looper lets the scroll bind row 11 so its holder can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Is it safe to take paracetamol every day?", questionOf(list, 11));
        // A question asked with identity hidden shows "Anonymous" to others in the feed.
        assertEquals("Anonymous", rowText(list, 11, R.id.userName));
    }

    @Test
    public void submitWithoutTheDepartmentsListedAsksForADepartment() {
        SharedPref.write("PATIENT_ID", "1001");
        // offline: no departments kept from before, and the request for them fails
        server.stop();
        server = null;
        AddQuestionActivity form = Robolectric.buildActivity(AddQuestionActivity.class).setup().get();
        form.questionEditText.setText("I get headaches every evening.");

        // Submitting with no department loaded must stop with a toast and keep the form open.
        form.submitButton.performClick();
        assertEquals("Please select department", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void patientAsksEditsSeesAndDeletesAQuestion() throws Exception {
        SharedPref.write("Language", "en");
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
        AskAndQuestionActivity mine = Robolectric.buildActivity(AskAndQuestionActivity.class,
                new Intent().putExtra("from", "patient")).setup().visible().get();
        // The patient has no questions yet, so the empty-state layout must appear.
        waitFor("no question yet", () -> mine.noDataLayout.getVisibility() == View.VISIBLE);

        mine.addQuestionLayout.performClick();
        Intent ask = shadowOf(mine).getNextStartedActivity();
        AddQuestionActivity form = Robolectric.buildActivity(AddQuestionActivity.class, ask).setup().get();
        Spinner spinner = form.findViewById(R.id.departmentSpinnerId);
        // The spinner fills asynchronously; seven entries match the tabs.
        waitFor("the departments", () -> spinner.getCount() == 7);

        // no department chosen, then no text: nothing is sent
        form.submitButton.performClick();
        assertEquals("Please select department", ShadowToast.getTextOfLatestToast());
        // Index 2 is the department the list later shows as "Cardiology".
        spinner.setSelection(2);
        form.submitButton.performClick();
        // With a department but no text, the error goes on the text field and nothing is sent.
        assertEquals("Your Questions", form.questionEditText.getError().toString());
        assertFalse(form.isFinishing());

        form.questionEditText.setText("I get headaches every evening.");
        form.identityCheckBox.setChecked(true);
        form.submitButton.performClick();
        // The form finishes only once the post succeeds, so finishing is the signal to wait on.
        waitFor("the question to be posted", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Activities started from separate controllers do not hand results back by themselves, so
        // the result is delivered by hand to make the list reload.
        shadowOf(mine).receiveResult(ask, Activity.RESULT_OK, new Intent());
        waitFor("my question listed", () -> mine.adapter != null && mine.adapter.getItemCount() == 1 && mine.recyclerView.getChildCount() == 1);
        RecyclerView list = mine.recyclerView;
        assertEquals("I get headaches every evening.", questionOf(list, 0));
        assertEquals("Cardiology", rowText(list, 0, R.id.postDepartment));

        // edit: the form opens filled in, the department chosen
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editQuestion).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        AddQuestionActivity editForm = Robolectric.buildActivity(AddQuestionActivity.class, edit).setup().get();
        assertEquals("I get headaches every evening.", editForm.questionEditText.getText().toString());
        assertEquals(2, editForm.departmentSpinner.getSelectedItemPosition());
        // The hidden-identity box keeps the value saved with the question.
        assertTrue(editForm.identityCheckBox.isChecked());
        editForm.questionEditText.setText("I get headaches every evening after work.");
        // a picture added while editing goes as the multipart form
        shadowOf(editForm.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editForm.selectImageLayout.performClick();
        Intent pick = shadowOf(editForm).getNextStartedActivity();
        // Other intents may be started before the picker, so they are skipped until the pick
        // action turns up; if it never does, the next call returns null and fails.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(editForm).getNextStartedActivity();
        }
        // Returns the picture's file URI as the picker's result.
        shadowOf(editForm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("forehead.png"))));
        waitFor("the picked picture", () -> !editForm.imagePath.isEmpty());
        assertEquals("forehead.png", ((TextView) editForm.findViewById(R.id.imageName)).getText().toString());
        editForm.submitButton.performClick();
        waitFor("the question to be updated", editForm::isFinishing);
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, new Intent());
        // Waits for both a single row and the new text, since the list may briefly show the old
        // question.
        waitFor("the updated question", () -> mine.recyclerView.getChildCount() == 1
                && questionOf(mine.recyclerView, 0).equals("I get headaches every evening after work."));

        // details: the asker sees their own name on a question asked with hidden identity
        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        // Opening from the patient's own list marks the details as the patient's type.
        assertEquals("patient", open.getStringExtra("type"));
        AskAndQuestionDetailsActivity details = Robolectric.buildActivity(AskAndQuestionDetailsActivity.class, open).setup().get();
        waitFor("the details", () -> details.details != null);
        assertEquals("I get headaches every evening after work.", details.questionText.getText().toString());
        // The asker sees their own name even though identity is hidden.
        assertEquals("Rahim", details.userNameText.getText().toString());
        assertEquals(View.VISIBLE, details.postImage.getVisibility());
        // The stored image URL keeps the uploaded file's extension.
        assertTrue(details.imageUrl.endsWith(".png"));

        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteQuestion).performClick();
        // Deleting asks for confirmation first; only the positive button sends the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the only question gone, the empty-state layout comes back.
        waitFor("the question gone", () -> mine.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals("Question deleted", ShadowToast.getTextOfLatestToast());
    }
}
