// Stand-in for the Vungle SDK 6.x (not served): WebViewAPI.
package com.vungle.warren.ui.view;

public interface WebViewAPI {
    interface MRAIDDelegate {}
}
