// Stand-in for the Fyber SDK (not served): InstallReporter.
package com.fyber.reporters;

public class InstallReporter {}
