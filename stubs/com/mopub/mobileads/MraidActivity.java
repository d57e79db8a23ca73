// Stand-in for the MoPub SDK (not in the build): MraidActivity.
package com.mopub.mobileads;

public class MraidActivity {}
