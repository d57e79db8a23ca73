// Stand-in for the Millennial Media SDK (not served): InterstitialAdapter.
package com.millennialmedia.internal.adadapters;

public class InterstitialAdapter {
    public interface InterstitialAdapterListener {}
}
