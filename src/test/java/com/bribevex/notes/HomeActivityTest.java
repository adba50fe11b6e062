/*
 * Robolectric tests of the launch flow and home screen, run against a local API server that is
 * started once before any test. The splash hands over to HomeActivity, the bottom bar swaps tab
 * fragments found by tag, the push token reaches the server, and push extras in the launching or a
 * new intent open the matching screen. startHome runs the main looper after setup, so posted
 * fragment transactions and started intents are done before anything is asserted.
 */
package com.bribevex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bribevex.games.AboutActivity;
import com.bribevex.games.AppDetailActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewRes;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        StubApiServer.start();
    }

    @Test
    public void splashOpensHomeWithTheAppsTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls in steps of 100 ms of looper time, up to 60 steps (about six seconds), until the
        // splash starts its next screen. If nothing starts, next stays null and the assertion
        // below throws.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        FragmentManager fm = startHome(next).getSupportFragmentManager();
        // Only the apps tab exists at first; the games and kawaks fragments are created only when
        // their tab is chosen.
        assertTrue(fm.findFragmentByTag("apps").isVisible());
        assertNull(fm.findFragmentByTag("games"));
        assertNull(fm.findFragmentByTag("kawaks"));
    }

    @Test
    public void bottomBarSwitchesTabsAndOpensAbout() {
        HomeActivity home = startHome(new Intent());
        FragmentManager fm = home.getSupportFragmentManager();
        home.findViewById(ViewRes.gamesItem).performClick();
        // The click's fragment transaction is posted to the main looper, so the looper is idled
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("games").isVisible());
        // Switching tabs hides the earlier fragment rather than removing it, so it can still be
        // found by tag.
        assertTrue(fm.findFragmentByTag("apps").isHidden());
        home.findViewById(ViewRes.kawaksItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment kawaks = fm.findFragmentByTag("kawaks");
        assertTrue(kawaks.isVisible());
        assertTrue(fm.findFragmentByTag("games").isHidden());

        home.findViewById(ViewRes.aboutButton).performClick();
        // About opens as a separate activity, and the kawaks tab stays visible behind it.
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(kawaks.isVisible());
        Activity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About content is a LinearLayout whose first two TextViews hold the app name and the
        // version.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Sails Games", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("Version 1.0", ((TextView) root.getChildAt(1)).getText().toString());
    }

    @Test
    public void homeRegistersThePushToken() throws Exception {
        startHome(new Intent());
        // getResult does not wait; it throws if the token task has not completed.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Registration happens in the background, so this sleeps 25 ms and runs the looper, up to
        // 200 times (about five seconds), until the server has seen the token.
        for (int i = 0; i < 200 && !StubApiServer.registeredTokens().containsKey(token); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server maps each registered token to the value sent with it.
        assertEquals("sails_games_default", StubApiServer.registeredTokens().get(token));
    }

    @Test
    public void pushExtrasOfTheLaunchAreRoutedFromHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // app_id arrives as the string "101" and is passed to AppDetailActivity as the int extra
        // appId, 101.
        HomeActivity home = startHome(new Intent().putExtra("app_id", "101").putExtra("app_name", "Notepad Lite"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("appId", 0));

        home.onNewIntent(new Intent().putExtra("action", "link").putExtra("url", "example.org/news"));
        assertEquals("https://example.org/news", shadowOf(home).getNextStartedActivity().getDataString());
        // Extras with neither an app nor a link target start nothing.
        home.onNewIntent(new Intent().putExtra("title", "no target"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static HomeActivity startHome(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
