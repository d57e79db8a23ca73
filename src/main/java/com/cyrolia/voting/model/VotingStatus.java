/*
 * Parcelable status from the voting flow: a result code, a rank, a more-votes flag and an optional
 * waiting time. The status codes and more-votes codes are separate sets that share values, with
 * STATUS_OK and MORE_VOTES_AVAILABLE both 1. Voting extends this class and writes its items after
 * these four fields, so the order here fixes the layout of both parcels.
 */
package com.cyrolia.voting.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class VotingStatus implements Parcelable {

    public static final int STATUS_ERROR = 0;

    public static final int STATUS_OK = 1;

    public static final int MORE_VOTES_AVAILABLE = 1;
    public static final int MORE_VOTES_NOT_AVAILABLE = 0;

    public int status;

    /**
     * Starts at -1 until set; moreVotes starts at 0, which equals MORE_VOTES_NOT_AVAILABLE.
     */
    public int rank = -1;

    public int moreVotes = 0;

    public Date waitingTime;

    public VotingStatus() {}

    public int getMoreVotes() {
        return moreVotes;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public Date getWaitingTime() {
        return waitingTime;
    }

    public void setMoreVotes(int moreVotes) {
        this.moreVotes = moreVotes;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWaitingTime(Date waitingTime) {
        this.waitingTime = waitingTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VotingStatus{" +
                "status=" + status +
                ", rank=" + rank +
                ", moreVotes=" + moreVotes +
                ", waitingTime=" + waitingTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.rank);
        dest.writeInt(this.moreVotes);
        // A missing waiting time is stored as -1 milliseconds, and the parcel constructor turns -1
        // back into null.
        dest.writeLong(this.waitingTime != null ? this.waitingTime.getTime() : -1);
    }

    public VotingStatus(Parcel in) {
        this.status = in.readInt();
        this.rank = in.readInt();
        this.moreVotes = in.readInt();
        long tmpWaitingTime = in.readLong();
        this.waitingTime = tmpWaitingTime == -1 ? null : new Date(tmpWaitingTime);
    }

    public static final Parcelable.Creator<VotingStatus> CREATOR = new Parcelable.Creator<VotingStatus>() {
        @Override
        public VotingStatus createFromParcel(Parcel source) {
            return new VotingStatus(source);
        }

        @Override
        public VotingStatus[] newArray(int size) {
            return new VotingStatus[size];
        }
    };
}
