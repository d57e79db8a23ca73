// Stand-in for the Millennial Media SDK (not served): MMActivity.
package com.millennialmedia.internal;

public class MMActivity {}
