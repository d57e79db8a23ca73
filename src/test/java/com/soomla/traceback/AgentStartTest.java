package com.soomla.traceback;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** app.bridge as its host starts it from Application.initSoomla: its activity tracking reaches the host. */
@RunWith(RobolectricTestRunner.class)
public class AgentStartTest {

    @Test
    public void agentTracksTheAppsActivities() {
        AgentHost host = SoomlaTraceback.getInstance().host;
        assertNotNull("Application.initSoomla started the agent", host);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, host.getCurrentActivity());
    }
}
