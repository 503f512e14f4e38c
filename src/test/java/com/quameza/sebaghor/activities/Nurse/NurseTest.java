/*
 * Robolectric tests that drive the patient's nurse screens end to end: the request list and its
 * rating dialog, the location-driven search for nearby nurses, a nurse's profile tabs, service
 * selection with search, and the scheduling screen that hands a request to the invoice. Each test
 * builds an activity, waits with waitFor until asynchronous answers have filled its views, then
 * feeds the Intent that screen started into the next activity, so the steps must run in this
 * order. State passes through SharedPref: signIn writes the patient keys the screens read, and
 * later screens leave their results there for the assertions.
 */
package com.quameza.sebaghor.activities.Nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.fragments.nurse.ReviewsFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.InvoicePreviewActivity;
import com.quameza.sebaghor.modelClass.NurseAppointmentModel;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NurseTest extends AppTestSupport {

    /**
     * Reads the text of a view inside a bound row; findViewHolderForAdapterPosition returns null
     * for a row not yet laid out, so callers first wait until the rows exist.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Writes the language and the patient keys the nurse screens read; it must run before any
     * activity is built so that activity sees a signed-in patient.
     */
    private static void signIn() {
        SharedPref.write("Language", "en");
        SharedPref.write("PATIENT_ID", "1001");
        SharedPref.write("PATIENT_NUMBER", "01711111111");
    }

    @Test
    public void myRequestsListedWithTheirServicesAndAFinishedOneRatedOnce() {
        signIn();
        // setup() runs create, start and resume, and visible() attaches the window so the
        // RecyclerView lays out rows that can then be found by position.
        MyNurseRequestListActivity mine = Robolectric.buildActivity(MyNurseRequestListActivity.class).setup().visible().get();
        RecyclerView list = mine.requestRecyclerView;
        // Both rows must be laid out before rowText is called, because the list is filled from an
        // asynchronous answer and an unbound row would give a null holder.
        waitFor("my nurse requests", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("Rupa Das", rowText(list, 0, R.id.nurse_name));
        assertEquals("Pending", rowText(list, 0, R.id.requestStatus));
        // Row 0 is still pending, so its rate button is hidden; only a finished request offers
        // rating.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rateNurse).getVisibility());
        assertEquals("Completed", rowText(list, 1, R.id.requestStatus));

        // Tapping a row starts the service list for that request; the started Intent carries the
        // extras and is passed straight to the next activity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent services = shadowOf(mine).getNextStartedActivity();
        MyNurseServiceListActivity serviceList = Robolectric.buildActivity(MyNurseServiceListActivity.class, services).setup().visible().get();
        RecyclerView serviceRows = serviceList.findViewById(R.id.nurseServiceRecyclerview);
        assertEquals(1, serviceRows.getAdapter().getItemCount());
        assertEquals("Wound dressing", rowText(serviceRows, 0, R.id.serviceName));

        // an unfinished request cannot be rated
        mine.nurseId = "702";
        mine.requestId = "802";
        mine.onPositiveButtonClicked(5, "Very good");
        waitFor("the refusal", () -> "The service is not finished yet".equals(ShadowToast.getTextOfLatestToast()));

        // The rating dialog is the latest dialog shown; a rating of 4 and a review are entered and
        // the positive button submits them.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rateNurse).performClick();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rating.findViewById(R.id.reviewText)).setText("Careful with the dressing");
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is reloaded after submitting, so the wait covers both the row count and row 1
        // showing its rating.
        waitFor("the rating shown", () -> list.getChildCount() == 2
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.requestRating).getVisibility() == View.VISIBLE);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        assertEquals("4 ★", rowText(list, 1, R.id.requestRating));
        // After rating, row 1 shows the stars and hides its rate button, so the same request
        // cannot be rated from the list again.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rateNurse).getVisibility());

        // rated once only
        mine.nurseId = "701";
        mine.requestId = "801";
        mine.onPositiveButtonClicked(5, "Again");
        waitFor("the second rating refused", () -> "You have already rated this service".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nearbyNurseProfileServicesAndScheduleLeadToTheInvoice() {
        signIn();
        // Not made visible: this step only needs the location callback and the find-nurse button,
        // which appears once the request list has answered.
        MyNurseRequestListActivity mine = Robolectric.buildActivity(MyNurseRequestListActivity.class).setup().get();
        waitFor("my nurse requests", () -> mine.findNurseBottomLayout.getVisibility() == View.VISIBLE);
        // the location service delivers a fix (Dhanmondi)
        Location fix = new Location("fused");
        fix.setLatitude(23.7461);
        fix.setLongitude(90.3742);
        // Calls the activity's callback directly with a one-fix result, as the location client
        // would, so the activity holds a position before the nurse search starts.
        mine.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        mine.findNurseBottomLayout.performClick();
        // The started Intent carries the position into the nurse list; the wait asks for two items
        // and two laid-out rows before any row is read.
        NurseListActivity near = Robolectric.buildActivity(NurseListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        waitFor("the nurses near", () -> near.nurseListRecycler.getAdapter().getItemCount() == 2 && near.nurseListRecycler.getChildCount() == 2);
        assertEquals("Shirin Akter", rowText(near.nurseListRecycler, 0, R.id.nurse_name));
        // The first nurse's distance from the supplied fix is shown with one decimal and a km
        // suffix.
        assertEquals("0.0 km", rowText(near.nurseListRecycler, 0, R.id.location_away));
        assertEquals("Rupa Das", rowText(near.nurseListRecycler, 1, R.id.nurse_name));

        near.nurseListRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profileIntent = shadowOf(near).getNextStartedActivity();
        // The profile is opened by the nurse_id extra taken from the tapped row.
        assertEquals("701", profileIntent.getStringExtra("nurse_id"));
        NurseProfileActivity profile = Robolectric.buildActivity(NurseProfileActivity.class, profileIntent).setup().visible().get();
        // The tab count reaching four marks that the profile answer has arrived and the tabs have
        // been built.
        waitFor("the profile and its tabs", () -> profile.tabLayout.getTabCount() == 4);
        assertEquals("Shirin Akter", profile.nameText.getText().toString());
        assertEquals("NMC-1201", profile.nmcNoText.getText().toString());
        assertEquals("Reviews", profile.tabLayout.getTabAt(3).getText().toString());
        // Idling the main looper lets the pager create its first page and fill its info text
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Home care for elderly and post-operative patients.",
                ((TextView) profile.viewPager.findViewById(R.id.nurseInfoText)).getText().toString());
        profile.tabLayout.getTabAt(3).select();
        // Index 3 of the adapter's fragment list is the Reviews tab just selected; its list stays
        // null until the fragment's view exists, hence the null check in the wait.
        ReviewsFragment reviews = (ReviewsFragment) ((app.core.impl.adapter.TabPagerAdapter) profile.viewPager.getAdapter()).fragmentList.get(3);
        waitFor("the reviews", () -> reviews.reviewList != null && reviews.reviewList.getChildCount() == 1);
        assertEquals("Karima", rowText(reviews.reviewList, 0, R.id.reviewerName));

        profile.bookAppointmentButton.performClick();
        NurseServiceSelectionActivity choose = Robolectric.buildActivity(NurseServiceSelectionActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        RecyclerView services = choose.nurseServiceRecyclerview;
        // Three services are offered before searching; opening search and typing filters them to
        // one, and the idle lets the filter publish its result.
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals("300 ৳", choose.hourlyFees.getText().toString());
        choose.searchbtn.performClick();
        choose.searchView.setText("INJ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, services.getAdapter().getItemCount());
        ((CheckBox) services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.serviceCheck)).performClick();
        // Cancelling the search restores all three rows, and the service checked while filtered is
        // still checked at row 0 of the full list, so selections outlive the filter.
        choose.cancelbtn.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, services.getAdapter().getItemCount());
        assertTrue(((CheckBox) services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.serviceCheck)).isChecked());
        ((CheckBox) services.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.serviceCheck)).performClick();
        // With a second service ticked, the total and the selected count reflect both choices.
        assertEquals("350.50  ৳", choose.totalAmount.getText().toString());
        assertEquals(" ( 2 ) selected", choose.selectCount.getText().toString());
        choose.nextBtn.performClick();
        Intent scheduleIntent = shadowOf(choose).getNextStartedActivity();
        // Next starts the scheduling screen with type service and stores the chosen services as
        // text under nurse_service_items.
        assertEquals("service", scheduleIntent.getStringExtra("type"));
        assertTrue(SharedPref.read("nurse_service_items", "").contains("Wound dressing"));

        NurseRequestActivity schedule = Robolectric.buildActivity(NurseRequestActivity.class, scheduleIntent).setup().visible().get();
        // Opened with type service, the scheduling screen starts on tab 1 with the duration fields
        // hidden.
        assertEquals(1, schedule.tabLayout.getSelectedTabPosition());
        assertEquals(View.GONE, schedule.durationLayout.getVisibility());
        // a duty time is needed
        schedule.nextBtn.performClick();
        assertEquals("Duty time", ShadowToast.getTextOfLatestToast());
        // hourly requests need their hours
        schedule.tabLayout.getTabAt(0).select();
        schedule.nextBtn.performClick();
        assertEquals("Select the hours of duty", ShadowToast.getTextOfLatestToast());
        schedule.tabLayout.getTabAt(1).select();

        // The time picker is the latest dialog; 9:30 confirmed is shown in 12-hour form as 09:30
        // AM.
        schedule.timePickerLayout.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30 AM", schedule.timeTv.getText().toString());
        // With all fields set, Next opens the invoice and stores the request as JSON: tab 1 gives
        // request type 2, with the picked time, the profiled nurse and the signed-in patient.
        schedule.nextBtn.performClick();
        Intent invoice = shadowOf(schedule).getNextStartedActivity();
        assertEquals(InvoicePreviewActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("nurse_request", invoice.getStringExtra("from"));
        NurseAppointmentModel request = new Gson().fromJson(SharedPref.read("NurseAppointmentModel", ""), NurseAppointmentModel.class);
        assertEquals("701", request.getNurse_id());
        assertEquals("2", request.getRequest_type());
        assertEquals("09:30 AM", request.getDuty_time());
        assertEquals("1001", request.getPatient_id());

        // an end date first; the start date may still come before it
        schedule.tabLayout.getTabAt(0).select();
        schedule.endDatePickerLayout.performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar inFiveDays = Calendar.getInstance();
        inFiveDays.add(Calendar.DAY_OF_MONTH, 5);
        end.updateDate(inFiveDays.get(Calendar.YEAR), inFiveDays.get(Calendar.MONTH), inFiveDays.get(Calendar.DAY_OF_MONTH));
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        schedule.startDatePickerLayout.performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The start picker's minimum stays at or before now, so choosing the end date first does
        // not push the earliest start date forward.
        assertTrue(start.getDatePicker().getMinDate() <= System.currentTimeMillis());
    }

    @Test
    public void approximateLocationAloneIsEnoughAndAFailedLastFixAsksForUpdates() {
        signIn();
        // Building the screen requests location permission; the recorded request supplies the code
        // and the permission list to answer with.
        MyNurseRequestListActivity mine = Robolectric.buildActivity(MyNurseRequestListActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        assertEquals(mine.permissionRequestCode, asked.requestCode);
        // Kept so the test can see the activity create a new location client, which happens when
        // it turns to live updates.
        FusedLocationProviderClient first = mine.fusedLocationClient;
        // the user allows the approximate location only; the last fix fails (no location service here)
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Answers the recorded request with the first permission granted and the second denied,
        // while the shadow application holds only the coarse permission.
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The client being replaced shows live updates were asked for after the failed last fix;
        // the unchanged last permission request shows the activity did not ask again.
        waitFor("live updates asked for", () -> mine.fusedLocationClient != first);
        assertSame(asked, shadowOf(mine).getLastRequestedPermission());
    }
}
