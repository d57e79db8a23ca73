/*
 * SdkAdapter subclass that only passes its log tag and agent to super.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

public final class AgentAdapterInstance extends SdkAdapter {
    public AgentAdapterInstance(String logTag, IAgent agent) { super(logTag, agent); }
}
