// Stand-in for the Fyber SDK (not served): TPNVideoValidationResult.
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult { AdapterNotIntegrated, DiskError, Error, NetworkError, NoVideoAvailable, Success, Timeout }
