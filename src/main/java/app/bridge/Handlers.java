package app.bridge;

import com.soomla.traceback.IAgent;

public final class Handlers {
    public static final class AgentHandler extends SdkAdapter {
        public AgentHandler(String logTag, IAgent agent) { super(logTag, agent); }
    }
}
