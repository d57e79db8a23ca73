// Stand-in for the ironSource mediation SDK (not served): OfferwallListener.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {}
