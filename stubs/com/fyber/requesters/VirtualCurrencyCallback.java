// Stand-in for the Fyber SDK (not served): VirtualCurrencyCallback.
package com.fyber.requesters;

public interface VirtualCurrencyCallback {}
