/*
 * Reads the reward text and reward quantity fields directly from a HyprMX Ad.
 */
package app.ads.rewards;

import com.hyprmx.android.sdk.api.data.Ad;

public class AdRewardAccessor {

    public static String getRewardText(Ad ad) {
        return ad.rewardText;
    }

    public static int getRewardQuantity(Ad ad) {
        return ad.rewardQuantity;
    }

}
