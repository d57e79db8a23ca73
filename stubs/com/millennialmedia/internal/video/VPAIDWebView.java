// Stand-in for the Millennial Media SDK (not served): VPAIDWebView.
package com.millennialmedia.internal.video;

public class VPAIDWebView {
    public interface VPAIDVideoViewListener {}
}
