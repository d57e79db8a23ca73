// Stand-in for the MoPub SDK (not in the build): ImpressionData.
package com.mopub.network;

import org.json.JSONObject;

public class ImpressionData {
    private JSONObject json;

    /**
     * Always null here, while MoPub returns the impression-level revenue data as JSON.
     */
    public JSONObject getJsonRepresentation() {
        return json;
    }
}
