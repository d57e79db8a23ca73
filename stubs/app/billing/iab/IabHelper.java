// Stand-in for Google's in-app billing v3 sample helper (IabHelper) and the Google Play billing service behind
// it (outside code, not in the tree), as app/billing/BillingHelper calls it. Nothing leaves the device and no
// store screen exists: setup succeeds, the inventory holds no purchase, and a purchase flow ends unpaid
// (BILLING_RESPONSE_RESULT_USER_CANCELED). Only a test's own call, recordPurchaseForTest(sku), puts a purchase
// in the stand-in store; such a sku is then listed as owned, and buying it again answers
// BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED (7), which nothing else ever answers. Answers arrive on the main
// thread, after the call returns, as the bound service's do.
package app.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IABHELPER_NOT_SET_UP = -1008;

    /** The stand-in store's purchases: only recordPurchaseForTest adds to it. */
    private static final Set<String> recordedPurchases = new LinkedHashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean setupDone;

    /**
     * Both arguments are ignored here, whereas the sample helper keeps the key to verify purchase
     * signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test-only: records that the store holds a paid purchase of this sku. */
    public static synchronized void recordPurchaseForTest(String sku) {
        recordedPurchases.add(sku);
    }

    /** Test-only: empties the stand-in store again. */
    public static synchronized void clearRecordedPurchasesForTest() {
        recordedPurchases.clear();
    }

    private static synchronized boolean isRecorded(String sku) {
        return recordedPurchases.contains(sku);
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    private void logDebug(String message) {
        if (debugLogging) Log.d("IabHelper", message);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup (stand-in store).");
        mainHandler.post(() -> {
            setupDone = true;
            if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mainHandler.post(() -> {
            IabResult result;
            Inventory inventory = null;
            // The sample helper throws IllegalStateException when setup is not done, or when
            // another asynchronous operation is still running. This stub instead answers
            // IABHELPER_NOT_SET_UP to the listener and never checks for overlapping operations.
            if (!setupDone) {
                result = new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
            } else {
                synchronized (IabHelper.class) {
                    inventory = new Inventory(new ArrayList<>(recordedPurchases));
                }
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            }
            if (listener != null) listener.onQueryInventoryFinished(result, inventory);
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        logDebug("Purchase flow for " + sku + " (stand-in store: no payment possible).");
        mainHandler.post(() -> {
            IabResult result;
            if (!setupDone) {
                result = new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
            } else if (isRecorded(sku)) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Unable to buy item: already owned.");
            } else {
                result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase ended unpaid.");
            }
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        });
    }

    /** The stand-in opens no store screen, so no activity result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
