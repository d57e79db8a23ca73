// Stand-in for the Vungle SDK 6.x (not served): VungleApiClient.
package com.vungle.warren;

public class VungleApiClient {}
