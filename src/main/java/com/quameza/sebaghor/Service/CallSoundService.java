/*
 * Runs as a foreground service that posts a call notification and plays the default ringtone from
 * creation until destruction. All the work happens in onCreate and onDestroy, and start commands
 * add nothing, so stopping the service is the only way to silence it.
 */
package com.quameza.sebaghor.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quameza.sebaghor.R;

/**
 * Rings for an incoming call (started in the foreground by MyFirebaseMessagingService) until it is
 * stopped: the call is answered, declined, ended or missed. It shares the call notification's
 * channel "1010" and id 1.
 */
public class CallSoundService extends Service {

    private Ringtone ringtone;

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8.0 a notification needs its channel to exist, so the channel is created
        // before startForeground posts on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("1010", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
        startForeground(1, new NotificationCompat.Builder(this, "1010").setSmallIcon(R.drawable.ic_call)
                .setContentTitle(getString(R.string.app_name)).setContentText("calling...")
                .setCategory(NotificationCompat.CATEGORY_CALL).build());
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            // Looping is only available from Android 9; on older versions the ringtone plays once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it is not recreated, so a killed ring stays silent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (ringtone != null) {
            ringtone.stop();
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
