// Stand-in for the Vungle SDK 6.x (not served): LocalAdPresenter.
package com.vungle.warren.ui.presenter;

public class LocalAdPresenter {}
