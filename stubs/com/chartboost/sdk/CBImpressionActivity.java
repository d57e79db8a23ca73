// Stand-in for the Chartboost SDK (not served): CBImpressionActivity.
package com.chartboost.sdk;

/**
 * Not an Activity here, unlike Chartboost's, so it cannot be started.
 */
public class CBImpressionActivity {}
