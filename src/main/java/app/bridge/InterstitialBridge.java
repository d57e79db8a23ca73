package app.bridge;

import com.soomla.traceback.IAgent;

public final class InterstitialBridge extends SdkAdapter {
    public InterstitialBridge(String logTag, IAgent agent) { super(logTag, agent); }
}
