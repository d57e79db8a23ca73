package app.bridge;

import android.content.pm.ApplicationInfo;

import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

// Loads the installed applications in the background and hands them to the
// callback on the main thread; an empty list is delivered when loading fails.
public final class InstalledAppsTask extends SafeRunnable {
    public static char keyA = (char)0xfdac;
    public static char keyB = (char)0x0e22;
    public static char keyC = (char)0xac4d;
    public static char keyD = (char)0xe18d;
    public static int counter;
    public static int stateIndex = 1;
    public PackageTimes p;
    public final PackageTimes.AppListCallback callback;

    public InstalledAppsTask(PackageTimes owner, PackageTimes.AppListCallback callback2) {
        p = owner;
        this.callback = callback2;
    }

    public static String decode(String str) {
        char[] chars = null;
        int step = counter + 121;
        stateIndex = step % 128;
        if (str != null) {
            int next = stateIndex + 49;
            counter = next % 128;
            if (next % 2 != 0) {
                chars = str.toCharArray();
                int length = ((Object[]) null).length;
            } else {
                chars = str.toCharArray();
            }
        }
        char[] chars1 = new char[chars.length];
        char[] desChars = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            stateIndex = (counter + 109) % 128;
            desChars[0] = chars[i];
            desChars[1] = chars[i + 1];
            CharCipher2.decipherBlock(desChars, keyA, keyB, keyC, keyD);
            chars1[i] = desChars[0];
            chars1[i + 1] = desChars[1];
        }
        // The first decoded char holds the text length.
        char textLength = chars1[0];
        return new String(chars1, 1, textLength);
    }

    @Override
    public final void safeRun() {
        List<ApplicationInfo> installedApplications = new ArrayList<>();
        try {
            installedApplications = PackageTimes.getContext(p).getPackageManager().getInstalledApplications(0);
            counter = (stateIndex + 95) % 128;
        } catch (Exception loadError) {
            LogUtils.LogError(decode("").intern(), new StringBuilder().append(decode("").intern()).append(loadError.getLocalizedMessage()).toString());
        }
        final List<ApplicationInfo> finalInstalledApplications = installedApplications;
        UiThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                callback.onAppsLoaded(finalInstalledApplications);
            }
        });
    }
}
