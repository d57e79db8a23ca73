// Stand-in for the MobFox SDK (not served; only its class is named): MobFoxReport.
package com.mobfox.sdk.logging;

public class MobFoxReport {}
