/*
 * A VotingStatus that also carries the list of Vote items to show. Its parcel holds the parent's
 * fields followed by the typed item list. The parcel constructor reads them back in that order
 * through super(in) before rebuilding the list with Vote.CREATOR.
 */
package com.cyrolia.voting.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Voting extends VotingStatus implements Parcelable {

    public List<Vote> items;

    public Voting() {}

    public List<Vote> getItems() {
        return items;
    }

    public void setItems(List<Vote> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return super.toString() + "-> Voting{" +
                "items=" + items +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker and read back as null.
        dest.writeTypedList(this.items);
    }

    public Voting(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(Vote.CREATOR);
    }

    public static final Parcelable.Creator<Voting> CREATOR = new Parcelable.Creator<Voting>() {
        @Override
        public Voting createFromParcel(Parcel source) {
            return new Voting(source);
        }

        @Override
        public Voting[] newArray(int size) {
            return new Voting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
