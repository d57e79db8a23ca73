// Stand-in for the Millennial Media SDK (not served): VASTVideoView.
package com.millennialmedia.internal.video;

public class VASTVideoView {
    public interface VASTVideoViewListener {}
}
