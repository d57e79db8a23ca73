// Stand-in for the Unity Ads services SDK (not served): ClientProperties.
package com.unity3d.services.core.properties;

public final class ClientProperties {
    private static String gameId;

    /**
     * Always null in this stub because nothing sets the field, unlike Unity Ads, which returns the
     * game ID given at initialization.
     */
    public static String getGameId() {
        return gameId;
    }
}
