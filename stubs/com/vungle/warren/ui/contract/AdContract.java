// Stand-in for the Vungle SDK 6.x (not served): AdContract.
package com.vungle.warren.ui.contract;

public interface AdContract {
    interface AdvertisementPresenter {
        interface EventListener {}
    }
}
