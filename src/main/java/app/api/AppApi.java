package app.api;

import android.net.Uri;
import android.os.Build;

import codec.PayloadEncoder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribevex.games.util.GSONUtil;
import http.AppInfoRequest;
import http.AppInfoRequest.Callback;
import app.pkg.AppInfo2;
import app.pkg.AppInfoUtils;
import app.pkg.DeviceInfo;
import app.pkg.LocaleInfo;
import app.pkg.ScreenInfo;
import app.pkg.TelephonyInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用 API 统一入口
 */
public abstract class AppApi {

    /**
     * Every path is appended straight after this value, so it must end with a slash and paths must
     * not start with one; for example "banner" becomes this base plus "banner". The system property
     * app.api.baseUrl, when set, takes the place of the given URL.
     */
    private static String baseUrl = System.getProperty("app.api.baseUrl", "https://api.appstore.example/");
    /**
     * Built once when the class loads. Each builder reads it in its constructor, so reassigning it
     * only affects requests created afterwards.
     */
    public static String userAgent = "ghappstore/android/pre/3.0.4_3004/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "/" + Build.BRAND + "/" + Build.MODEL;

    /**
     * Wraps every caller callback so that an exception thrown inside the caller's handler is
     * recorded to Crashlytics and printed, rather than propagating into the request layer.
     */
    private static class CallbackWrapper implements Callback {
        private Callback delegate;

