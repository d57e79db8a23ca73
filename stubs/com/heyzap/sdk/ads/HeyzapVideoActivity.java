// Stand-in for the Heyzap SDK (not served): HeyzapVideoActivity.
package com.heyzap.sdk.ads;

public class HeyzapVideoActivity {}
