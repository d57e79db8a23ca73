/*
 * Holds handlers in maps keyed by the sponsor JSON's string form. Every method locks the store,
 * but the maps are public, so direct access bypasses that lock. Mission listeners are also
 * registered with the shared ActivityTracker. Replacing or clearing them unregisters the old ones,
 * so each sponsor keeps at most one active listener.
 */
package app.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// The view, activity and window handlers set up by the integration scripts, keyed by their sponsor JSON.
public final class CampaignStore {
    public final Map<String, ViewEventAdapter> campaigns = new HashMap<>();
    public final Map<String, ViewFilter> filters = new HashMap<>();
    public final Map<String, MissionCallback> missions = new HashMap<>();
    public final Map<String, LifecycleListener> missionListeners = new HashMap<>();
    public final Map<String, OfferCallback> offers = new HashMap<>();

    public synchronized void updateCampaign(JSONObject sponsor, ViewEventAdapter handler) {
        // The key is the sponsor's full JSON text, so a sponsor that differs in any field gets its
        // own entry, and a null sponsor is keyed as "null".
        campaigns.put(String.valueOf(sponsor), handler);
    }

    public synchronized void updateCampaignWithCallback(JSONObject sponsor, ViewEventAdapter handler, ViewFilter filter) {
        updateCampaign(sponsor, handler);
        filters.put(String.valueOf(sponsor), filter);
    }

    public synchronized void clearCampaigns() {
        campaigns.clear();
        filters.clear();
    }

    public synchronized void updateMission(JSONObject sponsor, MissionCallback handler, LifecycleListener listener) {
        String key = String.valueOf(sponsor);
        missions.put(key, handler);
        // The earlier listener for this sponsor is unregistered before the new one is added, so
        // registering the same sponsor again never leaves two listeners getting events.
        LifecycleListener old = missionListeners.put(key, listener);
        if (old != null) ActivityTracker.getInstance().removeListener(old);
        ActivityTracker.getInstance().addListener(listener);
    }

    public synchronized void clearMissions() {
        // Unregister before clearing; otherwise the listeners would keep getting lifecycle events
        // with no map entry left to reach them.
        for (LifecycleListener listener : missionListeners.values()) ActivityTracker.getInstance().removeListener(listener);
        missionListeners.clear();
        missions.clear();
    }

    public synchronized void updateOffer(JSONObject sponsor, OfferCallback handler) {
        offers.put(String.valueOf(sponsor), handler);
    }

    public synchronized void clearOffers() {
        offers.clear();
    }
}