        public CallbackWrapper(Callback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(int code, String errMsg) {
            // 这两个错误码不回调给调用方
            if (code == -200002 || code == 210005) {
                // For these two codes the caller gets neither onError nor onSuccess, so code
                // waiting on a callback gets no call at all.
                return;
            }
            // Only Exception is caught; an Error thrown by the delegate still propagates.
            try {
                this.delegate.onError(code, errMsg);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("API_onError:Exception.", e));
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String data) {
            try {
                this.delegate.onSuccess(data);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("API_onSuccess:Exception.", e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Every instance first gets the fixed headers, the device query parameters and the
     * X-Client-Info header. Parameters added by the caller are appended after them.
     */
    public static class RequestBuilder extends AppInfoRequest {
        Uri.Builder builder;

        /**
         * Only reached through this(), so the headers are set before the URL builder exists.
         */
        private RequestBuilder() {
            addHeader("User-Agent", userAgent);
            // Fixed value; it has to name the same host as baseUrl.
            addHeader("Host", "api.appstore.example");
        }

        public RequestBuilder(String path) {
            this();
            // Must be set before the query loop below, because addQueryParam writes into this
            // builder.
            builder = Uri.parse(baseUrl + path).buildUpon();
            // Insertion order is kept, so both the query string and the serialized JSON follow the
            // put order below.
            LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<>();

            //设备信息
            deviceInfo.put("d_uuid", DeviceInfo.getUuid());
            deviceInfo.put("d_brand", DeviceInfo.getBrand());
            deviceInfo.put("d_host", DeviceInfo.getHost());
            deviceInfo.put("d_id", DeviceInfo.getId());
            deviceInfo.put("d_model", DeviceInfo.getModel());
            deviceInfo.put("d_manufacturer", DeviceInfo.getManufacturer());
            deviceInfo.put("d_time", DeviceInfo.getTime());
            deviceInfo.put("d_display", DeviceInfo.getDisplay());
            deviceInfo.put("d_sdkver", DeviceInfo.getSdkVersion());
            deviceInfo.put("d_release", DeviceInfo.getRelease());
            deviceInfo.put("d_aid", DeviceInfo.getAndroidId());
            // Values pass through String.valueOf, so true is sent as "true", and a null getter
            // result is sent as the string "null".
            deviceInfo.put("d_root", DeviceInfo.isRooted());
            deviceInfo.put("d_adb", DeviceInfo.isAdbEnabled());
            deviceInfo.put("d_mac", DeviceInfo.getMacAddress());

            //国家/语言
            deviceInfo.put("s_lang", LocaleInfo.getLanguage());
            deviceInfo.put("s_country", LocaleInfo.getCountry());

            //屏幕
            deviceInfo.put("s_screensize", ScreenInfo.getScreenSize());
            deviceInfo.put("s_screendpi", ScreenInfo.getScreenDpi());


            //电话/SIM
            deviceInfo.put("p_sim", TelephonyInfo.getSim());
            deviceInfo.put("p_meid", TelephonyInfo.getMeid());
            deviceInfo.put("p_imei", TelephonyInfo.getImei());
            deviceInfo.put("p_imsi", TelephonyInfo.getImsi());
            deviceInfo.put("p_deviceid", TelephonyInfo.getDeviceId());
            deviceInfo.put("p_uuid", TelephonyInfo.getUuid());

            //程序
            deviceInfo.put("a_vercode", AppInfo2.getVersionCode());
            deviceInfo.put("a_vername", AppInfo2.getVersionName());
            deviceInfo.put("a_package", AppInfo2.getPackageName());
            deviceInfo.put("a_name", AppInfo2.getAppName());
            // Literal values sent unchanged with every request.
            deviceInfo.put("a_git", "d980f06");
            deviceInfo.put("a_buildtime", "2026/05/02 11:42:55");
            deviceInfo.put("a_flavor", "pre");

            //写入查询参数
            for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
                // Device fields come first in the URL, ahead of any parameters the caller adds
                // later.
                addQueryParam(entry.getKey(), entry.getValue());
            }

            //设备信息编码后写入请求头
            String info = GSONUtil.serialize(deviceInfo);
            // The same map is serialized, so this header carries the same fields as the query
            // string.
            String xClientInfo = PayloadEncoder.encode(info);
            addHeader("X-Client-Info", xClientInfo);

        }

        private void send(HttpMethod method, Callback callback) {
            // The URL is read from the builder only now, so every query parameter added before
            // post() is included. A new wrapper is made for each request.
            setUrl(builder.toString()).setMethod(method).execute(new CallbackWrapper(callback));
        }

        /**
         * 添加 POST 请求参数
         * @param key   参数名
         * @param value 参数值
         */
        public RequestBuilder addPostParam(String key, Object value) {
            super.addParam(key, value);
            return this;
        }

        /**
         * 添加 URL 查询参数
         * @param key   参数名
         * @param value 参数值（自动转为字符串）
         */
        public RequestBuilder addQueryParam(String key, Object value) {
            // The value is percent-encoded. A repeated key is appended, not replaced; adding
            // "page" twice sends both values.
            builder.appendQueryParameter(key, String.valueOf(value));
            return this;
        }

        /**
         * 发起 GET 请求
         * @param callback 回调
         */
        public void get(Callback callback) {
            // The URL is taken at call time, so query parameters must be added before get().
            doGet(builder.toString(), new CallbackWrapper(callback));
        }

        /**
         * 发起 POST 请求
         * @param callback 回调
         */
        public void post(Callback callback) {
            send(HttpMethod.post, callback);
        }
    }

    /**
     * 根据应用分类获取应用列表
     * GET /v2/app/list?cgId={cgId}&page={page}&limit={limit}
     * @param cgId     分类 ID
     * @param page     页码
     * @param limit    每页数量
     * @param callback 回调
     */
    public static void fetchAppsByCategory(int cgId, int page, int limit, Callback callback) {
        // Shares its path with fetchAppsByTag; only the filter key differs.
        new RequestBuilder("v2/app/list")
                .addQueryParam("cgId", cgId)
                .addQueryParam("page", page)
                .addQueryParam("limit", limit)
                .get(callback);
    }

    /**
     * 根据标签获取应用列表
     * GET /v2/app/list?tagId={tagId}&page={page}&limit={limit}
     * @param tagId    标签 ID
     * @param page     页码
     * @param limit    每页数量
     * @param callback 回调
     */
    public static void fetchAppsByTag(int tagId, int page, int limit, Callback callback) {
        new RequestBuilder("v2/app/list")
                .addQueryParam("tagId", tagId)
                .addQueryParam("page", page)
                .addQueryParam("limit", limit)
                .get(callback);
    }

    /**
     * 获取横幅
     * GET /banner?pos={pos}
     * @param pos      横幅位置
     * @param callback 回调
     */
    public static void fetchBanner(String pos, Callback callback) {
        new RequestBuilder("banner")
                .addQueryParam("pos", pos)
                .get(callback);
    }

    /**
     * 获取应用分类列表
     * GET /v2/app/categories?type={type}
     * @param type     分类类型
     * @param callback 回调
     */
    public static void fetchCategories(int type, Callback callback) {
        new RequestBuilder("v2/app/categories")
                .addQueryParam("type", type)
                .get(callback);
    }

    /**
     * 为你推荐 - 获取推荐应用列表
     * GET /v2/for_you?type={type}&page={page}&limit={limit}
     * @param type     类型
     * @param page     页码
     * @param limit    每页数量
     * @param callback 回调
     */
    public static void fetchForYou(int type, int page, int limit, Callback callback) {
        new RequestBuilder("v2/for_you")
                .addQueryParam("type", type)
                .addQueryParam("page", page)
                .addQueryParam("limit", limit)
                .get(callback);
    }

    /**
     * 获取模拟器信息
     * GET /kawaks_emulator
     * @param callback 回调
     */
    public static void fetchEmulatorInfo(Callback callback) {
        new RequestBuilder("kawaks_emulator").get(callback);
    }

    /**
     * 获取游戏 ROM 详细内容
     * GET /kawaks_rom/detail?romId={romId}
     * @param romId    ROM ID
     * @param callback 回调
     */
    public static void fetchRomDetail(int romId, Callback callback) {
        new RequestBuilder("kawaks_rom/detail")
                .addQueryParam("romId", romId)
                .get(callback);
    }

    /**
     * 获取游戏 ROM 列表
     * GET /kawaks_rom/list?page={page}&limit={limit}
     * @param page     页码
     * @param limit    每页数量
     * @param callback 回调
     */
    public static void fetchRomList(int page, int limit, Callback callback) {
        new RequestBuilder("kawaks_rom/list")
                .addQueryParam("page", page)
                .addQueryParam("limit", limit)
                .get(callback);
    }

    /**
     * 检查更新版本
     * GET /update
     * @param callback 回调
     */
    public static void checkUpdate(Callback callback) {
        new RequestBuilder("update").get(callback);
    }

    /**
     * 获取应用详细内容
     * GET /v2/app/detail?appId={appId}
     * @param appId    应用 ID
     * @param callback 回调
     */
    public static void fetchAppDetail(int appId, Callback callback) {
        new RequestBuilder("v2/app/detail")
                .addQueryParam("appId", appId)
                .get(callback);
    }

    /**
     * The channel id is read from manifest meta-data. The default callback means the caller hears
     * nothing about the result.
     */
    public static void registerFcmToken(String fcmToken) {
        String channelId = AppInfoUtils.getMetaData("com.google.firebase.messaging.default_notification_channel_id");
        new RequestBuilder("register_fcm_token")
                .addPostParam("token", fcmToken)
                .addPostParam("channel_id", channelId)
                .post(new AppInfoRequest.DefaultCallback());
    }

    /**
     * 关键字搜索应用
     * GET /v2/search?keyword={keyword}&page={page}&limit={limit}
     * @param keyword  搜索关键字
     * @param page     页码
     * @param limit    每页数量
     * @param callback 回调
     */
    public static void search(String keyword, int page, int limit, Callback callback) {
        // The keyword is encoded by Uri.Builder; a null keyword is sent as "null".
        new RequestBuilder("v2/search")
                .addQueryParam("keyword", keyword)
                .addQueryParam("page", page)
                .addQueryParam("limit", limit)
                .get(callback);
    }
}
