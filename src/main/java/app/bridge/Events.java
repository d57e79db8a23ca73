package app.bridge;

import com.soomla.traceback.IAgent;

public final class Events {
    public static final class Handle extends SdkAdapter {
        public Handle(String logTag, IAgent agent) { super(logTag, agent); }
    }
}
