/*
 * Turns incoming Firebase Cloud Messaging messages into on-device notifications that open
 * MainActivity when tapped. onMessageReceived passes a message with any data payload to
 * handleData; otherwise, if the message has a notification part, it goes to handleNotification.
 * Messages with neither are only logged. Both handlers fill a NotificationVO, build the intent to
 * open on tap, and then display the notification and play a sound through NotificationUtils.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.NotificationUtils;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.NotificationVO;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgingService";
    private static final String MESSAGE = "message";
    private static final String IMAGE = "image";
    private static final String ACTION = "action";
    private static final String EMPTY = "";
    private static final String DATA = "data";
    private static final String ACTION_DESTINATION = "action_destination";
    private static final String TITLE = "title";
    /**
     * These lower-case constants serve both as data-payload keys and as intent-extra keys, so
     * MainActivity must read the same names.
     */
    private static final String type ="type";
	private static final String heading = "heading";
	private static final String intent_name = "intent_name";
	private static final String pic = "pic";





    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data takes priority: a message that carries both a data payload and a notification part
        // is handled only as data.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                handleData(remoteMessage.getData());

        }else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                handleNotification(remoteMessage.getNotification());

        }
    }
    private void handleNotification(RemoteMessage.Notification RemoteMsgNotification) {
        String message = RemoteMsgNotification.getBody();
        String title = RemoteMsgNotification.getTitle();
        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(title);
        notificationVO.setMessage(message);
        // This intent carries no extras, so MainActivity opens with empty fields and its picture
        // hidden.
        Intent In = new Intent(getApplicationContext(), MainActivity.class);
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());

        notificationUtils.displayNotification(notificationVO, In);
        notificationUtils.playNotificationSound();
    }
	
	private void handleData(Map<String, String> data) {
        String title = data.get(TITLE);
        String message = data.get(MESSAGE);
        String iconUrl = data.get(IMAGE);
        String strAction = data.get(ACTION);
        String actionDestination = data.get(ACTION_DESTINATION);

        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(title);
        notificationVO.setMessage(message);
        notificationVO.setIconUrl(iconUrl);
        notificationVO.setAction(strAction);
        notificationVO.setActionDestination(actionDestination);

        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Values are copied under the same key names, and keys missing from the payload become
        // null extras.
        resultIntent.putExtra(type, data.get(type));
        resultIntent.putExtra(heading, data.get(heading));
        resultIntent.putExtra(intent_name, data.get(intent_name));
        resultIntent.putExtra(pic, data.get(pic));

        // Title and message go both into the NotificationVO for the displayed notification and
        // into the extras that MainActivity shows after the tap.
        resultIntent.putExtra(TITLE, title);
        resultIntent.putExtra(MESSAGE, message);

            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.displayNotification(notificationVO, resultIntent);
            notificationUtils.playNotificationSound();

        
    }
}
