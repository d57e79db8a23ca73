// Stand-in for the Vungle SDK 6.x (not served): AdvertisementPresenter.
package com.vungle.warren.presenter;

public class AdvertisementPresenter {}
