// Stand-in for the Millennial Media SDK (not served): MMIntentWrapperActivity.
package com.millennialmedia.internal;

public class MMIntentWrapperActivity {}
