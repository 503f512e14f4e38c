/*
 * Handles Dexter's report for the image permissions: only a permanently denied permission leads to
 * a dialog whose Settings button opens this app's details page; granted or ordinarily denied
 * results do nothing here.
 */
package app.main.core.activities.ambulance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.quameza.sebaghor.R;

import java.util.List;

/**
 * Dexter listener of the screens that pick an image (add ambulance, add question, upload
 * prescription). The screen opens the picker itself; this only asks again when Android wants a
 * rationale, and offers the app's settings when a permission was denied for good.
 */
public class ImagePermissionListener implements MultiplePermissionsListener {

    private final Activity activity;

    public ImagePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Checked on its own, so the dialog appears even when other permissions in the same
        // request were granted.
        if (report.isAnyPermissionPermanentlyDenied()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_needed)
                    .setMessage(R.string.image_permission_message)
                    .setPositiveButton(R.string.Settings, (dialog, which) -> {
                        dialog.cancel();
                        // The package URI from getPackageName points the settings screen at this
                        // app's own page.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight away, showing no rationale of its own, so the system permission
        // prompt is shown again.
        token.continuePermissionRequest();
    }
}
