/*
 * Runs the app under Robolectric the way a device launches it, against the local backend. It then
 * saves a PNG of the main window and prints its visible texts. The backend is stopped in finally
 * whatever happens. The run reports whether the feed appeared instead of failing when it did not.
 */
package com.ixrito.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not a test (its name matches no surefire pattern):
 * {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the backend replacement, starts the app through its launcher intent, waits for the feed, saves the
 * screen to target/screenshots/main.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher activity comes from the manifest, so the run follows whatever the
            // package declares as its entry.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            RecyclerView feed = activity.findViewById(R.id.recycler_view);
            boolean shown = AppHost.waitFor(() -> feed != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 15000);
            // The condition is never true, so this always pumps the looper for the full 3 s.
            AppHost.waitFor(() -> false, 3000); // lets the images arrive

            View decor = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view; createBitmap throws if either size is zero.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap)); // Fresco times an image's fade-in from its first draw
            // Advancing the looper clock by one second lets a fade started by the first draw
            // finish, so the second draw captures the images fully shown.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/main.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("App started: " + type.getName() + (shown ? ", feed shown" : ", no feed within 15 s"));
            System.out.println("Screenshot: " + png.getAbsolutePath());
            System.out.println("Texts shown:");
            printTexts(decor);
        } finally {
            AppHost.stopBackend();
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown, or that has no on-screen area, is skipped together with its
        // whole subtree; texts print depth first in child order, and empty ones are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
