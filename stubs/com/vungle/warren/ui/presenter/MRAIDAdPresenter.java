// Stand-in for the Vungle SDK 6.x (not served): MRAIDAdPresenter.
package com.vungle.warren.ui.presenter;

public class MRAIDAdPresenter {}
