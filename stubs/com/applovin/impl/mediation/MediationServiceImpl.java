// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MediationServiceImpl.
package com.applovin.impl.mediation;

public class MediationServiceImpl {}
