/*
 * Starts StubApiServer once, launches the app's launcher activity under Robolectric and follows
 * each activity it starts until a HomeActivity is up; after 100 rounds it goes on with the current
 * activity. It then lets the main looper and background threads run for three seconds, prints the
 * visible non-empty texts and renders the decor view into target/home.png. The qualifiers make the
 * display 720x1280 pixels (360x640 dp at 2x).
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubApiServer;

/**
 * The app's start (README: mvn -q test -Dtest=AppStart; not part of the default test run): the stand-in API server,
 * then the manifest's launcher activity, following each started activity to Home; prints the screen's texts and saves
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void server() {
        System.out.println("API server: " + StubApiServer.start());
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        // Each round either launches the next started activity or advances the clock by 100 ms, so
        // a splash delay has about 10 s to fire.
        for (int i = 0; i < 100 && !activity.getClass().getSimpleName().equals("HomeActivity"); i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = launch(next);
            else settle(100);
        }
        settle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(root);
        // Bitmap.createBitmap throws if the decor view was never laid out and has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Started " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so the activity is
        // attached and any startActivity call it makes is recorded.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper's clock forward while the app's background threads work. */
    private static void settle(long millis) throws InterruptedException {
        // Each 50 ms step sleeps the test thread, giving background threads real time, and
        // advances the paused main looper by 50 ms to run posted callbacks; 3000 means 60 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view) {
        // Skips views that are hidden or clipped out of sight, together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
