// Stand-in for the Fyber SDK (not served): RewardedActionReporter.
package com.fyber.reporters;

public class RewardedActionReporter {}
