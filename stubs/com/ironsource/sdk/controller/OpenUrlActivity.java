// Stand-in for the ironSource SDK (not served): OpenUrlActivity.
package com.ironsource.sdk.controller;

public class OpenUrlActivity {}
