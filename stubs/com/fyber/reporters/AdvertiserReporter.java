// Stand-in for the Fyber SDK (not served): AdvertiserReporter.
package com.fyber.reporters;

public class AdvertiserReporter {}
