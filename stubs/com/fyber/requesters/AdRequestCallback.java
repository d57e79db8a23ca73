// Stand-in for the Fyber SDK (not served): AdRequestCallback.
package com.fyber.requesters;

public interface AdRequestCallback {}
