/*
 * Wraps one shared Gson instance to convert between objects and JSON, and turns a URL-style query
 * string into a JSON object string.
 */
package app.util2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Public and mutable; each method recreates it if it has been set to null.
     */
    public static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            if (gson == null) gson = new Gson();
            // Any exception during parsing returns null, so a caller cannot tell malformed JSON
            // from a null result.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String queryToJson(String query) {
        // A null query gives "", while a query with no usable pairs gives "{}".
        if (query == null) return "";
        // Each pair is split on "=", and any tokens after the second are joined back, so "a=b=c"
        // stores a as "b=c". "a=" and "a" have fewer than two tokens and are dropped. A repeated
        // key keeps its last value.
        String[] params = query.split("&");
        JSONObject jsonObject = new JSONObject();
        for (String str : params) {
            String[] paramAndValue = str.split("=");
            if (paramAndValue.length >= 2) {
                String param = paramAndValue[0];
                String value = paramAndValue[1];
                for (int i = 2; i < paramAndValue.length; i++) {
                    value += "=" + paramAndValue[i];
                }
                try {
                    jsonObject.put(param, value);
                } catch (JSONException e) {
                    LogUtils.logError(e.toString());
                }
            }
        }
        return jsonObject.toString();
    }

    public static String toJson(Object object) {
        if (gson == null) gson = new Gson();
        return gson.toJson(object);
    }

}
