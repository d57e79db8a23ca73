// Stand-in for the Smaato SOMA SDK (not served; only its class is named): Values.
package com.smaato.soma.bannerutilities.constant;

public class Values {}
