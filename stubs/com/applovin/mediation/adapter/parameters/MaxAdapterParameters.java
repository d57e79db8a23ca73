// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdapterParameters.
package com.applovin.mediation.adapter.parameters;

public class MaxAdapterParameters {}
