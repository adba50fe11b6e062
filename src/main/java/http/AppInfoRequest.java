/*
 * Builds an OkHttp Request from the fields set through the chained setters and hands it to
 * ApiClient.enqueue with the caller's Callback. execute reads url, headers, method and params when
 * it is called. Form parameters go into a body only for POST, so with GET they are not sent at
 * all. doGet is setUrl, setMethod(get) and execute in one call.
 */
package http;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * One API request: URL, method, headers and form parameters, sent through {@link ApiClient}.
 * The server wraps every reply as {"code":0,"msg":"...","data":...}; code 0 hands the data to
 * onSuccess, any other code (or a failed call) goes to onError with the code and message.
 * Callbacks arrive on the main thread.
 */
public class AppInfoRequest {

    public enum HttpMethod {
        get,
        post
    }

    public interface Callback {
        void onError(int code, String errMsg);

        void onSuccess(String data);
    }

    /**
     * A callback that ignores the result; subclasses override what they need and may call super.
     */
    public static class DefaultCallback implements Callback {
        @Override
        public void onError(int code, String errMsg) {
            // The default failure handling only logs the code and message, so a caller using
            // DefaultCallback sees nothing else on error.
            Log.w("AppInfoRequest", "request failed, code=" + code + ", msg=" + errMsg);
        }

        @Override
        public void onSuccess(String data) {
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so headers and form fields go out in the order they
     * were added, and adding the same name again replaces the earlier value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private HttpMethod method = HttpMethod.get;

    public AppInfoRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * A form parameter of a POST request; the value goes through String.valueOf like the query.
     */
    public AppInfoRequest addParam(String key, Object value) {
        // String.valueOf turns a null value into the text "null" rather than leaving the parameter
        // out.
        params.put(key, String.valueOf(value));
        return this;
    }

    public AppInfoRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public AppInfoRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public void doGet(String url, Callback callback) {
        setUrl(url).setMethod(HttpMethod.get).execute(callback);
    }

    public void execute(Callback callback) {
        // url must be set first, because Request.Builder.url throws for a null or malformed URL
        // before any callback is reached.
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (method == HttpMethod.post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        }
        ApiClient.enqueue(builder.build(), callback);
    }
}
