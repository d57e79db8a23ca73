/*
 * Holds the server's answer to a comment request: a responseCode checked against the
 * RESPONSE_CODE_ constants and a cid string.
 */
package com.ixrito.app.net;

public class CommentResult {
    public static final int RESPONSE_CODE_GENERAL_ERROR = 0;
    public static final int RESPONSE_CODE_OK = 1;
    public static final int RESPONSE_CODE_NO_LOGIN = 2;
    public static final int RESPONSE_CODE_BANNED = 3;

    /**
     * The int default of 0 equals RESPONSE_CODE_GENERAL_ERROR, so a result whose code was never
     * set reads as an error.
     */
    public int responseCode;
    public String cid;

    @Override
    public String toString() {
        return "CommentResult{" +
                "responseCode=" + responseCode +
                ", cid='" + cid + '\'' +
                '}';
    }

    public String getCid() {
        return cid;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setCid(String id) {
        this.cid = id;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
