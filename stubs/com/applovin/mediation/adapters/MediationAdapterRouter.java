// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MediationAdapterRouter.
package com.applovin.mediation.adapters;

public class MediationAdapterRouter {}
