/*
 * Carries one school's ranking row, two counts and a school name, and lets Android pass it between
 * components as a Parcel. writeToParcel writes negativeNum, then num, then schoolName. The
 * protected constructor reads them back in that same order, and CREATOR calls it to rebuild each
 * object. Only getters are public, so values are set only by reading a Parcel.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreSchoolRankingEntity implements Parcelable {

    private int negativeNum;
    private int num;
    private String  schoolName;

    /**
     * The reads must match writeToParcel's order of int, int, string; a reordering on one side
     * alone would put num into negativeNum.
     */
    protected MoreSchoolRankingEntity(Parcel in) {
        negativeNum = in.readInt();
        num = in.readInt();
        schoolName = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild objects, and newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<MoreSchoolRankingEntity> CREATOR = new Creator<MoreSchoolRankingEntity>() {
        @Override
        public MoreSchoolRankingEntity createFromParcel(Parcel in) {
            return new MoreSchoolRankingEntity(in);
        }

        @Override
        public MoreSchoolRankingEntity[] newArray(int size) {
            return new MoreSchoolRankingEntity[size];
        }
    };

    @Override
    public String toString() {
        return "SchoolRankingEntity{" +
                "negativeNum=" + negativeNum +
                ", num=" + num +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }

    public int getNegativeNum() {
        return negativeNum;
    }

    public int getNum() {
        return num;
    }

    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(negativeNum);
        dest.writeInt(num);
        dest.writeString(schoolName);
    }
}
