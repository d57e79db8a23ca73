// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdapter.
package com.applovin.mediation.adapter;

public class MaxAdapter {}
