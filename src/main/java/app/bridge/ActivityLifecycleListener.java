package app.bridge;

import android.app.Activity;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityLifecycleListener implements LifecycleListener {
    public static char keyA = '\u4cef';
    public static char keyB = '\u2386';
    public static char keyC = '\u3890';
    public static char keyD = '\u6ae2';
    public EventDispatcher dispatcher;

    public ActivityLifecycleListener(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        dispatcher.track(decodeKey("").intern(), activityInfo(activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        dispatcher.track(decodeKey("").intern(), activityInfo(activity));
    }

    public static JSONObject activityInfo(Activity activity) {
        JSONObject json = new JSONObject();
        try {
            json.put(decodeKey("").intern(), activity.getClass().getName());
        } catch (JSONException e) {
            LogUtils.LogError(decodeKey("").intern(),
                    decodeKey("").intern());
        }
        return json;
    }

    // Decodes a string constant two chars at a time; the first decoded char holds the length.
    public static String decodeKey(String key) {
        char[] chars;
        if (key == null) {
            chars = null;
        } else {
            chars = key.toCharArray();
        }
        char[] str = new char[chars.length];
        char[] str2 = new char[2];
        char[] str3 = str;
        int i = 0;
        while (i < chars.length) {
            str2[0] = chars[i];
            str2[1] = chars[i + 1];
            CharCipher2.decipherBlock(str2, keyA, keyB, keyC, keyD);
            str3[i] = str2[0];
            str3[i + 1] = str2[1];
            i += 2;
        }
        return new String(str3, 1, str3[0]);
    }
}
