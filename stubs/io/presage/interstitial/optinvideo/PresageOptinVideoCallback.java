// Stand-in for the Ogury Presage SDK (not served): PresageOptinVideoCallback.
package io.presage.interstitial.optinvideo;

public interface PresageOptinVideoCallback {}
