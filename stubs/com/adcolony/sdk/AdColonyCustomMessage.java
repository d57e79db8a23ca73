// Stand-in for the AdColony SDK (not served): AdColonyCustomMessage.
package com.adcolony.sdk;

public class AdColonyCustomMessage {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
