package app.billing;

/**
 * Implemented by the host. getPremiumFeatures and getPublicKey are read once while BillingHelper
 * is constructed; the other methods report setup, inventory and purchase outcomes.
 */
public interface BillingCallback {

    /**
     * Called when a feature has been enabled or disabled.
     *
     * @param feature the sku/feature id
     * @param enabled the feature is available?
     */
    void setFeatureAvailable(String feature, boolean enabled);

    /**
     * Return an array of all available premium features.
     *
     * @return all available premium features
     */
    String[] getPremiumFeatures();

    /**
     * Return the public key you have for your bundle.
     *
     * @return bundle public key
     */
    String getPublicKey();

    /**
     * The callback when user has purchased a feature.
     *
     * @param sku the sku/feature
     * @param success whether the purchase succeeded
     */
    void onPurchaseResult(String sku, boolean success);

    /**
     * Called if an error occurred
     *
     * @param errorType the error type identifier
     * @param errorCode the error code for further identification
     */
    void onError(String errorType, int errorCode);
}
