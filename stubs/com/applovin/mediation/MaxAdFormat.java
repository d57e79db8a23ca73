// Stand-in for the AppLovin MAX mediation SDK (not served in a fitting version): MaxAdFormat.
package com.applovin.mediation;

public class MaxAdFormat {}
