/*
 * Robolectric tests for two viewer screens. WebViewActivity loads the link given in its webLink
 * extra and shows a progress bar until its WebViewClient reports the page finished.
 * ImageOpenActivity loads the image URL from its intent into a TouchImageView, and its close
 * button finishes the screen.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.helper.TouchImageView;
import com.quameza.sebaghor.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppTestSupport {

    @Test
    public void webViewerLoadsTheGivenLinkAndHidesItsProgressWhenDone() {
        String link = server.baseUrl() + "reports/diagnostic-1.pdf";
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("webLink", link)).setup().get();

        WebView webView = screen.findViewById(R.id.webView);
        // The WebView shadow records the last URL passed to loadUrl, which confirms the extra was
        // used as given.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        // Robolectric's WebView fetches nothing, so the test calls the client's onPageFinished
        // itself to reach the done state.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, link);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void imageViewerShowsTheGivenImage() {
        ImageOpenActivity screen = Robolectric.buildActivity(ImageOpenActivity.class,
                new Intent(context(), ImageOpenActivity.class)
                        .putExtra(Constants.TAG_USER_IMAGE, server.baseUrl() + "images/patient-1001.png")).setup().visible().get();

        // visible() gives the image view a width, which the wait below compares the bitmap width
        // against.
        TouchImageView image = screen.findViewById(R.id.imageView);
        // The loaded image is fitted to the view; the 96-pixel placeholder logo is shown as it is.
        waitFor("the image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth());
        // Closing must finish the activity.
        screen.findViewById(R.id.closeBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
