/*
 * Holds the shared state for a billing helper: the context, the callback, a debug flag and a
 * per-install key that opens an encrypted preference store. The constructor loads or creates the
 * key first and then opens SecurePreferences with it. setFeatureAvailable tells the callback about
 * each feature change and then stores it in that store.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import at.valtetia.common.billing.secure.SecurePreferences;

import java.util.UUID;

public abstract class BaseBillingHelper {
    public static final String prefsName = BillingHelper.class.getCanonicalName();
    public BillingCallback listener;
    public final Context context;
    public SecurePreferences securePrefs;

    public boolean ready = false;
    public boolean debug;
    public String secretKey;

    public BaseBillingHelper(Context context, BillingCallback listener, boolean debug) {
        this.context = context;
        this.listener = listener;
        this.debug = debug;
        // Must run before securePrefs is built, because the key opens that store; if it came back
        // null, the listener gets ERROR_TYPE_NO_SECRET_KEY and securePrefs is left unset.
        this.secretKey = getOrCreateSecretKey();

        if (secretKey == null) {
            Log.e("BillingHelper", "Could not load sk");
            this.listener.onError("ERROR_TYPE_NO_SECRET_KEY", -1);
        } else {
            this.securePrefs = new SecurePreferences(this.context, prefsName, secretKey, true);
            if (listener == null || context == null) {
                throw new RuntimeException("context or listener are not allowed to be null!");
            }
        }
    }

    /**
     * Returns a secret key to encrypt and decrypt features
     *
     * @return the secret key
     */
    public String getOrCreateSecretKey() {
        // whether secretKey already read out
        if (secretKey == null) {
            // The key is a random UUID kept in app-private SharedPreferences under the name
            // "timestamp", so it stays the same across restarts; an empty stored value counts as
            // missing.
            SharedPreferences pSharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String identifier = pSharedPref.getString("timestamp", "");
            if (identifier == null || identifier.length() == 0) {
                identifier = UUID.randomUUID().toString();

                // persist new value
                SharedPreferences.Editor editor = pSharedPref.edit();
                editor.putString("timestamp", identifier);
                // commit writes synchronously, so the new key is on disk before the encrypted
                // store is opened with it.
                editor.commit();
            }
            secretKey = identifier;
        }
        return secretKey;
    }

    public boolean isReady() { return ready; }

    public boolean isDebug() { return debug; }

    public void setFeatureAvailable(final String feature, boolean available) {
        if (isDebug())
            Log.e("BillingHelper", "setFeatureAvailable -> " + feature + " enabled:" + available);

        if (listener != null) {
            listener.setFeatureAvailable(feature, available);
        }
        // Saves the flag as the text "true" or "false" under the feature id, after the callback
        // has been told.
        securePrefs.put(feature, String.valueOf(available));
    }
}
