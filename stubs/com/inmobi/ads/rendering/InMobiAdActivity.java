// Stand-in for the InMobi SDK (only its class is named): InMobiAdActivity.
package com.inmobi.ads.rendering;

public class InMobiAdActivity {}
