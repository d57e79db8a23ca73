// Stand-in for the MoPub SDK (not in the build): MraidController.
package com.mopub.mraid;

public class MraidController {}
