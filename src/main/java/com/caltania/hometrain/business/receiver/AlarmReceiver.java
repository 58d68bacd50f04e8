/*
 * Handles an alarm broadcast by posting a high-importance notification that names the finished
 * recipe, then vibrating the device. The recipe name arrives as the "recipeName" string extra, and
 * the notification goes to the "train" channel, which is created on every broadcast before it is
 * used.
 */
package com.caltania.hometrain.business.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.caltania.hometrain.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel with an existing id does not add a second one, so doing this on
        // each broadcast is harmless. The id must match the one the builder uses below.
        NotificationChannel channel = new NotificationChannel("train", "治疗完成", NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
        Intent intentAlarm = new Intent();
        PendingIntent pendingIntent = null;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Older versions pass no flags.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(context, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intentAlarm, 0);
        }
        String recipeName = intent.getStringExtra("recipeName");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "train")
                .setContentTitle(recipeName + "完成训练，请及时关闭设备")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_foreground))
                .setColor(Color.parseColor("#ff0000"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);//public为允许悬浮通知 private为常规不允许悬浮

        // The fixed id 1 makes each new alarm replace the previous notification rather than stack
        // beside it.
        manager.notify(1, builder.build());


        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long [] pattern = {500, 1000, 500, 1000};   // 停止 开启 停止 开启
        // Durations are in milliseconds, starting with a pause, and repeat index -1 plays the
        // pattern once: 500 off, 1000 on, 500 off, 1000 on, three seconds in all.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern,-1));


    }

}
