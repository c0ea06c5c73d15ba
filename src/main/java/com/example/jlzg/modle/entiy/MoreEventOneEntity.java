/*
 * Parcelable record of one event's details: description, date, title, risk and drift, all strings
 * with getters and no setters. The only constructor reads these from a Parcel in the same order
 * writeToParcel writes them, so an instance can be written into a Parcel and rebuilt from it.
 * Every field is a String, so the values are stored as text without parsing.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreEventOneEntity implements Parcelable {
    public String event_desc;
    public String event_date;
    public String event_title;
    public String risk;
    public String drift;

    @Override
    public String toString() {
        return "MoreEventOneEntity{" +
                "event_desc='" + event_desc + '\'' +
                ", event_date='" + event_date + '\'' +
                ", event_title='" + event_title + '\'' +
                ", risk='" + risk + '\'' +
                ", drift='" + drift + '\'' +
                '}';
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getRisk() {
        return risk;
    }

    public String getDrift() {
        return drift;
    }

    /**
     * Five readString calls in the order event_desc, event_date, event_title, risk, drift; since
     * all are strings, a reordering on either side shifts values into the wrong fields without any
     * error.
     */
    protected MoreEventOneEntity(Parcel in) {
        event_desc = in.readString();
        event_date = in.readString();
        event_title = in.readString();
        risk = in.readString();
        drift = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the read order in the Parcel constructor.
        dest.writeString(event_desc);
        dest.writeString(event_date);
        dest.writeString(event_title);
        dest.writeString(risk);
        dest.writeString(drift);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MoreEventOneEntity> CREATOR = new Parcelable.Creator<MoreEventOneEntity>() {
        @Override
        public MoreEventOneEntity createFromParcel(Parcel in) {
            return new MoreEventOneEntity(in);
        }

        @Override
        public MoreEventOneEntity[] newArray(int size) {
            return new MoreEventOneEntity[size];
        }
    };
}
