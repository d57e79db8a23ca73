/*
 * Parcelable holder for one vote item's id and content URL. Equality and hash both cover the two
 * fields and accept nulls, so two votes match when each field is equal or both are null. CREATOR
 * rebuilds votes through the parcel constructor.
 */
package com.cyrolia.voting.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vote implements Parcelable {

    public String id;

    public String contentUrl;

    public Vote() {}

    public String getContentUrl() {
        return contentUrl;
    }

    public String getId() {
        return id;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Vote.class != o.getClass()) return false;

        Vote vote = (Vote) o;

        if (id != null ? !id.equals(vote.id) : vote.id != null) return false;
        return contentUrl != null ? contentUrl.equals(vote.contentUrl) : vote.contentUrl == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "id='" + id + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contentUrl);
    }

    /**
     * Must read in the order writeToParcel writes: id, then contentUrl.
     */
    public Vote(Parcel in) {
        id = in.readString();
        contentUrl = in.readString();
    }

    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        public Vote createFromParcel(Parcel source) {
            return new Vote(source);
        }

        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
