/*
 * Runs AppApi calls against StubApiServer under Robolectric with a plain Application. It checks
 * what reaches the callback: paged category and search results, app and ROM details parsed with
 * GSONUtil, an error envelope, and token registration seen on the server. Result records the
 * callback, and await polls until one fires.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.KawaksRom;
import com.bribevex.games.model.UpdateInfo;
import com.bribevex.games.util.GSONUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import http.AppInfoRequest;
import stubserver.StubApiServer;

/**
 * A plain Application keeps the app's own Application class and its start-up work out of these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppApiTest {

    /** What reached the callback: the payload, or the error code and message. */
    static class Result implements AppInfoRequest.Callback {
        String data;
        Integer code;
        String msg;
        /**
         * done is set by either callback, so await ends on success as well as on error.
         */
        boolean done;

        @Override
        public void onError(int code, String errMsg) {
            this.code = code;
            this.msg = errMsg;
            done = true;
        }

        @Override
        public void onSuccess(String data) {
            this.data = data;
            done = true;
        }

        /**
         * ApiClient posts replies to the main looper, so each of up to 200 rounds sleeps 25 ms for
         * the OkHttp thread and then idles the looper, about 5 s in all before failing with "no
         * callback".
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() {
        StubApiServer.start();
    }

    @Test
    public void pagedListByCategory() throws Exception {
        Result first = new Result();
        AppApi.fetchAppsByCategory(1, 1, 5, first);
        JSONObject page = new JSONObject(first.await().data);
        assertEquals(1, page.getInt("current_page"));
        // With five apps per page the category has three pages, and page 3 holds the last three,
        // so the category has 13 apps in all.
        assertEquals(3, page.getInt("last_page"));
        List<AppInfo> apps = GSONUtil.parseList(page.getJSONArray("data").toString(), AppInfo.class);
        assertEquals(5, apps.size());
        assertEquals(101, apps.get(0).getId());
        assertEquals("Notepad Lite", apps.get(0).name);

        Result last = new Result();
        AppApi.fetchAppsByCategory(1, 3, 5, last);
        JSONObject lastPage = new JSONObject(last.await().data);
        assertEquals(3, lastPage.getInt("current_page"));
        assertEquals(3, lastPage.getJSONArray("data").length());
    }

    @Test
    public void appDetailParsesIntoAppInfo() throws Exception {
        Result r = new Result();
        AppApi.fetchAppDetail(104, r);
        AppInfo app = GSONUtil.fromJson(r.await().data, AppInfo.class);
        assertEquals("net.catalog.files", app.getPackageName());
        assertEquals("4.7", app.getRating());
        assertEquals(52, app.getVersionCode());
        assertEquals(2, app.screen_shots.split(",").length);
        assertTrue(app.getSize() > 0);
        // The download URL is expected to point back at the test server's base URL.
        assertTrue(app.getDownloadUrl().startsWith(StubApiServer.baseUrl()));
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        Result r = new Result();
        // The keyword is in upper case while the match is Block Puzzle, so the search is expected
        // to ignore case.
        AppApi.search("PUZZLE", 1, 12, r);
        JSONObject page = new JSONObject(r.await().data);
        List<AppInfo> apps = GSONUtil.parseList(page.getJSONArray("data").toString(), AppInfo.class);
        assertEquals(1, apps.size());
        assertEquals("Block Puzzle", apps.get(0).getName());
        assertEquals(1, page.getInt("last_page"));
    }

    @Test
    public void errorReplyReachesOnError() throws Exception {
        Result r = new Result();
        AppApi.fetchRomDetail(999, r);
        r.await();
        assertNull(r.data);
        // The envelope code 404 arrives as the error code with msg unchanged, and data stays null
        // because onSuccess never ran.
        assertEquals(404, (int) r.code);
        assertEquals("ROM not found: 999", r.msg);

        Result rom = new Result();
        AppApi.fetchRomDetail(301, rom);
        KawaksRom parsed = GSONUtil.fromJson(rom.await().data, KawaksRom.class);
        // screenshots is itself JSON array text inside the ROM, parsed as a list of strings.
        assertEquals(2, GSONUtil.parseList(parsed.getScreenshots(), String.class).size());
    }

    @Test
    public void tokenRegistrationReachesServer() throws Exception {
        // registerFcmToken takes no callback, so the test instead polls the server's recorded
        // tokens up to 200 times, 25 ms apart.
        AppApi.registerFcmToken("token-1");
        for (int i = 0; i < 200 && !StubApiServer.registeredTokens().containsKey("token-1"); i++) {
            Thread.sleep(25);
        }
        assertTrue(StubApiServer.registeredTokens().containsKey("token-1"));
    }

    @Test
    public void numericBooleanCountsAsTrue() {
        // isForce is a boolean field that GSONUtil fills from the numbers 1 and 0.
        assertTrue(GSONUtil.fromJson("{\"isForce\":1}", UpdateInfo.class).isForce);
        assertFalse(GSONUtil.fromJson("{\"isForce\":0}", UpdateInfo.class).isForce);
    }
}
