// Stand-in for the ironSource SDK (not served): ControllerActivity.
package com.ironsource.sdk.controller;

public class ControllerActivity {}
