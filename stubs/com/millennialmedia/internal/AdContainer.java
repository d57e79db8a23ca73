// Stand-in for the Millennial Media SDK (not served): AdContainer.
package com.millennialmedia.internal;

public class AdContainer {}
