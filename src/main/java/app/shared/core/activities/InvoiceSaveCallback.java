/*
 * Receives the outcome of ViewImageSaver for InvoicePreviewActivity. Both paths dismiss the
 * progress loader first, so it never stays open, then show either a success toast or an error
 * toast.
 */
package app.shared.core.activities;

import android.widget.Toast;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.InvoicePreviewActivity;
import com.quameza.sebaghor.activities.ViewImageSaver;
import com.quameza.sebaghor.utils.ProgressLoader;

import java.io.File;

import es.dmoral.toasty.Toasty;

/**
 * Ends the invoice download: closes the loader and tells the patient where the image was saved,
 * or that it could not be.
 */
public class InvoiceSaveCallback implements ViewImageSaver.Callback {

    private final InvoicePreviewActivity activity;

    public InvoiceSaveCallback(InvoicePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(File file) {
        ProgressLoader.dismiss();
        // The toast text is the invoice_saved string, a single space, and then the file's absolute
        // path.
        Toasty.success(activity, activity.getString(R.string.invoice_saved) + " " + file.getAbsolutePath(), Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onFailed(Exception e) {
        ProgressLoader.dismiss();
        // The exception is not shown; the patient sees only the invoice_not_saved text.
        Toasty.error(activity, activity.getString(R.string.invoice_not_saved), Toast.LENGTH_SHORT, true).show();
    }
}
