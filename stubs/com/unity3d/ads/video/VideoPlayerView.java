// Stand-in for the Unity Ads SDK (not served): VideoPlayerView.
package com.unity3d.ads.video;

public class VideoPlayerView {}
