// Stand-in for the Millennial Media SDK (not served): LightboxView.
package com.millennialmedia.internal.video;

public class LightboxView {}
