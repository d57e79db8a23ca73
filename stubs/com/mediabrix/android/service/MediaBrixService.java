// Stand-in for the MediaBrix SDK (not served; only its class is named): MediaBrixService.
package com.mediabrix.android.service;

public class MediaBrixService {}
