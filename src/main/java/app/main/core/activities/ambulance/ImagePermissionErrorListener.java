/*
 * Shows a short toast with the localized error text and Dexter's error value when the permission
 * request itself fails, as opposed to being denied.
 */
package app.main.core.activities.ambulance;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.quameza.sebaghor.R;

/**
 * Dexter error listener of the screens that pick an image: tells the user the permission request
 * failed.
 */
public class ImagePermissionErrorListener implements PermissionRequestErrorListener {

    private final Activity activity;

    public ImagePermissionErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(activity, activity.getString(R.string.Error_occurred) + ": " + error, Toast.LENGTH_SHORT).show();
    }
}
