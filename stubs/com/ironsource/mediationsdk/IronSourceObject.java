// Stand-in for the ironSource mediation SDK (not served): IronSourceObject. Never initialized here: no app key, no adapters.
package com.ironsource.mediationsdk;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class IronSourceObject {
    private static final IronSourceObject INSTANCE = new IronSourceObject();

    private String appKey;
    private String advertiserId;
    private final Map<String, AbstractAdapter> adapters = new HashMap<>();

    public static IronSourceObject getInstance() {
        return INSTANCE;
    }

    public String getIronSourceAppKey() {
        return appKey;
    }

    public String getAdvertiserId(Context context) {
        return advertiserId;
    }

    public AbstractAdapter getExistingAdapter(String providerName) {
        return adapters.get(providerName);
    }
}
