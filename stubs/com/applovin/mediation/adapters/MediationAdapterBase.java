// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MediationAdapterBase.
package com.applovin.mediation.adapters;

public class MediationAdapterBase {}
