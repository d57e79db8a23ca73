// Stand-in for the AppLovin SDK (internal classes; only their classes are named): AppLovinAdServiceImpl.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {}
