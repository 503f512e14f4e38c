/*
 * Runs the diagnostic screens under Robolectric. A signed-in patient's single order opens its
 * reports list. In that list a finished report opens the web viewer at its link and a pending one
 * opens nothing. A signed-out user gets a dialog instead of a new screen. The centre list loads a
 * page of ten and adds exactly one more page when its end is reached twice before that page
 * arrives. Each step builds the next activity from the intent the previous one started, so both
 * the extras and the resulting screen are checked.
 */
package com.quameza.sebaghor.activities.Diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HealthTestSupport;
import com.quameza.sebaghor.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticTest extends HealthTestSupport {

    /**
     * Rows bind only after the adapter is set and data arrives, so this waits for a holder at the
     * position; reading it straight away could return null and throw on itemView.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside the row; any other view type throws ClassCastException
     * here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrderOpensItsReportInTheWebViewer() {
        signIn();
        DiagnosticActivity orders = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        View order = row(orders.diagnosticRecyclerView, 0);
        assertEquals(1, orders.diagnosticRecyclerView.getAdapter().getItemCount());
        assertEquals("Popular Diagnostic Centre", text(order, R.id.itemName));
        assertEquals(View.VISIBLE, orders.findBottomDiagnosticLayout.getVisibility());

        // The click goes to the row's itemView, which must start DiagnosticReports with the
        // order's id as order_id.
        order.performClick();
        Intent reportsIntent = nextScreen(orders, DiagnosticReports.class);
        assertEquals("4001", reportsIntent.getStringExtra("order_id"));
        DiagnosticReports reports = Robolectric.buildActivity(DiagnosticReports.class, reportsIntent).setup().get();
        View cbc = row(reports.reportsRecyclerView, 0);
        View xray = row(reports.reportsRecyclerView, 1);
        assertEquals("CBC", text(cbc, R.id.itemName));
        assertEquals(context().getString(R.string.report_pending), text(xray, R.id.itemStatus));

        // getNextStartedActivity removes what it returns, so asserting null here also proves that
        // the intent read after the next click came from that click.
        xray.performClick();
        assertNull(shadowOf(reports).getNextStartedActivity());
        cbc.performClick();
        Intent web = nextScreen(reports, WebViewActivity.class);
        assertEquals("report", web.getStringExtra("from"));
        // The link ends with the order id and then the report id, as in /reports/4001/41.
        assertTrue(web.getStringExtra("webLink").endsWith("/reports/4001/41"));

        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView page = viewer.findViewById(R.id.webView);
        assertEquals(web.getStringExtra("webLink"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signedOutSeesTheSearchEntryAndTheLoginPrompt() {
        // No signIn here, so the screen is in its signed-out state.
        DiagnosticActivity screen = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findDiagnosticLayout.getVisibility());
        assertEquals(View.GONE, screen.diagnosticRecyclerView.getVisibility());

        screen.findDiagnosticLayout.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceListShowsTheCentresAndPagesOnce() throws InterruptedException {
        DiagnosticListActivity screen = Robolectric.buildActivity(DiagnosticListActivity.class).setup().get();
        // The first page holds ten centres, and pageOffset moves to 10, where the next request
        // starts.
        waitFor("the centres", () -> screen.adapter.diagnosticList.size() == 10);
        assertEquals(10, screen.pageOffset);
        View first = row(screen.recyclerView, 0);
        assertEquals("Popular Diagnostic Centre", text(first, R.id.itemName));
        assertEquals("Home service fee: 200 Tk", text(first, R.id.itemAmount));

        // the end is reached, and reached again before the next page arrives
        dragUp(screen.recyclerView);
        // Scrolling back 300 px and dragging again reaches the end a second time while the first
        // page request may still be pending.
        screen.recyclerView.scrollBy(0, -300);
        dragUp(screen.recyclerView);
        // 12 means the second page added two centres.
        waitFor("the next page", () -> screen.pageOffset >= 12);
        // The real-time pause and looper idle let any duplicate request still in flight land, so a
        // second page would show as more than 12.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, screen.adapter.diagnosticList.size());
        assertEquals(12, screen.pageOffset);
    }
}
