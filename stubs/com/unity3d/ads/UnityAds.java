// Stand-in for the Unity Ads SDK (not served): UnityAds. Keeps its listeners; no ad is ever ready.
package com.unity3d.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    /**
     * Fixed here; Unity Ads returns its SDK version string.
     */
    public static String getVersion() {
        return "0.0.0";
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }
}
