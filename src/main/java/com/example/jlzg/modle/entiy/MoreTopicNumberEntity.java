/*
 * Holds an opinion label and its count, both as strings, and makes them Parcelable. writeToParcel
 * writes opinion then num, and the protected constructor reads them in that order for CREATOR.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreTopicNumberEntity implements Parcelable {
    public String opinion;
    /**
     * Kept as a String rather than an int, so callers must parse it before doing any arithmetic.
     */
    public String num;

    public String getOpinion() {
        return opinion;
    }

    public String getNum() {
        return num;
    }

    @Override
    public String toString() {
        return "MoreTopicNumberEntity{" +
                "opinion='" + opinion + '\'' +
                ", num='" + num + '\'' +
                '}';
    }

    /**
     * Returns the same static CREATOR instance that Android uses.
     */
    public static Creator<MoreTopicNumberEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads opinion first and then num, matching the order in writeToParcel below; swapping only
     * one side would exchange the two values.
     */
    protected MoreTopicNumberEntity(Parcel in) {
        opinion = in.readString();
        num = in.readString();
    }

    public static final Creator<MoreTopicNumberEntity> CREATOR = new Creator<MoreTopicNumberEntity>() {
        @Override
        public MoreTopicNumberEntity createFromParcel(Parcel in) {
            return new MoreTopicNumberEntity(in);
        }

        @Override
        public MoreTopicNumberEntity[] newArray(int size) {
            return new MoreTopicNumberEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opinion);
        dest.writeString(num);
    }
}
