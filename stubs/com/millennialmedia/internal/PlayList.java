// Stand-in for the Millennial Media SDK (not served): PlayList.
package com.millennialmedia.internal;

public class PlayList {}
