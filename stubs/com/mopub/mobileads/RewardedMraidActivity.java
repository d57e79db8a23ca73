// Stand-in for the MoPub SDK (not in the build): RewardedMraidActivity.
package com.mopub.mobileads;

public class RewardedMraidActivity {}
