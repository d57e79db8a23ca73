/*
 * Holds the server's status for one upload, with its id, upid and any reject message and code, and
 * turns a status into text for display. The STATUS_ values 0 to 9 cover an upload's states through
 * review, release and rejection. getStateAsString maps them to string resources, and several
 * statuses share one text.
 */
package com.ixrito.app.net;

import android.content.Context;

import com.ixrito.app.R;

public class UploadResult {

    public static final int STATUS_UPLOADED = 0;
    public static final int STATUS_GENERAL_ERROR = 1;
    public static final int STATUS_DUBLICATE_FILE = 2;
    public static final int STATUS_REVIEW_COMPLETED = 3;
    public static final int STATUS_UPLOAD_REJECTED = 4;
    public static final int STATUS_RELEASED = 5;
    public static final int STATUS_NOT_FOUND = 6;
    public static final int STATUS_UNRELEASED_BACKINREVIEW = 7;
    public static final int STATUS_UNRELEASED = 8;
    public static final int STATUS_INVALID_FILE = 9;

    /**
     * 0 would mean STATUS_UPLOADED, so the default of STATUS_GENERAL_ERROR (1) makes a result that
     * is never filled in read as an error.
     */
    public int status = STATUS_GENERAL_ERROR;

    public String id = null;
    public String upid = null;
    public String rejectmsg = null;
    /**
     * Defaults to 0; this class does not interpret rejectcode values.
     */
    public int rejectcode = 0;

    public UploadResult() {

    }
    public String getId() {
        return id;
    }

    public int getRejectcode() {
        return rejectcode;
    }

    public String getRejectmsg() {
        return rejectmsg;
    }

    public int getStatus() {
        return status;
    }

    public String getUpid() {
        return upid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRejectcode(int rejectcode) {
        this.rejectcode = rejectcode;
    }

    public void setRejectmsg(String rejectmsg) {
        this.rejectmsg = rejectmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "status=" + status +
                ", id='" + id + '\'' +
                ", upid='" + upid + '\'' +
                ", rejectmsg='" + rejectmsg + '\'' +
                ", rejectcode=" + rejectcode +
                '}';
    }

    /**
     * Maps one of the STATUS_ values to its display text.
     */
    public static String getStateAsString(Context aContext, int status) {
        // Uploaded and back-in-review share the waiting-for-review text; general error and
        // duplicate file both give the error text; rejected and unreleased share the rejected
        // text. For example, status 7 gives upload_status_waiting_for_review and status 8 gives
        // upload_status_rejected.
        switch (status) {
            case STATUS_UPLOADED:
            case STATUS_UNRELEASED_BACKINREVIEW:
                return aContext.getString(R.string.upload_status_waiting_for_review);
            case STATUS_GENERAL_ERROR:
                return aContext.getString(R.string.upload_status_error);
            case STATUS_DUBLICATE_FILE:
                return aContext.getString(R.string.upload_status_error);
            case STATUS_REVIEW_COMPLETED:
                return aContext.getString(R.string.upload_status_accepted);
            case STATUS_UPLOAD_REJECTED:
                return aContext.getString(R.string.upload_status_rejected);
            case STATUS_RELEASED:
                return aContext.getString(R.string.upload_status_released);
            case STATUS_NOT_FOUND:
                return aContext.getString(R.string.upload_status_not_found);
            case STATUS_UNRELEASED:
                return aContext.getString(R.string.upload_status_rejected);
        }
        // Reached by every status without a case, such as STATUS_INVALID_FILE (9) or a negative
        // value, which all show the error text.
        return aContext.getString(R.string.upload_status_error);
    }
}
