// Stand-in for the Vungle publisher SDK 5.x (not served): MraidFullScreenAdActivity.
package com.vungle.publisher;

public class MraidFullScreenAdActivity {}
