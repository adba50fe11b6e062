/*
 * Turns the string data of a tapped FCM notification into an Intent and can start it. createIntent
 * checks three targets in order. A browser view wins when the action names a browser action and a
 * URL is present. Next comes an app detail screen when a positive app id parses. Otherwise it
 * falls back to the home screen. routeClickIntent flattens the launching Intent's extras to
 * strings, builds that target and starts it, returning false instead when the target is home.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.notes.HomeActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Routes the data of an opened FCM notification to the matching screen.
 */
public abstract class FcmNotificationRouter {
    private static final String TAG = "FcmNotificationRouter";

    public static Intent createIntent(Context context, Map<String, String> data) {
        String browserUrl = getFirstNonEmpty(data, "external_url", "browser_url", "url", "link");
        // Both checks must pass; a browser action with no URL key falls through to the app id
        // check.
        if (isBrowserAction(data) && !TextUtils.isEmpty(browserUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ensureHttpScheme(browserUrl)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        // Keys are tried in order, so {app_id="0", apk_id="7"} yields "0" (non-empty), which
        // parses to 0 and skips the detail screen.
        int appId = parseAppId(getFirstNonEmpty(data, "appId", "app_id", "apk_id"));
        if (appId > 0) {
            return AppDetailActivity.createIntent(context, appId, getFirstNonEmpty(data, "appName", "app_name"));
        }

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static String ensureHttpScheme(String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        return "https://" + value;
    }

    /**
     * Returns the empty string, never null, for a null map or when all keys are missing or empty,
     * so callers may call string methods on the result directly.
     */
    public static String getFirstNonEmpty(Map<String, String> data, String... keys) {
        if (data == null) {
            return "";
        }
        for (String key : keys) {
            String value = data.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static Map<String, String> bundleToMap(Bundle extras) {
        HashMap<String, String> map = new HashMap<>();
        // Each non-null extra is stringified with String.valueOf, so numeric extras become
        // parseable text; null values are dropped.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }

    public static boolean routeClickIntent(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        Intent targetIntent = createIntent(context, bundleToMap(intent.getExtras()));
        // The home screen is only the fallback, so it is reported as not routed instead of being
        // launched.
        if (targetIntent.getComponent() != null && HomeActivity.class.getName().equals(targetIntent.getComponent().getClassName())) {
            return false;
        }
        // A failed start, such as no activity able to handle a view intent, is logged and reported
        // as false.
        try {
            context.startActivity(targetIntent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Failed to handle FCM click intent.", e);
            return false;
        }
    }

    private static boolean isBrowserAction(Map<String, String> data) {
        // Locale.US keeps lowercasing independent of the device locale, so "URL" or "Link" also
        // match.
        String action = getFirstNonEmpty(data, "action", "event", "type").toLowerCase(Locale.US);
        return action.equals("browser")
                || action.equals("external_browser")
                || action.equals("open_browser")
                || action.equals("url")
                || action.equals("link");
    }

    private static int parseAppId(String value) {
        try {
            // Empty, non-numeric or out-of-int-range text throws and maps to 0, and zero or
            // negative ids also become 0.
            int appId = Integer.parseInt(value);
            return appId > 0 ? appId : 0;
        } catch (Exception e) {
            return 0;
        }
    }

}
