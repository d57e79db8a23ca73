// Stand-in for the AppLovin SDK (internal classes; only their classes are named): AppLovinAdBase.
package com.applovin.impl.sdk;

public class AppLovinAdBase {}
