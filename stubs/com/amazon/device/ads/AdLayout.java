// Stand-in for the Amazon Mobile Ads SDK (not served): AdLayout.
package com.amazon.device.ads;

public class AdLayout {}
