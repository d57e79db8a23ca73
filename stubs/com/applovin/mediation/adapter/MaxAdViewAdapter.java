// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdViewAdapter.
package com.applovin.mediation.adapter;

public class MaxAdViewAdapter {}
