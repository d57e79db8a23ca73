// Stand-in for the ironSource mediation SDK (not served): RewardedVideoApi.
package com.ironsource.mediationsdk.sdk;

public class RewardedVideoApi {}
