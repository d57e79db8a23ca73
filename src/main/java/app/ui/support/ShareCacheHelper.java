/*
 * Deletes cached share images on a background AsyncTask. It deletes files in the app's "share"
 * cache directory and in the external cache directory whose names start with the app-name slug.
 * getShareDir also creates the share directory and returns it to other callers.
 */
package app.ui.support;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrito.app.R;

import java.io.File;

/**
 * Helps to delete cached share images on the device.
 */

public class ShareCacheHelper {

    public static void deleteShareImages(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            public final void deleteFiles(String startsWith, File root) {
                if (root != null) {
                    // Only the top level is scanned and subdirectories are not entered. A null
                    // startsWith would delete every file.
                    File[] files = root.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        if (f != null &&
                                (startsWith == null || (startsWith != null && f.getName().startsWith(startsWith))))
                            f.delete();
                    }
                }
            }

            public final void deleteAll() {
                // Naming the worker thread identifies it in thread dumps.
                Thread.currentThread().setName("deleteShareImages");
                String startsWith = getAppNameSlug(context);

                File cacheDir = getShareDir(context);
                deleteFiles(startsWith, cacheDir);
                // getExternalCacheDir can return null when external storage is unavailable, and
                // deleteFiles skips a null root.
                cacheDir = context.getExternalCacheDir();
                deleteFiles(startsWith, cacheDir);
            }
        }.execute();
    }

    public static File getShareDir(Context context) {
        File shareDir = new File(context.getCacheDir(), "share");

        // create the cache dir
        try {
            // mkdirs and mkdir just return false when the directory already exists. The path is
            // returned whether or not creation succeeded.
            shareDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            shareDir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareDir;
    }


    /**
     * @return the app name in lower case without spaces and ampersands
     */
    public static String getAppNameSlug(Context context) {
        // Example: "Foo & Bar" becomes "foo & bar", then "foo  bar" once "&" is removed, then
        // "foobar" once the spaces are removed.
        return context.getResources().getString(R.string.app_name)
                .toLowerCase().replace("&", "").replace(" ", "");
    }

}
