/*
 * Returns the HyprMX SDK's controller, which it reads from the SDK singleton on each call.
 */
package app.ads.hyprmx;

import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXController;

public class HyprMxControllerProvider {

    public static HyprMXController getHyprMxController() {
        return HyprMX.INSTANCE.getHyprMXController$HyprMX_Mobile_Android_SDK_release();
    }

}
