// Stand-in for the Millennial Media SDK (not served): MMSDK. Never initialized here, so there is no app info.
package com.millennialmedia;

public final class MMSDK {
    private static AppInfo appInfo;

    public static AppInfo getAppInfo() {
        return appInfo;
    }
}
