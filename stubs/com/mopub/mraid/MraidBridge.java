// Stand-in for the MoPub SDK (not in the build): MraidBridge.
package com.mopub.mraid;

public class MraidBridge {
    public interface MraidBridgeListener {}

    public static class MraidWebView {}
}
