// Stand-in for the InMobi SDK (served only as 7.2.7, whose internals differ from the callers'): AdContainer.
package com.inmobi.ads;

public class AdContainer {
    public static class EventType {}

    public static class RenderingProperties {
        public enum PlacementType { PLACEMENT_TYPE_INLINE, PLACEMENT_TYPE_FULLSCREEN }
    }

    private Object dataModel;

    public Object getDataModel() {
        return dataModel;
    }
}
