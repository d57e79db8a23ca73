// Stand-in for the Vungle publisher SDK 5.x (not served): FlexViewAdActivity.
package com.vungle.publisher;

public class FlexViewAdActivity {}
