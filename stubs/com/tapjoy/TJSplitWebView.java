// Stand-in for the Tapjoy SDK (not served): TJSplitWebView.
package com.tapjoy;

public class TJSplitWebView {
    private String lastUrl;

    public String getLastUrl() {
        return lastUrl;
    }
}
