// Stand-in for the Millennial Media SDK (not served): LightboxController.
package com.millennialmedia.internal.adcontrollers;

public class LightboxController {
    public static class LightboxAd {}
}
