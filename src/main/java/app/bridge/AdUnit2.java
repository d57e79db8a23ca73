/*
 * Immutable holder for a prefix, a name and a JSON object; the JSONObject reference is stored as
 * given.
 */
package app.bridge;

import org.json.JSONObject;

public final class AdUnit2 {
    public final String prefix;
    public final String name;
    public final JSONObject json;

    public AdUnit2(String prefix, String name, JSONObject json) {
        this.prefix = prefix;
        this.name = name;
        this.json = json;
    }
}
