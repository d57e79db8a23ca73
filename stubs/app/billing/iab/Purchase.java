// Stand-in for Purchase of Google's in-app billing v3 sample helper (outside code, not in the tree). Only a
// purchase recorded by a test (IabHelper.recordPurchaseForTest) ever exists.
package app.billing.iab;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** 0 = purchased. */
    public int getPurchaseState() {
        // Fixed at 0. The sample reads purchaseState from the store's purchase data.
        return 0;
    }

    @Override
    public String toString() {
        return "Purchase(type:inapp, sku:" + sku + ", state:0, recorded by a test)";
    }
}
