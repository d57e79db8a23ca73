// Stand-in for the Millennial Media SDK (not served): InlineAdapter.
package com.millennialmedia.internal.adadapters;

public class InlineAdapter {
    public interface InlineAdapterListener {}
}
