/*
 * Builds an update for the server with the ids recorded through updateView and updateLOL, plus the
 * language hl, the user id and the os value, which defaults to "android". Each list holds an id at
 * most once, because both add methods skip ids already present.
 */
package com.ixrito.app.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateRequest implements Serializable {
    public String hl = null;
    public String userid = null;
    public String os = "android";
    public List<String> viewItems = new ArrayList<>();
    /**
     * Unlike viewItems, this list starts null and is only created by the first updateLOL call with
     * a non-null id, so a request with no such ids sends it as null.
     */
    public List<String> lolItems = null;

    public UpdateRequest() {
    }

    public String getHl() {
        return hl;
    }

    public List<String> getLolItems() {
        return lolItems;
    }

    public String getOs() {
        return os;
    }

    public String getUserid() {
        return userid;
    }

    public List<String> getViewItems() {
        return viewItems;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public void setLolItems(List<String> lolItems) {
        this.lolItems = lolItems;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setViewItems(List<String> viewItems) {
        this.viewItems = viewItems;
    }

    @Override
    public String toString() {
        return "UpdateRequest{" +
                "hl='" + hl + '\'' +
                ", userid='" + userid + '\'' +
                ", os='" + os + '\'' +
                ", viewItems=" + viewItems +
                ", lolItems=" + lolItems +
                '}';
    }

    /**
     * Null ids are ignored, the list is created on demand and an id already present is not added
     * again. contains is a linear scan, so each call takes time in proportion to the list size.
     */
    public void updateLOL(String aId) {
        if (aId == null) {
            return;
        }

        if (lolItems == null) {
            lolItems = new ArrayList<>();
        }

        if (lolItems.contains(aId)) {
            return;
        }
        lolItems.add(aId);
    }

    /**
     * Follows the same rules as updateLOL; viewItems is null here only if setViewItems set it so.
     */
    public void updateView(String aId) {
        if (aId == null) {
            return;
        }

        if (viewItems == null) {
            viewItems = new ArrayList<>();
        }

        if (viewItems.contains(aId)) {
            return;
        }
        viewItems.add(aId);
    }
}
