// Stand-in for the HyprMX SDK (not served): HyprMX. A Kotlin object; the controller exists only once the SDK is initialized, which never happens here.
package com.hyprmx.android.sdk.core;

public final class HyprMX {
    public static final HyprMX INSTANCE = new HyprMX();

    private HyprMXController hyprMXController;

    public HyprMXController getHyprMXController$HyprMX_Mobile_Android_SDK_release() {
        return hyprMXController;
    }
}
