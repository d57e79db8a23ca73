// Stand-in for the Amazon Mobile Ads SDK (not served): AdListener.
package com.amazon.device.ads;

public interface AdListener {}
