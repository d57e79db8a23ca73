// Stand-in for the ironSource SDK (not served): VideoEventsListener.
package com.ironsource.sdk.controller;

public interface VideoEventsListener {}
