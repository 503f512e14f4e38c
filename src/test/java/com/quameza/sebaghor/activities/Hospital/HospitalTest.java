/*
 * Walks through the hospital list against the test server: it opens the list, pages it with a
 * drag, opens a row's details and dials the first number. The test reads the activity's own
 * fields, the adapter's items and loadedCount, to follow the paging. It then builds
 * HospitalDetails from the intent that the row started.
 */
package com.quameza.sebaghor.activities.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HealthTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest extends HealthTestSupport {

    @Test
    public void listPagesAndDetailsShowTheHospital() {
        HospitalActivity screen = Robolectric.buildActivity(HospitalActivity.class).setup().get();
        // Clicking findNurseLayout loads the first page of ten hospitals and hides the search
        // container.
        screen.findViewById(R.id.findNurseLayout).performClick();
        waitFor("the first page", () -> screen.hospitalAdapter.items.size() == 10);
        assertEquals(View.GONE, screen.findHospitalContainer.getVisibility());

        // Dragging to the end asks for the next page, which holds one more hospital, so the total
        // becomes 11, as loadedCount records.
        dragUp(screen.hospitalRecyclerView);
        waitFor("the second page", () -> screen.hospitalAdapter.items.size() == 11);
        assertEquals(11, screen.loadedCount);

        // The drag scrolled the first row out of view; scrolling back binds its holder again so it
        // can be clicked.
        screen.hospitalRecyclerView.scrollToPosition(0);
        waitFor("the first row", () -> screen.hospitalRecyclerView.findViewHolderForAdapterPosition(0) != null);
        screen.hospitalRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextScreen(screen, HospitalDetails.class);
        // The row passes its hospital as JSON in the data extra; 801 is the first hospital's id.
        assertTrue(details.getStringExtra("data").contains("\"hospital_id\":\"801\""));

        HospitalDetails shown = Robolectric.buildActivity(HospitalDetails.class, details).setup().get();
        assertEquals("City Hospital 1", shown.nameText.getText().toString());
        assertEquals("Avenue 1, Chattogram", shown.addressText.getText().toString());
        assertEquals("Emergency, ICU and outpatient care", shown.detailsText.getText().toString());
        assertEquals("01910003001", shown.firstPhoneText.getText().toString());
        assertEquals(View.VISIBLE, shown.secondPhoneButton.getVisibility());

        // The phone button opens the dialer with ACTION_DIAL and a tel URI, not a direct call.
        shown.firstPhoneButton.performClick();
        Intent dial = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01910003001", dial.getData().toString());
    }
}
