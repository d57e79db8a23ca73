package at.valtetia.common.billing.util;

public class Base64DecoderException extends Exception {
    public static final long serialVersionUID = 1L;

    public Base64DecoderException(String msg) {
        super(msg);
    }

    public Base64DecoderException() {}
}
