package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.billing.iab.IabHelper;
import app.billing.iab.IabResult;
import app.billing.iab.Inventory;
import app.billing.iab.Purchase;

/**
 * Billing helper class provides easily with {@code setFeatureAvailable} the ability if a user has
 * purchased a certain premium feature.
 */
public class BillingHelper extends BaseBillingHelper {
    public IabHelper iabHelper;

    public String[] skus;

    /**
     * Setup the helper class to activate the premium feature option.
     *
     * Every feature must have a unique sku/id. When the feature purchase, cancelled on errors
     * the callback method with the sku and the purchase state is called.
     *
     * @param context the activity or widget context
     * @param listener the listener when premium features are available or not and error occurred
     * @param debug {@code true} log everything, {@code false}
     *                          less messages are logged
     * @see BillingCallback
     */
    public BillingHelper(Context context, BillingCallback listener, boolean debug) {
        super(context, listener, debug);

        initHelper();
    }

    public void initHelper() {
        String[] skus = listener.getPremiumFeatures();
        // Without features, no IabHelper is created and ready stays false, so purchaseSubscription
        // and handleActivityResult do nothing.
        if (skus == null) {
            ready = false;
            listener.onError("ERROR_TYPE_NO_FEATURES_DECAIRED", -1);
            return;
        }
        this.skus = skus;

        String key = listener.getPublicKey();
        if (key == null) {
            // Thrown from the constructor, so the helper is never built without a key.
            throw new RuntimeException("Premium features are available but no public key from application!!!");
        }

        if (isDebug()) Log.d("BillingHelper", "Creating IAB helper.");

        iabHelper = new IabHelper(context, key);
        iabHelper.enableDebugLogging(isDebug());

        // Must be set before startSetup, which returns at once while not ready.
        ready = true;

        startSetup();
    }

    public final void startSetup() {
        if (!isReady()) return;

        if (isDebug()) Log.d("BillingHelper", "Starting setup.");

        try {
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (isDebug()) Log.d("BillingHelper", "Setup finished.");

                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Log.e("BillingHelper", "Problem setting up in-app billing: " + result);
                        // Clearing ready blocks later purchases after a failed setup.
                        ready = false;
                        listener.onError("ERROR_TYPE_BILLING_INIT_FAILED", -1);
                        return;
                    }

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    if (isDebug()) Log.d("BillingHelper", "Setup successful. Querying inventory.");
                    // The inventory is queried only after setup succeeded.
                    iabHelper.queryInventoryAsync(inventoryListener);
                }
            });
        } catch (Exception e) {
            // Exceptions from startSetup are only printed. ready stays true and no onError is
            // sent.
            e.printStackTrace();
        }
    }

    public IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (isDebug()) {
                Log.d("BillingHelper", "Purchase finished: " + result + ", purchase: " + purchase);
            }
            // A success result without a purchase is also treated as a failure.
            if (result.isFailure() || purchase == null) {
                if (isDebug()) {
                    Log.e("BillingHelper", "Error purchasing: " + result);
                }
                // Failures report the billing response code, unlike the other errors, which pass
                // -1.
                listener.onError("ERROR_TYPE_ERROR_PURCHASE", result.getResponse());

                String sku = null;
                if (purchase != null) {
                    sku = purchase.getSku();
                    setFeatureAvailable(sku, false);
                }
                // sku is null when no purchase came back, and the stored state is then left
                // unchanged.
                listener.onPurchaseResult(sku, false);
                return;
            }

            if (isDebug()) Log.d("BillingHelper", "Purchase successful.");

            setFeatureAvailable(purchase.getSku(), true);
            listener.onPurchaseResult(purchase.getSku(), true);
        }
    };

    // Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (isDebug()) Log.d("BillingHelper", "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.e("BillingHelper", "Failed to query inventory: " + result);
                listener.onError("ERROR_TYPE_QUERY_INVENTORY", -1);
                return;
            }

            if (isDebug()) {
                Log.d("BillingHelper", "Query inventory was successful.");
                Log.d("BillingHelper", "" + result.getMessage());
            }

            // check every available feature
            for (int i = 0; i < skus.length; i++) {
                String sku = skus[i];
                if (sku == null) continue;

                boolean isPurchased = inventory.hasPurchase(sku);
                Purchase purchase = inventory.getPurchase(sku);

                if (isPurchased) {
                    Log.d("BillingHelper", "User owns " + sku + " " + isPurchased);

                    // Any purchase state above zero counts as not owned, even though the inventory
                    // lists the purchase.
                    if (purchase != null && purchase.getPurchaseState() > 0) {
                        isPurchased = false;
                    }
                    setFeatureAvailable(sku, isPurchased);
                    if (isDebug()) {
                        Log.d("BillingHelper", "User owns " + sku + " " + isPurchased);
                        if (purchase != null) {
                            Log.d("BillingHelper", "" + purchase.toString());
                        }
                    }
                } else {
                    setFeatureAvailable(sku, isPurchased);
                    if (purchase != null) {
                        Log.d("BillingHelper", "We do not own: " + purchase.toString());
                    } else {
                        Log.d("BillingHelper", "No purchase found: " + sku);
                    }
                }
            }
            if (isDebug()) Log.d("BillingHelper", "Initial inventory query finished; enabling main UI.");
        }
    };

    /**
     * Start purchase activity for the subscription.
     *
     * @param activity will start this for a result
     * @param sku the sku/id for the feature
     */
    public void purchaseSubscription(Activity activity, String sku) {
        // iabHelper is null when no features were declared. ready is false before setup or after
        // setup failed.
        if (iabHelper == null) return;
        if (!isReady()) return;

        if (isDebug()) Log.d("BillingHelper", "purchaseSubscription: " + sku);
        // The outcome reaches purchaseListener only if the host forwards its activity result to
        // handleActivityResult.
        iabHelper.launchPurchaseFlow(activity, sku, 333, purchaseListener);
    }

    /**
     * Manage activity result of this helper class.
     * {@code onActivityResult} is called on the host activity and this method must get called
     * for receiving the result directly.
     *
     * @param requestCode activity result request code
     * @param resultCode activity result code
     * @param data intent data object
     * @return whether handled or not
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (iabHelper == null) {
            // not handled
            return false;
        }

        if (isDebug())
            Log.d("BillingHelper", "onActivityResult(" +requestCode+ "," + resultCode + "," + data);
        // Results the IAB helper does not claim are left for the host to handle.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled
            return false;
        }

        if (isDebug()) Log.d("BillingHelper", "onActivityResult handled by IABUtil.");
        return true;
    }

}
