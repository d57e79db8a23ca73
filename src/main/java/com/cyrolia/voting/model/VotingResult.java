/*
 * Parcelable record of a uid, an hl string and four string lists named up, down, skip and report.
 * The lists start empty, so getters return a non-null list unless a setter or the parcel
 * constructor stores null. writeToParcel and the parcel constructor handle the six fields in one
 * fixed order, uid and hl first, then the lists. Both must change together, or fields are read
 * into the wrong places.
 */
package com.cyrolia.voting.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VotingResult implements Parcelable {

    public String uid;

    public String hl;

    public List<String> up = new ArrayList<>();

    public List<String> down = new ArrayList<>();

    public List<String> skip = new ArrayList<>();

    public List<String> report = new ArrayList<>();

    public VotingResult() {}

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public List<String> getUp() {
        return up;
    }

    public void setUp(List<String> up) {
        this.up = up;
    }

    public List<String> getDown() {
        return down;
    }

    public void setDown(List<String> down) {
        this.down = down;
    }

    public List<String> getSkip() {
        return skip;
    }

    public void setSkip(List<String> skip) {
        this.skip = skip;
    }

    public List<String> getReport() {
        return report;
    }

    public void setReport(List<String> report) {
        this.report = report;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VotingResult{" +
                "uid='" + uid + '\'' +
                ", hl='" + hl + '\'' +
                ", up=" + up +
                ", down=" + down +
                ", skip=" + skip +
                ", report=" + report +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.hl);
        dest.writeStringList(this.up);
        dest.writeStringList(this.down);
        dest.writeStringList(this.skip);
        dest.writeStringList(this.report);
    }

    /**
     * Replaces the empty defaults with lists read from the parcel; a list written as null comes
     * back as null.
     */
    public VotingResult(Parcel in) {
        this.uid = in.readString();
        this.hl = in.readString();
        this.up = in.createStringArrayList();
        this.down = in.createStringArrayList();
        this.skip = in.createStringArrayList();
        this.report = in.createStringArrayList();
    }

    public static final Parcelable.Creator<VotingResult> CREATOR = new Parcelable.Creator<VotingResult>() {
        @Override
        public VotingResult createFromParcel(Parcel source) {
            return new VotingResult(source);
        }

        @Override
        public VotingResult[] newArray(int size) {
            return new VotingResult[size];
        }
    };
}
