/*
 * Holds the settings for sending events: batch size, flush delay, two endpoints, blocked event
 * names, excluded keys and a tag. It also has two public pattern arrays that start out empty.
 */
package app.bridge;

import org.json.JSONArray;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class EventConfig {
    private final int batchSize;
    private final int flushDelay;
    private final String testEndpoint;
    private final String defaultEndpoint;
    private final Set<String> blockedEvents;
    private final List<String> excludedKeys;
    private final String eventTag;

    public EventConfig(int batchSize, int flushDelay, String testEndpoint, String defaultEndpoint,
            Set<String> blockedEvents, List<String> excludedKeys, String eventTag) {
        this.batchSize = batchSize;
        this.flushDelay = flushDelay;
        this.testEndpoint = testEndpoint;
        this.defaultEndpoint = defaultEndpoint;
        // A null set or list becomes an empty immutable one, so these getters never return null,
        // but adding through them then throws UnsupportedOperationException.
        this.blockedEvents = blockedEvents == null ? Collections.<String>emptySet() : blockedEvents;
        this.excludedKeys = excludedKeys == null ? Collections.<String>emptyList() : excludedKeys;
        this.eventTag = eventTag;
    }

    public int getBatchSize() { return batchSize; }
    public int getFlushDelay() { return flushDelay; }
    public String getTestEndpoint() { return testEndpoint; }
    public String getDefaultEndpoint() { return defaultEndpoint; }
    public Set<String> getBlockedEvents() { return blockedEvents; }
    public List<String> getExcludedKeys() { return excludedKeys; }
    public String getEventTag() { return eventTag; }
    /**
     * Checks membership in blockedEvents only; the excluded keys are not consulted.
     */
    public boolean contains(String eventName) { return blockedEvents.contains(eventName); }
    public JSONArray getPackagePatterns() { return packagePatterns; }
    public JSONArray getAmazonPatterns() { return amazonPatterns; }

    /**
     * Public and reassignable; each instance starts with its own empty array, created before the
     * constructor body runs.
     */
    public JSONArray packagePatterns = new JSONArray();
    public JSONArray amazonPatterns = new JSONArray();
}
