/*
 * Parcelable pair of an event id and an event title, both strings with getters; the only
 * constructor restores them from a Parcel written by writeToParcel.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreEventEventsEntity implements Parcelable {
    public String event_id;
    public String event_title;

    @Override
    public String toString() {
        return "MoreEventEventsEntity{" +
                "event_id='" + event_id + '\'' +
                ", event_title='" + event_title + '\'' +
                '}';
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_title() {
        return event_title;
    }

    /**
     * Reads event_id then event_title, matching the write order; either may come back null, since
     * writeString accepts null.
     */
    protected MoreEventEventsEntity(Parcel in) {
        event_id = in.readString();
        event_title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_id);
        dest.writeString(event_title);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MoreEventEventsEntity> CREATOR = new Parcelable.Creator<MoreEventEventsEntity>() {
        @Override
        public MoreEventEventsEntity createFromParcel(Parcel in) {
            return new MoreEventEventsEntity(in);
        }

        @Override
        public MoreEventEventsEntity[] newArray(int size) {
            return new MoreEventEventsEntity[size];
        }
    };
}
