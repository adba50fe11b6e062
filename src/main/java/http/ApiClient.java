/*
 * Runs an OkHttp Request on OkHttp's own threads, reads the whole body, parses it as the API's
 * JSON envelope and posts exactly one onSuccess or onError to the main thread through the shared
 * Handler. One lazily built OkHttpClient serves every request. A failed call or body read gives
 * NETWORK_ERROR, and a reply without a code field gives PARSE_ERROR or the HTTP status. A nonzero
 * envelope code passes through with its msg.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared HTTP client of the API: runs each request off the main thread, unwraps the reply
 * envelope and hands the result to the request's callback on the main thread.
 */
public final class ApiClient {

    /** The call failed before a reply arrived (no network, refused, timed out). */
    public static final int NETWORK_ERROR = -1;
    /** A reply arrived that is not the API's envelope. */
    public static final int PARSE_ERROR = -2;

    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    /**
     * Synchronized so that two first calls cannot each build a client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    static void enqueue(Request request, final AppInfoRequest.Callback callback) {
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, NETWORK_ERROR, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A missing body is read as empty text and ends in the no-envelope branch
                    // below.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(callback, NETWORK_ERROR, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                JsonObject envelope;
                try {
                    // Text that is not JSON, and JSON that is not an object, both throw here,
                    // which leaves envelope null.
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    envelope = null;
                }
                if (envelope == null || !envelope.has("code")) {
                    // A 2xx reply without an envelope is PARSE_ERROR, and any other status is used
                    // as the code, so a 502 page reaches onError as 502 with "HTTP 502" and the
                    // reason phrase.
                    int code = response.isSuccessful() ? PARSE_ERROR : response.code();
                    deliverError(callback, code, "HTTP " + response.code() + " " + response.message());
                    return;
                }
                int code = envelope.get("code").getAsInt();
                JsonElement msg = envelope.get("msg");
                String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                if (code != 0) {
                    deliverError(callback, code, message);
                    return;
                }
                JsonElement data = envelope.get("data");
                final String payload;
                // Absent or null data gives a null payload, a primitive gives its plain text (42
                // becomes "42"), and an object or array gives its JSON text for the caller to
                // parse.
                if (data == null || data.isJsonNull()) {
                    payload = null;
                } else if (data.isJsonPrimitive()) {
                    payload = data.getAsString();
                } else {
                    payload = data.toString();
                }
                mainHandler.post(() -> callback.onSuccess(payload));
            }
        });
    }

    private static void deliverError(final AppInfoRequest.Callback callback, final int code, final String msg) {
        mainHandler.post(() -> callback.onError(code, msg));
    }
}
