package app.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JsonMerger {
    public abstract static class ObjectFactory<T> {
        public abstract T create(JSONObject obj, String name);
    }

    public abstract static class ItemFactory<T> {
        public abstract T create(JSONArray arr, int index);
    }

    public static JSONObject copy(JSONObject source) {
        try {
            return source == null ? new JSONObject() : new JSONObject(source.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void merge(JSONObject target, JSONObject source) {
        if (source == null) return;
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static void merge(JSONObject target, Map<String, ?> source) {
        if (source != null) merge(target, new JSONObject(source));
    }

    public static <T> Map<String, T> mapObjects(JSONObject json, ObjectFactory<T> factory) {
        Map<String, T> result = new HashMap<>();
        if (json == null) return result;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            T value = factory.create(json, key);
            if (value != null) result.put(key, value);
        }
        return result;
    }

    public static <T> List<T> mapArray(JSONArray array, ItemFactory<T> factory) {
        List<T> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            T value = factory.create(array, i);
            if (value != null) result.add(value);
        }
        return result;
    }

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> result = new HashMap<>();
        for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, json.opt(key));
        }
        return result;
    }
}
