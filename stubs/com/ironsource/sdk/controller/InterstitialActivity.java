// Stand-in for the ironSource SDK (not served): InterstitialActivity.
package com.ironsource.sdk.controller;

public class InterstitialActivity {}
