// Stand-in for the AppLovin SDK (internal classes; only their classes are named): AppLovinVideoView.
package com.applovin.impl.adview;

public class AppLovinVideoView {}
