// Stand-in for the Vungle SDK 6.x (not served): WebAdPresenter.
package com.vungle.warren.presenter;

public class WebAdPresenter {}
