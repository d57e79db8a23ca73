// Stand-in for the LifeStreet Media SDK (not served): VideoPlayerActivity.
package com.lifestreet.android.lsmsdk;

public class VideoPlayerActivity {}
