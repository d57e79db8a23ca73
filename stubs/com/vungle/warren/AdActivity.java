// Stand-in for the Vungle SDK 6.x (not served): AdActivity.
package com.vungle.warren;

public class AdActivity {}
