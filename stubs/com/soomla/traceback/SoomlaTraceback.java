// Stand-in for Soomla Traceback, the ad-event agent's host (not served): SoomlaTraceback. Keeps what the app hands it; startAgent() is where the host starts the agent.
package com.soomla.traceback;

import android.content.Context;

public final class SoomlaTraceback {
    private static final SoomlaTraceback INSTANCE = new SoomlaTraceback();

    Context context;
    String appKey;
    SoomlaConfig config;

    public static SoomlaTraceback getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, SoomlaConfig config) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.config = config;
        startAgent();
    }

    AgentHost host;

    // Starts the agent with the host's IAgent (see AgentHost).
    void startAgent() {
        host = new AgentHost(context);
        host.start(config);
    }
}
