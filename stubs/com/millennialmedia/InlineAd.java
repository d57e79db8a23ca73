// Stand-in for the Millennial Media SDK (not served): InlineAd.
package com.millennialmedia;

public class InlineAd {
    public interface InlineListener {}

    private InlineListener listener;

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }
}
