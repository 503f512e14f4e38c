/*
 * Opens the URL from the "webLink" extra in a WebView with JavaScript enabled, zoom controls and
 * wide-viewport overview scaling. Page events go to a WebViewActivityClient built with this
 * activity. On Android 9 and later, it first gives WebView a data directory suffix when running in
 * a process other than the listed one.
 */
package com.quameza.sebaghor.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.sebaghor.R;

import app.main.core.activities.WebViewActivityClient;

public class WebViewActivity extends AppCompatActivity {

   public WebView webView;
   public ProgressBar progressBar;
   public String webLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        webView = findViewById(R.id.webView);
        progressBar =findViewById(R.id.progress);

        // Null when the extra is absent.
        webLink = getIntent().getStringExtra("webLink");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The page starts at 30 percent scale.
        webView.setInitialScale(30);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Processes other than the main one get their own WebView data directory
            String processName = null;
            // The process name is found by matching this pid among the running app processes. It
            // stays null if none match.
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
            // Any process whose name differs from the listed one uses that name as its WebView
            // data directory suffix.
            if (!"com.quameza.sebaghor".equals(processName)) WebView.setDataDirectorySuffix(processName);
        }

        webView.loadUrl(webLink);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.setWebViewClient(new WebViewActivityClient(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the page.
        if (menuItem.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
