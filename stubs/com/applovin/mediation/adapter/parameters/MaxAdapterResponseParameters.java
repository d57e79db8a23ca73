// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdapterResponseParameters.
package com.applovin.mediation.adapter.parameters;

public class MaxAdapterResponseParameters {}
