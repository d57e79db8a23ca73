// Stand-in for the Millennial Media SDK (not served): AdMetadata.
package com.millennialmedia.internal;

public class AdMetadata {}
