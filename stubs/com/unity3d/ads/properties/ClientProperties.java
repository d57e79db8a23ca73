// Stand-in for the Unity Ads SDK (not served): ClientProperties.
package com.unity3d.ads.properties;

public final class ClientProperties {
    private static String gameId;

    /**
     * Never set here, so this is always null; Unity Ads sets it during initialization.
     */
    public static String getGameId() {
        return gameId;
    }
}
