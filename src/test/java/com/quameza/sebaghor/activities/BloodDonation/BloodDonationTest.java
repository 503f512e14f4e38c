/*
 * Tests the blood donation screen's two tabs, needed requests and donors, with their blood-group
 * filters. It also covers becoming a donor, posting a request through the form with its date, time
 * and location pickers, and the post details with call, text and directions. Each tab is a list
 * fragment held by the pager adapter, and the helpers reach its adapter and progress bar directly.
 * The group buttons filter only the selected tab, so each check first picks the tab it means.
 */
package com.quameza.sebaghor.activities.BloodDonation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HealthTestSupport;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.activities.LocationActivity;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListData;
import com.quameza.sebaghor.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.common.fragment.blood.BloodListFragment;

@RunWith(RobolectricTestRunner.class)
public class BloodDonationTest extends HealthTestSupport {

    private static BloodListFragment tab(BloodDonationActivity screen, int index) {
        // Gets a tab's fragment from the pager adapter's own fragment list.
        return (BloodListFragment) ((app.core.impl.adapter.TabPagerAdapter) screen.viewPager.getAdapter()).fragmentList.get(index);
    }

    private static BloodDonationActivity open() {
        BloodDonationActivity screen = Robolectric.buildActivity(BloodDonationActivity.class).setup().get();
        // Both tabs load independently; the test waits until each has an adapter and its progress
        // bar is hidden, so neither is still loading.
        waitFor("both tabs", () -> tab(screen, 0).adapter != null && tab(screen, 1).adapter != null
                && tab(screen, 0).progressBar.getVisibility() == View.GONE && tab(screen, 1).progressBar.getVisibility() == View.GONE);
        return screen;
    }

    private static List<BloodListData> rows(BloodDonationActivity screen, int index) {
        return tab(screen, index).adapter.items;
    }

    private static void selectTab(BloodDonationActivity screen, int index) {
        screen.tabLayout.getTabAt(index).select();
        // Idling lets the tab selection reach the pager before a filter button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void neededAndDonorListsFilterByGroup() {
        BloodDonationActivity screen = open();
        assertEquals(2, rows(screen, 0).size());
        assertEquals(2, rows(screen, 1).size());

        // The needed tab is selected at start, so the O- filter touches only that list and the
        // donors stay at two.
        screen.findViewById(R.id.groupONegativeBtn).performClick();
        waitFor("the O- requests", () -> rows(screen, 0).size() == 1);
        assertEquals("Salma", rows(screen, 0).get(0).getPatientName());
        assertEquals(2, rows(screen, 1).size());

        // Switching tabs makes the next filter apply to donors.
        selectTab(screen, 1);
        screen.findViewById(R.id.groupAPositiveBtn).performClick();
        waitFor("the A+ donors", () -> rows(screen, 1).size() == 1);
        assertEquals("Nasir", rows(screen, 1).get(0).getPatientName());

        // The "All" button removes the filter and restores both donors.
        screen.findViewById(R.id.groupAllBtn).performClick();
        waitFor("all donors", () -> rows(screen, 1).size() == 2);
    }

