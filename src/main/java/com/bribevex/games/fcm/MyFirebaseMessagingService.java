/*
 * Shows incoming Firebase Cloud Messaging messages as system notifications and passes registration
 * tokens to the app's API. Tokens come from onNewToken() or fetchRegistrationToken(), and both go
 * through handleToken. onMessageReceived takes a title and body from the notification payload or,
 * when there is none, from the data map. showNotification then builds the tap intent from that
 * same data map through FcmNotificationRouter.
 */
package com.bribevex.games.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.api.AppApi;
import app.notify.FcmNotificationRouter;
import app.res.DrawableRes;
import app.res.StringRes;
import app.pkg.AppInfoUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import strings.StringUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Fetches the current token on demand and sends it through handleToken, the same path onNewToken()
     * uses. A failed task is only logged and is not retried here.
     */
    public static void fetchRegistrationToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("MyFirebaseMsgService", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                handleToken(token);
            }
        });
    }

    // Handle incoming FCM messages
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        int dataSize = remoteMessage.getData().size();

        // A notification payload takes precedence: if it is present but its body is null, nothing
        // is shown even when the data map holds a body. Data-only messages use the first non-empty
        // value among the listed keys, so a message carrying only "content" still shows.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            if (remoteMessage.getNotification().getBody() != null) {
                showNotification(remoteMessage.getNotification().getTitle(), body, data);
            }
        } else if (!data.isEmpty()) {
            String title = FcmNotificationRouter.getFirstNonEmpty(data, "title");
            String body = FcmNotificationRouter.getFirstNonEmpty(data, "body", "message", "content");
            if (StringUtils.isNotEmpty(body)) {
                showNotification(title, body, data);
            }
        }
    }

    /**
     * The request code keeps the low 28 bits of the current time, so the cast int is never
     * negative and differs between messages; with equal codes, FLAG_UPDATE_CURRENT would let a
     * later intent replace the extras of an earlier notification. FLAG_IMMUTABLE is required for
     * PendingIntents on Android 12 and later.
     */
    private void showNotification(String title, String body, Map<String, String> data) {
        // Intent opened when the notification is tapped
        Intent intent = FcmNotificationRouter.createIntent(this, data);
        // PendingIntent to be triggered when notification is tapped
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) (System.currentTimeMillis() & 0xfffffff),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Uses the meta-data key Firebase reads for its default channel, so these notifications
        // share that channel; an empty title falls back to StringRes.notificationTitle.
        String channelId = AppInfoUtils.getMetaData("com.google.firebase.messaging.default_notification_channel_id");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this, channelId)
                .setSmallIcon(DrawableRes.notificationIcon)
                .setContentTitle(StringUtils.isNotEmpty(title) ? title : getString(StringRes.notificationTitle))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // Creating a channel whose id already exists does not add a second one, so this runs on
        // every message; it must precede notify() for the notification to appear on Oreo and
        // later.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android Oreo and above requires notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 makes each new message replace whichever notification from this service
        // is still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Called by Firebase when the token is first issued or rotated.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        handleToken(token);
    }

    /**
     * Empty tokens are skipped, so only a real token reaches AppApi.registerFcmToken.
     */
    private static void handleToken(String token) {
        if (StringUtils.isNotEmpty(token))
            AppApi.registerFcmToken(token);
    }
}
