// Stand-in for the legacy Inneractive SDK (not served): InneractiveAdManager.
package com.inneractive.api.ads.sdk;

public class InneractiveAdManager {}
