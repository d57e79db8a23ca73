// Stand-in for the Vungle SDK 6.x (not served): PlayAdCallback.
package com.vungle.warren;

public interface PlayAdCallback {}
