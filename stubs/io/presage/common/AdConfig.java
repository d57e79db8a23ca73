// Stand-in for the Ogury Presage SDK (not served): AdConfig.
package io.presage.common;

public class AdConfig {}
