// Stand-in for the AdColony SDK (not served): AdColonyAdOptions.
package com.adcolony.sdk;

public class AdColonyAdOptions {}
