package app.bridge;

import com.soomla.traceback.SafeRunnable;

public abstract class SafeTaskBase extends SafeRunnable {
}
