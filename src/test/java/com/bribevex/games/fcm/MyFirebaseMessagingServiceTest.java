/*
 * Feeds remote messages to the messaging service and checks what it posts and what a tap on the
 * notification starts. deliver builds a RemoteMessage from key and value pairs and hands it to a
 * freshly set-up service. tap also fires the posted notification's content intent and returns the
 * activity that was started. The tests cover the channel, the title and body fallbacks, a message
 * dropped for lacking a body, and the three tap targets: a link, an app detail screen and Home.
 */
package com.bribevex.games.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.notes.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * These read the application's notification manager and its shadow, which records every posted
     * notification.
     */
    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Test
    public void messageBecomesANotificationOnTheAppChannel() {
        deliver("gcm.notification.title", "New game", "gcm.notification.body", "Block Puzzle is out");
        Notification posted = notifications.getNotification(0);
        assertEquals("sails_games_default", posted.getChannelId());
        // Posting must also have created the channel with that id.
        assertNotNull(manager.getNotificationChannel("sails_games_default"));
        assertEquals("New game", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Block Puzzle is out", posted.extras.getString(Notification.EXTRA_TEXT));

        // a data-only message: the body may come as "message", the title falls back to the app's
        deliver("message", "Updates are waiting");
        // The second message is again read as notification 0, so it replaced the first.
        posted = notifications.getNotification(0);
        assertEquals("Sails Games", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Updates are waiting", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aDataOnlyMessageWithoutBodyIsDropped() {
        // The message carries a title and an app id but no body under any key, so nothing is
        // posted.
        deliver("title", "Nothing to say", "appId", "101");
        assertEquals(0, notifications.size());
    }

    @Test
    public void tapOpensTheLinkNamed() {
        Intent opened = tap("gcm.n.body", "Read the news", "type", "Browser", "link", "example.org/news");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());
    }

    @Test
    public void tapOpensTheAppDetailNamed() {
        // apk_id and app_name become the detail screen's appId and appName extras.
        Intent opened = tap("gcm.n.body", "Try it", "apk_id", "202", "app_name", "Space Shooter");
        assertEquals(AppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(202, opened.getIntExtra("appId", 0));
        assertEquals("Space Shooter", opened.getStringExtra("appName"));
    }

    @Test
    public void tapOpensHomeOtherwise() {
        // a browser action without a URL, and an id that is no app, fall through to Home
        Intent opened = tap("gcm.n.body", "Hello", "action", "link", "appId", "-5");
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Home is opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private Intent tap(String... keysAndValues) {
        deliver(keysAndValues);
        try {
            // Sending the PendingIntent starts its activity on the application. Any failure here
            // becomes an assertion error.
            notifications.getNotification(0).contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void deliver(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        // setupService creates a new service for every message.
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
    }
}
