/*
 * Hides WebViewActivity's progress bar when a page finishes and otherwise keeps WebViewClient's
 * default handling.
 */
package app.main.core.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quameza.sebaghor.activities.WebViewActivity;

/**
 * WebViewActivity's client: pages open inside the viewer, and its progress bar is hidden once a
 * page has finished loading.
 */
public class WebViewActivityClient extends WebViewClient {

    private final WebViewActivity activity;

    public WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Nothing here shows the bar again, so it stays hidden for later pages.
        activity.progressBar.setVisibility(View.GONE);
    }
}
