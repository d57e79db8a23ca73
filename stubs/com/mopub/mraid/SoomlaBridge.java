// Stand-in for the MoPub SDK (not in the build): SoomlaBridge. The agent's shim inside the SDK package; the stand-in bridge is never ready.
package com.mopub.mraid;

public final class SoomlaBridge {
    public static boolean ﾇ(MraidBridge bridge) {
        return false;
    }
}
