// Stand-in for Soomla Traceback, the ad-event agent's host (not served): AdEventSender. What IAgent.getAdEventSender() hands out: the agent's ad-event reporter.
package com.soomla.traceback;

public interface AdEventSender {
    void addListener(Object listener);
}