    @Test
    public void becomingADonorListsThePatient() {
        signIn();
        BloodDonationActivity screen = open();
        selectTab(screen, 1);
        // On the donor tab, the request button offers to make the patient a donor.
        assertEquals(context().getString(R.string.become_a_blood_donor), screen.requestText.getText().toString());

        screen.requestBloodLayout.performClick();
        // The stored patient info is updated once the server accepts, so the wait watches that
        // field.
        waitFor("the donor status", () -> SharedPref.read("PATIENT_INFO", "").contains("\"blood_donor\":\"1\""));
        // The change is also kept on the server's patient record.
        assertEquals("1", server.patient(PATIENT_ID).blood_donor);

        screen.findViewById(R.id.groupBPositiveBtn).performClick();
        waitFor("the B+ donors", () -> rows(screen, 1).size() == 1);
        assertEquals("Rahim", rows(screen, 1).get(0).getPatientName());

        screen.requestBloodLayout.performClick();
        // A patient who is already a donor gets a toast instead of another request.
        assertEquals(context().getString(R.string.already_donor), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postedRequestIsListed() {
        signIn();
        BloodDonationActivity list = open();
        list.requestBloodLayout.performClick();
        BloodRequestActivity form = Robolectric.buildActivity(BloodRequestActivity.class,
                nextScreen(list, BloodRequestActivity.class)).setup().get();
        // The contact number starts filled with the signed-in patient's phone.
        assertEquals(PHONE, form.contactNumberEdit.getText().toString());

        form.submitButton.performClick();
        // A blood group is required before anything else is checked.
        assertEquals("Please select blood group", ShadowToast.getTextOfLatestToast());

        form.groupBNegativeButton.performClick();
        ((Spinner) form.findViewById(R.id.bloodTypespinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.bloodAmountSpinner)).setSelection(2);
        form.dateText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months are zero-based, so 0 is January.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed date open the time picker.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 in the picker is shown in 12-hour form as 02:30 PM.
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field keeps only the date; the label adds the time.
        assertEquals("2030-01-15", form.dateTime);
        assertEquals("2030-01-15 02:30 PM", form.dateText.getText().toString());

        form.locationText.performClick();
        Intent pick = nextScreen(form, LocationActivity.class);
        assertEquals("blood_request", pick.getStringExtra("from"));
        // The location screen returns the coordinates as strings.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", "24.3636").putExtra("lon", "88.6241"));
        form.descriptionEdit.setText("Thalassaemia patient");
        form.submitButton.performClick();
        // A successful post returns to the home screen.
        nextScreen(form, HomeActivity.class);

        BloodDonationActivity again = open();
        BloodListData newest = rows(again, 0).get(0);
        // The new request is listed first, making three needed rows.
        assertEquals(3, rows(again, 0).size());
        assertEquals("B-", newest.getBloodGroup());
        // Type spinner index 1 gives "Whole Blood" and amount index 2 gives "2" bags.
        assertEquals("Whole Blood", newest.getBloodType());
        assertEquals("2", newest.getNumberOfBags());
        assertEquals("24.3636", newest.getGioLat());
        assertEquals("2030-01-15 02:30 PM", newest.getDatetime());
    }

    @Test
    public void postDetailsCallTextAndDirections() {
        BloodDonationActivity list = open();
        BloodListFragment needed = tab(list, 0);
        // Row 1 must be bound before it can be clicked.
        waitFor("the first row", () -> needed.recyclerView.findViewHolderForAdapterPosition(1) != null);
        needed.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        BloodPostDetails post = Robolectric.buildActivity(BloodPostDetails.class,
                nextScreen(list, BloodPostDetails.class)).setup().get();
        // Idling lets the details screen draw its map view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Karim", post.userNameText.getText().toString());
        assertEquals("Bags: 2", post.amountText.getText().toString());
        assertEquals("I want A+ blood in emergency.", post.bloodRequestText.getText().toString());
        // The map view's first child shows the post's coordinates and a zoom of 13.
        assertEquals("Map: 23.7257, 90.3976 (zoom 13)", ((TextView) post.mapView.getChildAt(0)).getText().toString());

        post.callButton.performClick();
        Intent call = shadowOf(post).getNextStartedActivity();
        // Calling opens the dialer with the number instead of placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01722222222", call.getData().toString());
        post.smsButton.performClick();
        assertEquals("sms:01722222222", shadowOf(post).getNextStartedActivity().getData().toString());
        post.openMapButton.performClick();
        Intent directions = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions open a view intent ending with the post's coordinates as destination and
        // driving as mode.
        assertTrue(directions.getData().toString().endsWith("destination=23.7257,90.3976&travelmode=driving"));
    }

    @Test
    public void postWithoutCoordinatesStillOpens() {
        // Blank coordinates must not stop the details screen from opening.
        Intent data = new Intent(context(), BloodPostDetails.class).putExtra("data",
                "{\"blood_group\":\"A+\",\"patient_name\":\"Karim\",\"gio_lat\":\"\",\"gio_long\":\"\"}");
        BloodPostDetails post = Robolectric.buildActivity(BloodPostDetails.class, data).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Karim", post.userNameText.getText().toString());
    }
}
