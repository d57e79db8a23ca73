/*
 * Container for NamedAdapter, an SdkAdapter that just forwards its log tag and agent.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

public final class Adapters {
    public static final class NamedAdapter extends SdkAdapter {
        public NamedAdapter(String logTag, IAgent agent) { super(logTag, agent); }
    }
}
