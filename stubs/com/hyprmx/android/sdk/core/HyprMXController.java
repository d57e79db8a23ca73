// Stand-in for the HyprMX SDK (not served): HyprMXController.
package com.hyprmx.android.sdk.core;

public class HyprMXController {}
