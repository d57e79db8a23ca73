// Stand-in for the Vungle SDK 6.x (not served): LocalAdContract.
package com.vungle.warren.ui.contract;

public interface LocalAdContract {
    interface LocalPresenter {}

    interface LocalView {}
}
