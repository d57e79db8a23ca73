// Stand-in for the Vungle publisher SDK 5.x (not served): VideoFullScreenAdActivity.
package com.vungle.publisher;

public class VideoFullScreenAdActivity {}
