// Stand-in for the Chartboost SDK (not served): ChartboostDelegate.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {}
