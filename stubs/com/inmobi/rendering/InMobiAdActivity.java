// Stand-in for the InMobi SDK (only its class is named): InMobiAdActivity.
package com.inmobi.rendering;

public class InMobiAdActivity {}
