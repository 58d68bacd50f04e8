package com.caltania.hometrain.business.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.caltania.hometrain.stubs.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * J53: the alarm of a background session fires AlarmReceiver, which posts the notification on
 * channel "train" and vibrates.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
    }

    @Test
    public void alarmPostsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The alarm as the background session sets it: a broadcast to the receiver, with the recipe's name.
        Intent intent = new Intent(app, AlarmReceiver.class).putExtra("recipeName", "盆底训练");
        PendingIntent operation = PendingIntent.getBroadcast(app, 9527, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 20 * 60000, operation);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        shadowOf(alarmManager).fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("train", notification.getChannelId());
        assertEquals("盆底训练完成训练，请及时关闭设备",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
