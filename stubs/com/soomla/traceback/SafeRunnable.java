// Stand-in for Soomla Traceback, the ad-event agent's host (not served): SafeRunnable.
package com.soomla.traceback;

public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            LogUtils.LogError("SafeRunnable", "task failed", t);
        }
    }
}
