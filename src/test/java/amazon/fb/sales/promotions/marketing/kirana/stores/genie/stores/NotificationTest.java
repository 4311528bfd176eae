/*
 * Feeds two messages to the messaging service. The first is a data message whose notification
 * opens MainActivity showing its type, heading, title, message and picture. The second is a
 * message built from notification keys, and it posts a notification as well. The tap is simulated
 * by replaying the intent saved in the first notification's pending intent.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    @Test
    public void dataMessageOpensMainActivityAndNotificationMessageIsShown() {
        signIn();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data keys type, heading, title, message and pic are the ones MainActivity is
        // expected to show.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("type", "Offer").addData("heading", "Weekend")
                .addData("title", "Big sale").addData("message", "20% off today")
                .addData("pic", "http://127.0.0.1:18080/posts/p.jpg").build());
        ShadowNotificationManager manager = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> posted = manager.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Big sale", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The saved intent of the pending intent is what a tap on the notification would start.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        MainActivity main = open(MainActivity.class, tap);
        String shown = texts(main);
        for (String text : new String[]{"Offer", "Weekend", "Big sale", "20% off today"}) {
            assertTrue(shown, shown.contains(text + "\n"));
        }
        // With a pic in the data, the picture view is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_imageview).getVisibility());
        main.goToHome(null);
        assertEquals(Home.class.getName(), next(main).getComponent().getClassName());

        Bundle bundle = new Bundle();
        // These gcm.n keys give the RemoteMessage a notification payload with a title and body,
        // and the service posts it too, making two notifications.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Hello");
        bundle.putString("gcm.n.body", "Store tips");
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals(2, manager.getAllNotifications().size());
    }
}
