// Stand-in for the AdColony SDK (not served): AdColonyEventTracker.
package com.adcolony.sdk;

public class AdColonyEventTracker {}
