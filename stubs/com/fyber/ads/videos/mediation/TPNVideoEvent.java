// Stand-in for the Fyber SDK (not served): TPNVideoEvent.
package com.fyber.ads.videos.mediation;

public enum TPNVideoEvent { Aborted, AdapterNotIntegrated, Closed, Finished, NoVideo, Started, Timeout }
