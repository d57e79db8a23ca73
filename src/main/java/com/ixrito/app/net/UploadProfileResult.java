/*
 * Holds the outcome of uploading a profile image: a status checked against the STATUS_ constants,
 * the new avatar URL and an optional error message.
 */
package com.ixrito.app.net;

public class UploadProfileResult {
    public static final int STATUS_UPLOADED = 0;
    public static final int STATUS_GENERAL_ERROR = 1;
    public static final int STATUS_NOT_LOGGED_IN = 2;
    public static final int STATUS_FILE_WRONG = 3;
    public static final int STATUS_FILE_SIZE_TOO_SMALL = 4;

    /**
     * Starts as STATUS_GENERAL_ERROR, so a result that is never filled in reads as a failure
     * rather than as STATUS_UPLOADED, which is 0.
     */
    public int status = STATUS_GENERAL_ERROR;

    /**
     * Both strings stay null until they are set.
     */
    public String avatarUrl = null;
    public String errorMessage = null;

    public UploadProfileResult() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadProfileResult{" +
                "status=" + status +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
