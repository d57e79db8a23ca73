package at.valtetia.common.billing.util;

import app.lib.billing.core.result.ListenerCallback;

public class IabException extends Exception {
    public ListenerCallback error;

    public IabException(ListenerCallback error) {
        this(error, null);
    }

    public IabException(int code, String message, Exception e) {
        this(new ListenerCallback(code, message), e);
    }

    public IabException(int code, String message) {
        this(new ListenerCallback(code, message));
    }

    public IabException(ListenerCallback error, Exception e) {
        super(error.getMessage(), e);
        this.error = error;
    }

    public ListenerCallback getError() {
        return this.error;
    }
}
