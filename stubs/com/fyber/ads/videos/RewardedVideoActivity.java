// Stand-in for the Fyber SDK (not served): RewardedVideoActivity.
package com.fyber.ads.videos;

/**
 * Not an Activity here, unlike Fyber's.
 */
public class RewardedVideoActivity {}
