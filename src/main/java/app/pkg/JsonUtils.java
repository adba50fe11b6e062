/*
 * Parses a string into a JSONObject, logging and returning null on failure, for example malformed
 * text or a top-level JSON array.
 */
package app.pkg;

import org.json.JSONObject;

import androidx.annotation.Nullable;

import app.log.AndroidLog;

public abstract class JsonUtils {
    private static final String TAG = JsonUtils.class.getSimpleName();

    /**
     * 解析JSON字符串
     */
    @Nullable
    public static JSONObject parseJsonObject(String jsonString){
        try{
            return new JSONObject(jsonString);
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "getJSONObject");
        }

        return null;
    }
}
