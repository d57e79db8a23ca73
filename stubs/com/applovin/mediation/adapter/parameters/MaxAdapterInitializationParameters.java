// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdapterInitializationParameters.
package com.applovin.mediation.adapter.parameters;

public class MaxAdapterInitializationParameters {}
