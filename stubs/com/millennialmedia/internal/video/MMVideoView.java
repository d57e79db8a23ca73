// Stand-in for the Millennial Media SDK (not served): MMVideoView.
package com.millennialmedia.internal.video;

public class MMVideoView {}
