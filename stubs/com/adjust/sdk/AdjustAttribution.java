// Stand-in for the Adjust attribution SDK (stand-in: nothing is sent): AdjustAttribution.
package com.adjust.sdk;

public class AdjustAttribution {}
