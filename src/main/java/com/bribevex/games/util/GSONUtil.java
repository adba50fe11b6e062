/*
 * Wraps one shared Gson instance for the app's JSON reading and writing. getGson builds it on
 * first use and reuses it after that. It handles only fields marked @Expose, and it reads every
 * Boolean and boolean through BooleanTypeAdapter, so numbers count as booleans. fromJson,
 * parseJson, serialize and toJson call straight into it, while parseList converts each element of
 * a JSON array on its own.
 */
package com.bribevex.games.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * [gson] 数据解析工具
 */

public abstract class GSONUtil {

    /**
     * Null until the first getGson call builds it.
     */
    private static Gson gson;

    /**
     * Takes a real JSON boolean first; a number gives whether it is greater than zero.
     */
    static class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // A number counts as true only when above zero: 1 gives true, while 0 and -1 give
                // false; a JSON true or false is read as is.
                if (json.getAsJsonPrimitive().isNumber()) return json.getAsInt() > 0;
                return json.getAsBoolean();
            } catch (ClassCastException e) {
                e.printStackTrace();
                // Falls back to reading the element as an int when the primitive check throws
                // ClassCastException.
                return json.getAsInt() > 0;
            }
        }
    }

    public static <T> T fromJson(String json, final Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static Gson getGson() {
        if (gson == null) {
            // excludeFieldsWithoutExposeAnnotation means a field without @Expose is neither read
            // nor written.
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .create();
        }
        return gson;
    }

    public static String serialize(final Object obj) {
        return getGson().toJson(obj);
    }

    public static Object parseJson(final String jsonString, final Class clazz) {
        return getGson().fromJson(jsonString, clazz);
    }

    /**
     * Parses the text as a JSON array and converts each element with cls; for example, "[3,5]"
     * with Integer.class gives [3, 5]. The list is raw, so the caller's element type rests on cls.
     */
    public static List parseList(final String jsonString, final Class cls) {

        List list = new ArrayList();
        Iterable<JsonElement> array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (JsonElement elem : array) {
            list.add(getGson().fromJson(elem, cls));
        }
        return list;
    }

    public static String toJson(final Object obj) {
        return getGson().toJson(obj);
    }
}
