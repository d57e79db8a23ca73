// Stand-in for the MoPub SDK (not in the build): PersonalInfoManager. Consent is kept in memory; the consent dialog comes from MoPub's server, so it never loads.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;
import com.mopub.mobileads.MoPubErrorCode;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public boolean canCollectPersonalInformation() {
        // Only EXPLICIT_YES counts here; MoPub also returns true when GDPR does not apply, and
        // false while that is still unknown.
        return status == ConsentStatus.EXPLICIT_YES;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.remove(listener);
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION));
        }
    }

    public boolean showConsentDialog() {
        return false;
    }

    // Reached by reflection (GdprConsentHelper.grantConsentReflectively).
    private void attemptStateTransition(ConsentStatus newStatus, ConsentChangeReason reason) {
        ConsentStatus old = status;
        status = newStatus;
        if (old != newStatus) {
            for (ConsentStatusChangeListener l : new ArrayList<>(listeners)) {
                l.onConsentStateChange(old, newStatus, canCollectPersonalInformation());
            }
        }
    }

    public void revokeConsent() {
        attemptStateTransition(ConsentStatus.EXPLICIT_NO, null);
    }
}
