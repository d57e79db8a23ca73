// Stand-in for the AdColony SDK (not served): AdColonyAppOptions.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    private final Map<String, Object> options = new HashMap<>();

    /**
     * Always null, since this stub has no way to set an option.
     */
    public Object getOption(String key) {
        return options.get(key);
    }
}
