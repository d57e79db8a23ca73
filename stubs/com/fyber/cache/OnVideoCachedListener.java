// Stand-in for the Fyber SDK (not served): OnVideoCachedListener.
package com.fyber.cache;

public class OnVideoCachedListener {}
