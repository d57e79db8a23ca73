// Stand-in for the Millennial Media SDK (not served): AdController.
package com.millennialmedia.internal.adcontrollers;

public class AdController {}
