package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest extends AppTestSupport {

    @Test
    public void loggedOutLaunchShowsDashboardHidesUserItemsAndGuardsTiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("DASHBOARD"));
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_logout).isVisible());
        assertFalse(drawer.findItem(R.id.nav_edit_profile).isVisible());
        assertFalse(drawer.findItem(R.id.nav_appointments).isVisible());
        assertTrue(drawer.findItem(R.id.nav_home).isVisible());

        ImageView banner = home.findViewById(R.id.banner);
        waitFor("the banner and the slider posts", () -> banner.getDrawable() != null && SharedPref.read("SLIDER", null) != null);

        home.findViewById(R.id.appointmentId).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(home.getString(R.string.loginmsg), ((TextView) login.findViewById(android.R.id.message)).getText().toString());
    }
}
