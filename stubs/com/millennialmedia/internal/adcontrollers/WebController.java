// Stand-in for the Millennial Media SDK (not served): WebController.
package com.millennialmedia.internal.adcontrollers;

public class WebController {}
