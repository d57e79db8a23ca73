// Stand-in for Upsight's AppLovin mediation SDK (not served; only its class is named): AppLovinSdk.
package com.upsight.mediation.al.sdk;

public class AppLovinSdk {}
