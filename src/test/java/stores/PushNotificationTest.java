package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnodor.digital.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push with a link becomes a notification that opens Home with that link; of two pushes before a
 * tap, the notification shown opens the later one's link. It goes to a channel the app has made
 * (from Android 8 on, a notification to a missing channel is not shown).
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushWithLinkOpensHomeWithIt() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle earlier = new Bundle();
        earlier.putString("alert", "Your bag is waiting");
        earlier.putString("applink", "shopapp://bag");
        service.onMessageReceived(new RemoteMessage(earlier));
        Bundle data = new Bundle();
        data.putString("title", "Summer sale");
        data.putString("alert", "Lip oils from 22.00");
        data.putString("applink", "shopapp://products/mirrowick-glass-shine-lip-oil");

        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Summer sale", shadowOf(notification).getContentTitle().toString());
        assertNotNull("the push's channel exists", manager.getNotificationChannel(notification.getChannelId()));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.valnodor.digital.views.home.HomeActivity", opened.getComponent().getClassName());
        assertEquals("shopapp://products/mirrowick-glass-shine-lip-oil", opened.getStringExtra("ARG_DEEPLINK"));
    }
}
