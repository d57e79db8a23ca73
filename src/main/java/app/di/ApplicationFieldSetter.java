/*
 * Writes the executor provider and the activity injector straight into the application's fields;
 * DaggerAppComponent.injectApplication calls both setters while it injects the application.
 */
package app.di;

import android.app.Activity;

import com.ixrito.app.Application;

import dagger.android.DispatchingAndroidInjector;

public final class ApplicationFieldSetter {

  public static void setExecutorProvider(Application instance, ExecutorProvider executorProvider) {
    instance.executors = executorProvider;
  }

  public static void setActivityInjector(
      Application instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
