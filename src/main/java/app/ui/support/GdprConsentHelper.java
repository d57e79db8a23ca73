/*
 * Records GDPR consent with the MoPub and Tapjoy SDKs, and can revoke MoPub's stored consent.
 * Instances keep no state. applyConsent runs a fixed sequence of per-SDK steps, and only the
 * Tapjoy step has a body. MoPub consent is granted and revoked through the separate static
 * methods. Every SDK call is wrapped so that a failure is logged instead of thrown.
 */
package app.ui.support;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentChangeReason;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Utility class to grant user consent for all GDPR-relevant SDKs.
 * Provides a single entry-point {@link #applyConsent()} for any SDK consent logic.
 */
public class GdprConsentHelper {

    /**
     * Sets MoPub's consent state to explicit consent through reflection.
     */
    public static void grantConsentReflectively() {
        // Any failure is caught and logged, and the call then has no effect; this includes the
        // private method being absent on the runtime class.
        try {
            PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
            if (personalInformationManager != null) {
                // getDeclaredMethod matches these exact parameter types and finds only methods
                // declared on the manager's concrete class, not inherited ones. setAccessible is
                // needed because the method is not public.
                Class[] argumentClazzTypesList = new Class[]{ConsentStatus.class, ConsentChangeReason.class};
                Method m = personalInformationManager.getClass().getDeclaredMethod("attemptStateTransition", argumentClazzTypesList);
                m.setAccessible(true);
                m.invoke(personalInformationManager, ConsentStatus.EXPLICIT_YES, ConsentChangeReason.GRANTED_BY_USER);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The context is not kept.
     */
    public GdprConsentHelper(Context context) {
    }

    public static GdprConsentHelper create(Context context) {
        return new GdprConsentHelper(context);
    }

    /**
     * Single entry point to grant consent for all SDKs.
     */
    public void applyConsent() {
        // The steps run in this order, and all but setTapjoyConsent are empty, so SDK-specific
        // logic belongs in the matching step.
        initPrivacyPolicy();
        setTapjoyConsent();
        initSocialLogin();
        initAnalytics();
        initAdvertising();
        initCrashReporting();
        initBilling();
        initAds();
    }

    public final void initPrivacyPolicy() {
    }

    /**
     * Set consent flag for Tapjoy.
     */
    public final void setTapjoyConsent() {
        try {
            // Passes "1" as the consent value and then flags the user as subject to GDPR.
            Tapjoy.setUserConsent("1");
            Tapjoy.subjectToGDPR(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public final void initSocialLogin() {
    }

    public final void initAnalytics() {
    }

    public final void initAdvertising() {
    }

    public final void initCrashReporting() {
    }

    public final void initBilling() {
    }

    public final void initAds() {
    }

    /** Revokes the consent MoPub has stored. */
    public static void clearConsent() {
        try {
            PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
            if (personalInfoManager != null) {
                // revokeConsent is reached only when MoPub returns a manager; failures print a
                // stack trace instead of going to Timber.
                personalInfoManager.revokeConsent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
