// Stand-in for the Millennial Media SDK (not served): AdWrapper.
package com.millennialmedia.internal.adwrapper;

public class AdWrapper {}
