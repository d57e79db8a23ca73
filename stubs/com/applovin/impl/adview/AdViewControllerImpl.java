// Stand-in for the AppLovin SDK (internal classes; only their classes are named): AdViewControllerImpl.
package com.applovin.impl.adview;

public class AdViewControllerImpl {}
