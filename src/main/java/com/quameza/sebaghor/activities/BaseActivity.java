/*
 * Lets subclasses react to connectivity by overriding onNetworkChange, which does nothing by
 * default.
 */
package com.quameza.sebaghor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.sebaghor.Network.NetworkStatus;

/**
 * Reports connectivity changes to onNetworkChange while the screen is started. The receiver is
 * registered in onStart and removed in onStop.
 */
public class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is checked again on each broadcast rather than read from the intent, so
            // the value passed on is whatever NetworkStatus reports at that moment.
            onNetworkChange(new NetworkStatus().checkNetworkConnection(context));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing this with onStop keeps exactly one registration while the screen is visible.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        // Removed before super.onStop, using the same receiver object that was registered, as
        // unregisterReceiver requires.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * Called on the main thread with the new state each time connectivity changes.
     */
    public void onNetworkChange(boolean isConnectedToInternet) {
    }
}
