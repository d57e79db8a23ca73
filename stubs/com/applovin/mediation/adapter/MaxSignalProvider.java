// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxSignalProvider.
package com.applovin.mediation.adapter;

public class MaxSignalProvider {}
