// Stand-in for the Kochava tracker (not served): AttributionListener.
package com.kochava.base;

public interface AttributionListener {}
