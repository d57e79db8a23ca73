// Stand-in for the ironSource SDK (not served): WebController.
package com.ironsource.sdk.controller;

public class WebController {
    private VideoEventsListener videoEventsListener;

    public void setVideoEventsListener(VideoEventsListener listener) {
        videoEventsListener = listener;
    }
}
