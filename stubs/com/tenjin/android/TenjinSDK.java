// Stand-in for the Tenjin SDK (not served; only its class is named): TenjinSDK.
package com.tenjin.android;

public class TenjinSDK {}
