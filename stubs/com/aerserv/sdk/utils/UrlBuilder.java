// Stand-in for the AerServ SDK (not served; only its class is named): UrlBuilder.
package com.aerserv.sdk.utils;

public class UrlBuilder {}
