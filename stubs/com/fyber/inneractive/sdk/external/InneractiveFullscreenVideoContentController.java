// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveFullscreenVideoContentController.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController extends InneractiveContentController {}
