// Stand-in for the Vungle publisher SDK 5.x (not served): EventListener.
package com.vungle.publisher;

public interface EventListener {}
