// Stand-in for the Chartboost SDK (not served): ChartboostActivity.
package com.chartboost.sdk;

/**
 * Not an Activity here, unlike Chartboost's.
 */
public class ChartboostActivity {}
