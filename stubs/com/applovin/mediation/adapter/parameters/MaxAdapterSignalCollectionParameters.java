// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdapterSignalCollectionParameters.
package com.applovin.mediation.adapter.parameters;

public class MaxAdapterSignalCollectionParameters {}
