/*
 * Row data made of an integer image id, a display text and a show flag, all set by the
 * three-argument constructor and exposed through getters and setters. The class declares
 * Parcelable, with the usual CREATOR and describeContents.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe：更多下拉刷新适配器的entity
 */
public class MoreEntity implements Parcelable {
    public int idImg;
    public String showTv;
    public boolean isShow;

    public MoreEntity(int idImg, String showTv, boolean isShow) {
        this.idImg = idImg;
        this.showTv = showTv;
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "MoreEntity{" +
                "idImg=" + idImg +
                ", showTv='" + showTv + '\'' +
                ", isShow=" + isShow +
                '}';
    }

    public int getIdImg() {
        return idImg;
    }

    public void setIdImg(int idImg) {
        this.idImg = idImg;
    }

    public String getShowTv() {
        return showTv;
    }

    public void setShowTv(String showTv) {
        this.showTv = showTv;
    }

    /**
     * JavaBeans boolean naming: the getter is isShow() and the setter setShow(), both backed by
     * the field isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Constructor used by CREATOR to rebuild an instance from a Parcel.
     */
    protected MoreEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @SuppressWarnings("unused")
    public static final Creator<MoreEntity> CREATOR = new Creator<MoreEntity>() {
        @Override
        public MoreEntity createFromParcel(Parcel in) {
            return new MoreEntity(in);
        }

        @Override
        public MoreEntity[] newArray(int size) {
            return new MoreEntity[size];
        }
    };
}
