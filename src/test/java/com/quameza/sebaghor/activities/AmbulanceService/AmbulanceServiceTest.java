/*
 * Robolectric tests for the ambulance list, its details and dial intent, the login gate on adding,
 * and the add form, all against the stub backend from HealthTestSupport. The stub holds eleven
 * ambulances, so the list shows ten and then one more after a drag. An added entry becomes the
 * twelfth. The helpers open the list and keep dragging until a given count is loaded.
 */
package com.quameza.sebaghor.activities.AmbulanceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HealthTestSupport;
import com.quameza.sebaghor.activities.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AmbulanceServiceTest extends HealthTestSupport {

    private static AmbulanceServiceActivity openList() {
        AmbulanceServiceActivity screen = Robolectric.buildActivity(AmbulanceServiceActivity.class).setup().get();
        screen.findViewById(R.id.findAmbulanceLayout).performClick();
        // The first page holds ten rows, and the eleventh seeded entry needs a second page.
        waitFor("the first page", () -> screen.adapter.items.size() == 10);
        return screen;
    }

    /**
     * Each drag asks for one more page. Waiting for the list to grow before the next drag avoids
     * requesting the same offset twice. If expected is more than exists, waitFor fails instead of
     * the loop spinning.
     */
    private static void loadAll(AmbulanceServiceActivity screen, int expected) {
        while (screen.adapter.items.size() < expected) {
            int before = screen.adapter.items.size();
            dragUp(screen.ambulanceRecyclerView);
            waitFor("the next page", () -> screen.adapter.items.size() > before);
        }
    }

    @Test
    public void listPagesAndDetailsDial() {
        AmbulanceServiceActivity screen = openList();
        assertEquals(View.VISIBLE, screen.ambulanceRecyclerView.getVisibility());
        loadAll(screen, 11);
        // The offset equals the number of rows loaded: ten plus one.
        assertEquals(11, screen.currentOffset);

        // After paging, row 0 may be scrolled out and have no view holder until it is scrolled
        // back.
        screen.ambulanceRecyclerView.scrollToPosition(0);
        waitFor("the first row", () -> screen.ambulanceRecyclerView.findViewHolderForAdapterPosition(0) != null);
        screen.ambulanceRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextScreen(screen, AmbulanceServiceDetails.class);
        AmbulanceServiceDetails shown = Robolectric.buildActivity(AmbulanceServiceDetails.class, details).setup().get();
        assertEquals("Ambulance Service 1", shown.nameText.getText().toString());
        assertEquals("AC ambulance with oxygen, 24 hours", shown.detailsText.getText().toString());
        // The second phone button is shown for this entry because it has a second number.
        assertEquals(View.VISIBLE, shown.secondPhoneButton.getVisibility());

        shown.secondPhoneButton.performClick();
        Intent dial = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:01810002001", dial.getData().toString());
    }

    @Test
    public void addingNeedsLogin() {
        AmbulanceServiceActivity screen = Robolectric.buildActivity(AmbulanceServiceActivity.class).setup().get();
        screen.findViewById(R.id.addAmbulanceLayout).performClick();
        // Without a sign-in, tapping add starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addedAmbulanceIsListedAndEmptyFieldIsRefused() throws Exception {
        signIn();
        AmbulanceServiceActivity list = Robolectric.buildActivity(AmbulanceServiceActivity.class).setup().get();
        list.findViewById(R.id.addAmbulanceLayout).performClick();
        AddAmbulanceActivity form = Robolectric.buildActivity(AddAmbulanceActivity.class,
                nextScreen(list, AddAmbulanceActivity.class)).setup().get();

        form.companyNameEt.setText("Rescue Ambulance");
        ((Spinner) form.findViewById(R.id.divisionSpinner)).setSelection(1);
        // The company and division are set but the phone is empty, so the form marks that field
        // and submits nothing.
        form.addButton.performClick();
        assertEquals("Phone Number", form.contactNumberEt.getError().toString());
        form.contactNumberEt.setText("01999999999");

        form.locationText.performClick();
        Intent pick = nextScreen(form, LocationActivity.class);
        // The "from" extra tells LocationActivity which caller asked for the location.
        assertEquals("add_ambulance_request", pick.getStringExtra("from"));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("lat", "23.75").putExtra("lon", "90.39"));
        // Latitude and longitude come back as string extras and are kept as strings.
        assertEquals("23.75", form.latitude);

        // With these permissions granted, the image tap goes straight to the gallery pick instead
        // of asking for permission.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(context().getCacheDir(), "ambulance.png");
        // A short file in the cache directory is returned as the gallery pick.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        form.selectImageLayout.performClick();
        Intent gallery = nextWithAction(form, Intent.ACTION_PICK);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The picked image's path is resolved asynchronously after the result arrives.
        waitFor("the image path", () -> !form.imagePath.isEmpty());
        assertEquals("ambulance.png", form.imageNameText.getText().toString());

        form.descriptionEt.setText("Oxygen and AC");
        form.addButton.performClick();
        // A successful add opens the list screen and finishes the form.
        nextScreen(form, AmbulanceServiceActivity.class);
        assertTrue(form.isFinishing());

        AmbulanceServiceActivity again = openList();
        // The eleven seeded entries plus the new one make twelve, and the new one comes last, at
        // index 11. getHospitalName holds the company name entered.
        loadAll(again, 12);
        assertEquals("Rescue Ambulance", again.adapter.items.get(11).getHospitalName());
        assertEquals("01999999999", again.adapter.items.get(11).getPhoneNumber());
        assertNotNull(again.adapter.items.get(11).getPicture());
    }
}
