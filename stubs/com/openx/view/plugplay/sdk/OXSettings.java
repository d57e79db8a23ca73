// Stand-in for the OpenX SDK (not served; only its class is named): OXSettings.
package com.openx.view.plugplay.sdk;

public class OXSettings {}
