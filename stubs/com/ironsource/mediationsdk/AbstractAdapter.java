// Stand-in for the ironSource mediation SDK (not served): AbstractAdapter.
package com.ironsource.mediationsdk;

public abstract class AbstractAdapter {}
