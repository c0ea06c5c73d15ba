/*
 * Holds a theme label and its count as strings and makes the pair Parcelable. writeToParcel writes
 * themeLabel then num, and the protected constructor reads them in the same order when CREATOR
 * rebuilds an object. Its toString begins with "TypeAllProblem".
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

//更多，所有问题，类型
public class MoreTypeAllProblemEntity implements Parcelable {
    public String themeLabel;
    public String num;

    @Override
    public String toString() {
        return "TypeAllProblem{" +
                "themeLabel='" + themeLabel + '\'' +
                ", num='" + num + '\'' +
                '}';
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    public String getNum() {
        return num;
    }

    /**
     * Reads themeLabel and then num; this must stay in step with writeToParcel.
     */
    protected MoreTypeAllProblemEntity(Parcel in) {
        themeLabel = in.readString();
        num = in.readString();
    }

    /**
     * Android uses this field to rebuild single objects and to size arrays of them.
     */
    public static final Creator<MoreTypeAllProblemEntity> CREATOR = new Creator<MoreTypeAllProblemEntity>() {
        @Override
        public MoreTypeAllProblemEntity createFromParcel(Parcel in) {
            return new MoreTypeAllProblemEntity(in);
        }

        @Override
        public MoreTypeAllProblemEntity[] newArray(int size) {
            return new MoreTypeAllProblemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeLabel);
        dest.writeString(num);
    }
}
