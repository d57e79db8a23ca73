// Stand-in for the AdColony SDK (not served): AdColonyUserMetadata.
package com.adcolony.sdk;

public class AdColonyUserMetadata {}
