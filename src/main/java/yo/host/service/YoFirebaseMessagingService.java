/*
 * Receives Firebase Cloud Messaging callbacks and turns messages that carry a notification payload
 * into a system notification. onMessageReceived posts a NotificationTask to the main thread, and
 * the task calls showNotification there. showNotification builds a notification that opens
 * MainActivity, with the message's data map copied into the launch intent as extras. On Android O
 * and later, the notification channel is created the first time it is needed and kept in a field
 * for later calls.
 */
package yo.host.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import base.core.Logger;
import base.core.Platform;
import base.core.common.Debug;
import base.core.i18n.Localization;

import yo.activity.MainActivity;
import yo.app.R;

public class YoFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Stays null until the first notification on Android O or later. After that the same channel
     * is reused by later calls on this service instance.
     */
    private NotificationChannel channel;

    /**
     * Carries one message onto the main thread so that showNotification runs there and not on the
     * messaging callback thread.
     */
    private class NotificationTask implements Runnable {
        private RemoteMessage message;

        public NotificationTask(RemoteMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            YoFirebaseMessagingService.this.showNotification(this.message);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is only written to the log when debugging is on.
        if (Debug.enabled) {
            Logger.info("Firebase token or androidAppInstanceId=" + token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.info("YoFirebaseMessagingService.onMessageReceived()");
        // Messages with only a data payload are dropped here. Because of this check,
        // showNotification can call getNotification() without testing it for null.
        if (message != null && message.getNotification() != null) {
            Platform.getInstance().mainThread.post(new NotificationTask(message));
        }
    }

    /**
     * Requires message.getNotification() to be non-null, which onMessageReceived checks before
     * posting.
     */
    final void showNotification(RemoteMessage message) {
        String title = message.getNotification().getTitle();
        String messageText = message.getNotification().getBody();
        String soundName = message.getNotification().getSound();
        Map<String, String> data = message.getData();
        Intent intent = new Intent(this, MainActivity.class);
        // The MAIN action and LAUNCHER category make the intent match a normal launch of
        // MainActivity.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Each key and value of the message's data map becomes a string extra. When the data map
        // is empty, the intent has no extras.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The intent can be sent only once; a newer message's data replaces the extras of a
        // pending intent not yet sent; Android 12 requires FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_yowindow_transparent);
        builder.setLargeIcon(bm);
        builder.setContentTitle(title);
        builder.setContentText(messageText);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        // The default sound is not included, so sound comes only from setSound below.
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // When the payload names no sound, setSound is never called, so the notification has
        // vibration and lights but no sound. A name that is not a raw resource falls back to
        // chimes_notification. For example, "ding" with no res/raw/ding makes getIdentifier return
        // 0, and the fallback is looked up instead. If neither resource exists, no sound is set.
        if (soundName != null) {
            int id = getResources().getIdentifier(soundName, "raw", getPackageName());
            if (id == 0) {
                id = getResources().getIdentifier("chimes_notification", "raw", getPackageName());
            }
            if (id != 0) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + id));
            }
        }
        NotificationManager manager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.channel == null) {
                String name = Localization.get("News and discounts");
                this.channel = new NotificationChannel("firebase", name, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(this.channel);
            }
            // The channel id must match the one used when the channel was created.
            builder.setChannelId("firebase");
        }
        // Every notification uses the same id, 20, so a new message replaces any notification from
        // this service that is still showing.
        manager.notify(20, builder.build());
    }
}
