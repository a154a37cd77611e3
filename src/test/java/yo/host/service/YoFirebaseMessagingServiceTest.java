/*
 * Checks that a push message with a notification part is posted as a notification, and that a
 * data-only message posts nothing. Each test drives the service through receive, which builds a
 * RemoteMessage from a Bundle, hands it to onMessageReceived and then runs the main looper, so
 * that work the service posts there is done before the asserts. The notification is read back from
 * the shadow NotificationManager under id 20, together with its channel. Its content intent is
 * expected to open MainActivity with the message's data keys as extras.
 */
package yo.host.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yo.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class YoFirebaseMessagingServiceTest {
    /**
     * JUnit makes a new test object for each test, so every test starts with a fresh service and
     * an empty notification manager.
     */
    private YoFirebaseMessagingService service = Robolectric.buildService(YoFirebaseMessagingService.class).create().get();
    private NotificationManager manager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(boolean withNotification, String landscape) {
        Bundle bundle = new Bundle();
        if (withNotification) {
            // These keys give the message a notification part with a title and body; without them
            // only the data keys landscape and discount are sent.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Spring sale");
            bundle.putString("gcm.n.body", "Landscapes at half price");
        }
        bundle.putString("landscape", landscape);
        bundle.putString("discount", "50");
        this.service.onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationPayloadIsPostedAndOpensMainActivityWithTheData() {
        receive(true, "beach");
        Notification notification = shadowOf(this.manager).getNotification(20);
        assertEquals("firebase", notification.getChannelId());
        assertEquals("News and discounts", this.manager.getNotificationChannel("firebase").getName());
        assertEquals("Spring sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Landscapes at half price", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("beach", intent.getStringExtra("landscape"));
        assertEquals("50", intent.getStringExtra("discount"));
        // The second message uses the same id 20, so reading that id again shows that it replaces
        // the first notification and carries the new landscape.
        receive(true, "forest");
        intent = shadowOf(shadowOf(this.manager).getNotification(20).contentIntent).getSavedIntent();
        assertEquals("forest", intent.getStringExtra("landscape"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        receive(false, "beach");
        assertEquals(0, shadowOf(this.manager).size());
    }
}
