// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxRewardedAdapter.
package com.applovin.mediation.adapter;

public class MaxRewardedAdapter {}
