// Stand-in for the Tapjoy SDK (not served): ActionHandler.
package com.tapjoy.mraid.view;

public class ActionHandler {}
