// Stand-in for the Millennial Media SDK (not served): TestInfo.
package com.millennialmedia;

public class TestInfo {}
