/*
 * Sortable wrapper around a StoredEvent, plus a mutable tag and identity id that are both null
 * until set.
 */
package app.bridge;

import org.json.JSONObject;

public final class EventRecord implements Comparable<EventRecord> {
    private final StoredEvent stored;
    private String tag;
    private String identityId;

    public EventRecord(StoredEvent stored) { this.stored = stored; }

    public StoredEvent getStoredEvent() { return stored; }
    public JSONObject toJson() { return stored.json; }
    public void applyTag(String tag) { this.tag = tag; }
    /**
     * Returns the tag set by applyTag.
     */
    public String getOwnerKey() { return tag; }
    public String getIdentityId() { return identityId; }
    public void setIdentityId(String identityId) { this.identityId = identityId; }

    /**
     * Orders by stored id, ascending, so sorting restores the order in which ids were assigned.
     */
    @Override
    public int compareTo(EventRecord other) { return Long.compare(stored.id, other.stored.id); }
}
