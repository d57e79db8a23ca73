// Stand-in for the MoPub native-ads SDK (not in the build): SoomlaBridge. The agent's shim inside the SDK package; the stand-in SDK has no hidden class to hand out.
package com.mopub.nativeads;

public final class SoomlaBridge {
    public static Class ﾒ() {
        return null;
    }
}
