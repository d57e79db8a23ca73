// Stand-in for Inventory of Google's in-app billing v3 sample helper (outside code, not in the tree): the
// purchases the stand-in store holds, which are only those a test recorded.
package app.billing.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Iterable<String> ownedSkus) {
        for (String sku : ownedSkus) purchases.put(sku, new Purchase(sku));
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
