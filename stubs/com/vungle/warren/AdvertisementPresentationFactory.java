// Stand-in for the Vungle SDK 6.x (not served): AdvertisementPresentationFactory.
package com.vungle.warren;

public class AdvertisementPresentationFactory {}
