/*
 * Holds one batch of content from the server: a list of ImageItem entries, a list of comments and
 * a returnCode that is compared with STATUS_SUCCESS or STATUS_NO_MORE_ITEMS. Both lists start
 * empty rather than null. The class implements Serializable, so instances can be written and read
 * as a whole.
 */
package com.ixrito.app.net;

import com.ixrito.app.net.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentResult implements Serializable {
    public final static int STATUS_SUCCESS = 101;
    public final static int STATUS_NO_MORE_ITEMS = 201;
    public List<ImageItem> items = new ArrayList<>();
    public List<ImageItem.Comment> comments = new ArrayList<>();
    public int returnCode;

    public ContentResult() {
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to someItems show
     * through items; comments keeps its empty default.
     */
    public ContentResult(List<ImageItem> someItems, int aStatus) {
        this.items = someItems;
        this.returnCode = aStatus;
    }

    /**
     * Searches items, not comments, with a linear scan. It compares each non-null ImageItem's
     * getId with equals and returns the first match; a null list, a null id or no match gives
     * null.
     */
    public ImageItem getCommentById(String id) {
        if (items != null && id != null) {
            final int listSize = items.size();
            for (int i = 0; i < listSize; i++) {
                ImageItem item = items.get(i);
                if (item != null && item.getId() != null && item.getId().equals(id)) {
                    return item;
                }
            }
        }

        return null;
    }

    public List<ImageItem.Comment> getComments() {
        return comments;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setComments(List<ImageItem.Comment> comments) {
        this.comments = comments;
    }

    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "ContentResult{" +
                "items=" + items +
                ", comments=" + comments +
                ", returnCode=" + returnCode +
                '}';
    }
}
