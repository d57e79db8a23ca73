/*
 * Container for AdapterConnection, an SdkAdapter that only forwards its log tag and agent.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

public final class AgentAdapters {
    public static final class AdapterConnection extends SdkAdapter {
        public AdapterConnection(String logTag, IAgent agent) { super(logTag, agent); }
    }
}
