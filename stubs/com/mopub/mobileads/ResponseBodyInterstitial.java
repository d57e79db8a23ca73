// Stand-in for the MoPub SDK (not in the build): ResponseBodyInterstitial.
package com.mopub.mobileads;

public class ResponseBodyInterstitial {}
