/*
 * Stand-in for es.dmoral.toasty.Toasty (the Toasty library), not the real library: each form
 * shows a plain Toast with the text; no colours or icons.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasty instead tints each kind and shows an icon unless withIcon is false; here all kinds look
 * alike.
 */
public class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
