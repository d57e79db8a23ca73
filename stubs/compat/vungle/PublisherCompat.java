// Stand-in for the Vungle publisher compatibility layer (not served; only its class is named): PublisherCompat.
package compat.vungle;

public class PublisherCompat {}
