// Stand-in for the Millennial Media SDK (not served): XIncentivizedEventListener.
package com.millennialmedia;

public interface XIncentivizedEventListener {}
