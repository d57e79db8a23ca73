// Stand-in for the Millennial Media SDK (not served): BidRequestListener.
package com.millennialmedia;

public interface BidRequestListener {}
