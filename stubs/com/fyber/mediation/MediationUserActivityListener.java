// Stand-in for the Fyber SDK (not served): MediationUserActivityListener.
package com.fyber.mediation;

public interface MediationUserActivityListener {}
