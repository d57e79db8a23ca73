// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxSignalCollectionListener.
package com.applovin.mediation.adapter.listeners;

public class MaxSignalCollectionListener {}
