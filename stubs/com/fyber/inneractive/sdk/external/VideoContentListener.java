// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): VideoContentListener.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener extends InneractiveContentController.EventsListener {}
