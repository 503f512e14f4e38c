/*
 * Opens the insurance screen and checks that its dashboard fragment lists the server's two
 * companies and dials a company's phone when it is tapped. The fragment is found by the tag
 * insurance_dashboard, and its companyRecyclerView is read directly.
 */
package com.quameza.sebaghor.activities.Insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HealthTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.source.main.screens.insurance.InsuranceDashboardFragment;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest extends HealthTestSupport {

    @Test
    public void dashboardListsTheCompanies() {
        InsuranceActivity screen = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        InsuranceDashboardFragment dashboard = (InsuranceDashboardFragment)
                screen.getSupportFragmentManager().findFragmentByTag("insurance_dashboard");
        // Waiting for the second row's holder, not only the adapter, makes sure both rows are
        // bound before they are read.
        waitFor("the companies", () -> dashboard.companyRecyclerView.getAdapter() != null
                && dashboard.companyRecyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, dashboard.companyRecyclerView.getAdapter().getItemCount());

        TextView phone = dashboard.companyRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemPhone);
        assertEquals("Green Delta Insurance", ((TextView) dashboard.companyRecyclerView
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemName)).getText().toString());
        // Tapping the number starts ACTION_DIAL with the company's number as a tel URI.
        phone.performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09612000111", dial.getData().toString());
    }
}
