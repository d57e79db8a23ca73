// Stand-in for the Singular SDK (not served; only its class is named): Singular.
package net.singular.sdk;

public class Singular {}
