/*
 * Sets up dependency injection for the application and hooks it into the activity and fragment
 * lifecycles. initInjection injects the application through DaggerAppComponent. It then registers
 * a lifecycle callback, so each activity created afterwards passes through injectActivity. That
 * method injects the activity when it is a HasSupportFragmentInjector. For a FragmentActivity, it
 * also registers a fragment callback that injects each Injectable fragment as that fragment is
 * created.
 */
package app.di;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;
import com.ixrito.app.Application;
import com.cyrolia.voting.di.interfaces.Injectable;

import android.support.v4.app.FragmentManager;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

public class AndroidInjectionHelper {


    /**
     * Injection failures are printed and sent to Crashlytics but not rethrown, so the lifecycle
     * callbacks below are still registered even when the application's fields were left unset.
     */
    public static void initInjection(Application application) {
        try {
            DaggerAppComponent.builder()
                    .setApplication(application)
                    .build()
                    .inject(application);
        } catch (Exception e) {

            e.printStackTrace();
            Crashlytics.logException(e);

        }


        // Only onActivityCreated does work and the other callbacks are empty; activities created
        // before this registration are not covered.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                inject(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    public static void inject(Activity activity) {
        injectActivity(activity);
    }

    /**
     * Activities that are not HasSupportFragmentInjector are not injected themselves, but any FragmentActivity still gets
     * the fragment callback.
     */
    public static void injectActivity(Activity activity) {
        if (activity instanceof HasSupportFragmentInjector) {
            AndroidInjection.inject(activity);
        }

        // The true flag makes the callback recursive, so fragments nested inside other fragments
        // are also injected.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                            // Fragments not marked Injectable are skipped by this callback.
                            if (f instanceof Injectable) {
                                AndroidSupportInjection.inject(f);
                            }
                        }
                    }, true);
        }
    }
}
