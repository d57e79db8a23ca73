// Stand-in for the MoPub SDK (not in the build: the callers fit no served version): SdkInitializationListener.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
