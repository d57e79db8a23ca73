// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MaxAdapterParametersImpl.
package com.applovin.impl.mediation;

public class MaxAdapterParametersImpl {}
