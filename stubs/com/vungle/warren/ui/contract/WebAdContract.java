// Stand-in for the Vungle SDK 6.x (not served): WebAdContract.
package com.vungle.warren.ui.contract;

public interface WebAdContract {
    interface WebAdPresenter {}

    interface WebAdView {}
}
