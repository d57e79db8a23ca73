// Stand-in for the Kochava tracker (not served): AttributionUpdateListener.
package com.kochava.base;

public interface AttributionUpdateListener {}
