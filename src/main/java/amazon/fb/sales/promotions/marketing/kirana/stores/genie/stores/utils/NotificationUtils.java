package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts push messages as notifications whose tap opens the given intent, and plays the default
 * notification sound.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "genie_notifications";
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each message gets its own id, so a new one neither replaces an older notification nor
     * changes the extras its tap opens.
     */
    public void displayNotification(NotificationVO notificationVO, Intent resultIntent) {
        int id = (int) System.currentTimeMillis();
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, resultIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notificationVO.getTitle())
                .setContentText(notificationVO.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    /**
     * getRingtone gives null where the device has no sound for that address; then nothing plays.
     */
    public void playNotificationSound() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, sound);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
