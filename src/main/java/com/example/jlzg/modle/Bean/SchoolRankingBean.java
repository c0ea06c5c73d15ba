/*
 * Ranking group with a name and a list of MoreSchoolRankingEntity rows, made Parcelable so it can
 * be written into and restored from an Android Parcel.
 */
package com.example.jlzg.modle.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.jlzg.modle.entiy.MoreSchoolRankingEntity;

import java.util.ArrayList;

public class SchoolRankingBean implements Parcelable {
    public String name;
    public ArrayList<MoreSchoolRankingEntity> data;

    @Override
    public String toString() {
        return "SchoolRankingBean{" +
                "name='" + name + '\'' +
                ", data=" + data +
                '}';
    }

    public String getName() {
        return name;
    }

    public ArrayList<MoreSchoolRankingEntity> getData() {
        return data;
    }

    /**
     * Reads in the order writeToParcel writes, name first then the typed list; changing the order
     * on one side only misreads the data.
     */
    protected SchoolRankingBean(Parcel in) {
        name = in.readString();
        data = in.createTypedArrayList(MoreSchoolRankingEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeTypedList writes the list size then each element; a null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(data);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns a null-filled array of
     * the requested size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SchoolRankingBean> CREATOR = new Parcelable.Creator<SchoolRankingBean>() {
        @Override
        public SchoolRankingBean createFromParcel(Parcel in) {
            return new SchoolRankingBean(in);
        }

        @Override
        public SchoolRankingBean[] newArray(int size) {
            return new SchoolRankingBean[size];
        }
    };
}
