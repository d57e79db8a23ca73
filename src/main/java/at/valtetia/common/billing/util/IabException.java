package at.valtetia.common.billing.util;

import app.billing.iab.IabResult;

public class IabException extends Exception {
    public IabResult error;

    public IabException(IabResult error) {
        this(error, null);
    }

    public IabException(int code, String message, Exception e) {
        this(new IabResult(code, message), e);
    }

    public IabException(int code, String message) {
        this(new IabResult(code, message));
    }

    public IabException(IabResult error, Exception e) {
        super(error.getMessage(), e);
        this.error = error;
    }

    public IabResult getError() {
        return this.error;
    }
}
