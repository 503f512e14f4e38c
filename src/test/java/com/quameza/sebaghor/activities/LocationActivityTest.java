/*
 * Checks that the location picker, opened with from set to blood_request, returns the device's
 * position to its caller, or shows a toast when there is none. deviceAt grants fine location and
 * gives Robolectric's LocationManager an enabled GPS provider with a last known fix. The picker's
 * select button then finishes the activity with the coordinates as string extras.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest extends AppTestSupport {

    private static LocationActivity openPicker() {
        return Robolectric.buildActivity(LocationActivity.class,
                new Intent(context(), LocationActivity.class).putExtra("from", "blood_request")).setup().get();
    }

    /**
     * Package-visible so other tests in the package can place the device the same way.
     */
    static void deviceAt(double lat, double lon) {
        // The permission is granted on the application's shadow, so the picker's permission check
        // passes before it reads the fix.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void returnsTheDevicePositionToItsCaller() {
        deviceAt(23.8103, 90.4125);
        LocationActivity picker = openPicker();

        picker.findViewById(R.id.selectLocationBtn).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The coordinates come back as strings equal to those set, 23.8103 and 90.4125.
        assertEquals("23.8103", shadow.getResultIntent().getStringExtra("lat"));
        assertEquals("90.4125", shadow.getResultIntent().getStringExtra("lon"));
    }

    @Test
    public void withoutAFixNothingIsReturned() {
        // deviceAt is not called, so there is no permission and no fix; the picker stays open and
        // shows location_not_found.
        LocationActivity picker = openPicker();

        picker.findViewById(R.id.selectLocationBtn).performClick();

        assertFalse(picker.isFinishing());
        assertEquals(context().getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
    }
}
