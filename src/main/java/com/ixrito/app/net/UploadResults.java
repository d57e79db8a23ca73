/*
 * Wraps the list of UploadResult entries returned by the server; the list starts empty, so
 * getUploads returns a non-null list unless setUploads was given null.
 */
package com.ixrito.app.net;

import java.util.ArrayList;
import java.util.List;

public class UploadResults {
    public List<UploadResult> uploads = new ArrayList<>();

    public UploadResults() {
    }

    public List<UploadResult> getUploads() {
        return uploads;
    }

    public void setUploads(List<UploadResult> uploads) {
        this.uploads = uploads;
    }

    @Override
    public String toString() {
        return "UploadResults{" +
                "uploads=" + uploads +
                '}';
    }
}
