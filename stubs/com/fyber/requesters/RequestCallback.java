// Stand-in for the Fyber SDK (not served): RequestCallback.
package com.fyber.requesters;

public interface RequestCallback {}
