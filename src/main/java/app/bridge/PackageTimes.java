package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import com.soomla.traceback.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackageTimes {
    public static short[] shortTable;
    public static int counter;
    public static int stateIndex = 1;
    public static byte[] byteTable = {};
    public static int keyOffset = 2122165118;
    public static int shiftAmount = 53;
    public static int baseOffset = -1458848961;
    public Context context;

    public PackageTimes(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    public static String decodeString(int l, int len, short sh, int offset, byte key) {
        StringBuilder r = new StringBuilder();
        int n = len + shiftAmount;
        boolean e = (n == -1);
        if (!e) {
            stateIndex = (counter + 121) % 128;
        } else {
            counter = (stateIndex + 57) % 128;
        }
        if (e) {
            if (byteTable != null) {
                counter = (stateIndex + 37) % 128;
                n = (byte) (byteTable[baseOffset + offset] + shiftAmount);
            } else {
                n = (short) (shortTable[baseOffset + offset] + shiftAmount);
                counter = (stateIndex + 47) % 128;
            }
        }
        if (n > 0) {
            int idx = offset + n - 2 + baseOffset + (e ? 1 : 0);
            char current = (char) (l + keyOffset);
            r.append(current);
            for (int k = 1; k < n; k++) {
                short delta = byteTable != null ? (byte) (byteTable[idx--] + sh) : (short) (shortTable[idx--] + sh);
                current += delta ^ key;
                r.append(current);
            }
        }
        String result = r.toString();
        int step = stateIndex + 21;
        counter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public static Context getContext(PackageTimes owner) {
        int step = stateIndex + 85;
        counter = step % 128;
        Context context = owner.context;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return context;
    }

    public final long getLastUpdateTime(String packageName) {
        int step = counter + 27;
        stateIndex = step % 128;
        long v1;
        try {
            v1 = (step % 2 == 0 ? context.getPackageManager().getPackageInfo(packageName, 1)
                    : context.getPackageManager().getPackageInfo(packageName, 0)).lastUpdateTime;
        } catch (Throwable ignore) {
            return 0L;
        }
        int next = stateIndex + 111;
        counter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return v1;
    }

    public final void loadInstalledApps(final AppListCallback callback) {
        UiThreadPoster.postToWorker(new InstalledAppsTask(this, callback));
        int step = counter + 91;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Uid of the package named by the decoded string, or -1 when it is not installed.
    public final int getPackageUid() {
        ApplicationInfo v1 = getApplicationInfo(decodeString(-2122165019, -54, (short) 0, 1458848961, (byte) 0).intern());
        if (v1 == null) {
            return -1;
        }
        int step = stateIndex + 59;
        counter = step % 128;
        int uid = v1.uid;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        counter = (stateIndex + 97) % 128;
        return uid;
    }

    public final boolean isInstallationValid(String packageName) {
        int step = counter + 31;
        stateIndex = step % 128;
        ApplicationInfo v2 = getApplicationInfo(packageName);
        if (step % 2 == 0) {
            int zero = 49 / 0;
            if (v2 == null) {
                return false;
            }
        } else if (v2 == null) {
            return false;
        }
        counter = (stateIndex + 109) % 128;
        return true;
    }

    // Reports which of the given package names are installed.
    public final void filterInstalledPackages(final List<String> packageNames, final FilteredNamesCallback callback) {
        AppListCallback fetchFilteredAppDetails = new AppListCallback() {
            @Override
            public final void onAppsLoaded(List<ApplicationInfo> app) {
                List<String> arrayList = new ArrayList<>();
                Iterator<ApplicationInfo> iterator = app.iterator();
                while (iterator.hasNext()) {
                    PackageItemInfo nextApp = iterator.next();
                    if (packageNames.contains(nextApp.packageName)) {
                        arrayList.add(nextApp.packageName);
                    }
                }
                callback.onNamesFiltered(arrayList);
            }
        };
        UiThreadPoster.postToWorker(new InstalledAppsTask(this, fetchFilteredAppDetails));
        int step = stateIndex + 45;
        counter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final ApplicationInfo getApplicationInfo(String packageName) {
        int step = counter + 43;
        stateIndex = step % 128;
        try {
            return step % 2 != 0 ? this.context.getPackageManager().getApplicationInfo(packageName, 0)
                    : this.context.getPackageManager().getApplicationInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException ignore) {
        } catch (Exception e) {
            LogUtils.LogError(decodeString(-2122165035, -54, (short) 0, 1458848980, (byte) 0).intern(),
                    decodeString(-2122165049, -54, (short) 0, 1458849001, (byte) 0).intern() + e.getLocalizedMessage());
        }
        return null;
    }

    public final long getFirstInstallTime(String packageName) {
        int step = stateIndex + 47;
        counter = step % 128;
        long firstInstallTime;
        try {
            firstInstallTime = this.context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Throwable ignore) {
            return 0L;
        }
        int next = counter + 117;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
        }
        return firstInstallTime;
    }

    public interface FilteredNamesCallback { void onNamesFiltered(List<String> names); }

    public interface AppListCallback { void onAppsLoaded(List<ApplicationInfo> apps); }
}
