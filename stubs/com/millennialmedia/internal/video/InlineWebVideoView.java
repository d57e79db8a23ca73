// Stand-in for the Millennial Media SDK (not served): InlineWebVideoView.
package com.millennialmedia.internal.video;

public class InlineWebVideoView {}
