// Stand-in for the Fyber SDK (not served): Reporter.
package com.fyber.reporters;

public class Reporter {}
