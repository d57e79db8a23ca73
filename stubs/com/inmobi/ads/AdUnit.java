// Stand-in for the InMobi SDK (served only as 7.2.7, whose internals differ from the callers'): AdUnit.
package com.inmobi.ads;

public class AdUnit {
    public enum AdCreativeType { AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN, AD_CREATIVE_TYPE_VIDEO, AD_CREATIVE_TYPE_DISPLAY }

    public enum AdMarkupType { AD_MARKUP_TYPE_INM_HTML, AD_MARKUP_TYPE_INM_JSON, AD_MARKUP_TYPE_UNKNOWN }
}
