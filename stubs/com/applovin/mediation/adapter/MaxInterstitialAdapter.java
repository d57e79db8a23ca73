// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxInterstitialAdapter.
package com.applovin.mediation.adapter;

public class MaxInterstitialAdapter {}
