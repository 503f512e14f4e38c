/*
 * Handles a scheduled reminder broadcast, where the "test" extra picks the kind: absent means an
 * appointment reminder, present means a medicine reminder. The medicine path vibrates and rings
 * for ten seconds, trying the alarm, then notification, then phone ringtone sound. Either path
 * then posts a notification that opens HomeActivity.
 */
package com.quameza.sebaghor.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HomeActivity;

public class MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set from the intent on each onReceive call and passed on to addNotification; the receiver
     * keeps no other state.
     */
    String slot;
    @Override
    public void onReceive(Context context, Intent intent) {

        slot= intent.getStringExtra("test");

        if (slot==null){
            // The appointment path plays the bundled voice clip instead of vibrating. The player is
            // released once the clip has played.
            MediaPlayer player = MediaPlayer.create(context, R.raw.voice);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }else {
            // Vibrates for 2000 ms, running alongside the ringtone started below.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(2000);
            Ringtone r = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // Falls back through the default alarm, notification and ringtone sounds. If none
            // resolves, r stays null and only the vibration and the notification happen.
            if (r == null) {
                r = RingtoneManager.getRingtone(context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (r == null) {
                    r = RingtoneManager.getRingtone(context,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                }
            }

            if (r != null) {
                r.play();
            }
            Handler handler = new Handler();
            // delay 10 seconds to stop the ringtone
            Ringtone finalR = r;
            handler.postDelayed(() -> {
                if (finalR != null) {
                    finalR.stop();
                }
            }, 10000);

            Log.d("ppp", "onReceive: "+slot);
        }

        // Both paths post a notification, and slot picks its text.
        addNotification(context,slot);
    }

    /**
     * Builds and shows the reminder notification. On Android O and later it first registers
     * channel-01 with high importance, since a notification on an unregistered channel is not
     * shown there; registering it again on later calls has no effect.
     */
    private void addNotification(Context context, String slot) {
        NotificationManager manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel channel=new NotificationChannel("channel-01","Channel Name",NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder ;

        if (slot ==null){
            builder=new NotificationCompat.Builder(context,"channel-01")
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle("Appointment")
                    .setContentText("You have an appointment after 10 minutes later");
        }else {
            builder=new NotificationCompat.Builder(context,"channel-01")
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle("Medicine")
                    .setContentText("Take your medicine now");
            }

        Intent intent=new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Carries the extra into HomeActivity: null for appointment reminders (dashboard), else
        // the medicine slot. HomeActivity reads "2" as the family screen, so the lunch slot goes
        // as the other slots' value and opens the pill reminder like them.
        intent.putExtra("extra", "2".equals(slot) ? "1" : slot);

        TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder, so
        // the latest reminder's extra replaces any earlier one.
        PendingIntent pendingIntent=taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // The fixed id 1 means a new reminder replaces any reminder notification still showing
        // rather than stacking beside it.
        manager.notify(1,builder.build());
    }
}
