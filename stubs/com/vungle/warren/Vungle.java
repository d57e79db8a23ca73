// Stand-in for the Vungle SDK 6.x (not served): Vungle.
package com.vungle.warren;

public class Vungle {}
