// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): AppLovinMediationAdapter.
package com.applovin.mediation.adapters;

public class AppLovinMediationAdapter {}
