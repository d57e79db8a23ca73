// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MaxRewardedImpl.
package com.applovin.impl.mediation.ads;

public class MaxRewardedImpl {}
