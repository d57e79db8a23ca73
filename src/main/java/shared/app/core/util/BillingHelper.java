/*
 * Records the ids of viewed items in a synchronized set and empties the set on release.
 */
package shared.app.core.util;

import android.content.Context;

import com.ixrito.app.net.model.ImageItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts the distinct items viewed in this session; Application creates it when Google Play is
 * available and releases it on terminate.
 */
public class BillingHelper {
    private final Set<String> viewedItems = new HashSet<>();

    public BillingHelper(Context context) {
    }

    public synchronized void onItemViewed(ImageItem item) {
        // Null items and null ids are ignored; a repeated id is stored once, so the set counts
        // distinct items.
        if (item != null && item.getId() != null) {
            viewedItems.add(item.getId());
        }
    }

    public synchronized void release() {
        viewedItems.clear();
    }
}
