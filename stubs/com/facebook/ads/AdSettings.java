// Stand-in for Facebook Audience Network (not in the build: ad SDK, stand-in: no ad ever fills): AdSettings.
package com.facebook.ads;

/**
 * Each setter only records a value that nothing reads, while Audience Network applies these to its
 * ad requests and video playback.
 */
public final class AdSettings {
    private static String mediationService;
    private static boolean videoAutoplay;
    private static boolean videoAutoplayOnMobile;
    private static boolean visibleAnimation;
    private static boolean childDirected;

    public static void setMediationService(String service) {
        mediationService = service;
    }

    public static void setVideoAutoplay(boolean autoplay) {
        videoAutoplay = autoplay;
    }

    public static void setVideoAutoplayOnMobile(boolean autoplay) {
        videoAutoplayOnMobile = autoplay;
    }

    public static void setVisibleAnimation(boolean visible) {
        visibleAnimation = visible;
    }

    public static void setIsChildDirected(boolean childDirected) {
        AdSettings.childDirected = childDirected;
    }
}
