// Stand-in for the Vungle SDK 6.x (not served): Report.
package com.vungle.warren.model;

public class Report {}
