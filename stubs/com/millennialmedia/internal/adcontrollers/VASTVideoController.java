// Stand-in for the Millennial Media SDK (not served): VASTVideoController.
package com.millennialmedia.internal.adcontrollers;

public class VASTVideoController {}
