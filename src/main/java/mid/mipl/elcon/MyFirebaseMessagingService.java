/*
 * Receives push messages, reads "message" and "AnotherActivity" from the data payload, and turns
 * them into a notification whose tap opens SplashScreen with the AnotherActivity value as an
 * extra. A notification with id 0 is posted for every message. On Android O and later, the service
 * also creates channel "1" and posts a second notification, id 1, on that channel. handleIntent
 * only passes through to the base class.
 */
package mid.mipl.elcon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // A key missing from the data map yields null, which then flows into the notification text
        // and the intent extra.
        String message=remoteMessage.getData().get("message");
        String AnotherActivity=remoteMessage.getData().get("AnotherActivity");
        sendNotification(message,AnotherActivity);

    }

    private void sendNotification(String messageBody,String another) {
        // The tap opens SplashScreen. CLEAR_TOP removes any activities above an existing instance
        // of it in the task.
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity",another);
        // Request code 0 with FLAG_ONE_SHOT means the intent works for one tap only.
        // FLAG_UPDATE_CURRENT puts this message's extra into a pending intent not yet tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title of this notification is the message body itself.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.main_logo)
                .setContentTitle(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Reusing id 0 makes each new message replace this notification instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not create a duplicate, so it
            // is harmless to run this on every message.
            NotificationChannel channel = new NotificationChannel("1", "Vendor", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel");
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            notificationBuilder = new NotificationCompat.Builder(this, "1")
                    .setSmallIcon(R.drawable.main_logo)
                    .setContentTitle("Vendor")
                    .setContentText(messageBody)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // Id 1 is separate from id 0, so on these versions both notifications are shown, and
            // the next message replaces both.
            notificationManager.notify(1, notificationBuilder.build());
        }



    }

    /**
     * Delegates unchanged to the base class, so message handling stays in onMessageReceived.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }
}
