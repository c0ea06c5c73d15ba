/*
 * Holds a string status and message plus two lists, data of MoreTypeProblemBean and allData of
 * MoreTypeAllProblemEntity, and is Parcelable so Android can pass it between components.
 * writeToParcel and the Parcel constructor must stay in step, handling status, then message, then
 * allData, in that order. The data list is neither written nor read, so an instance rebuilt from a
 * parcel has data set to null.
 */
package com.example.jlzg.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.jlzg.modle.Bean.MoreTypeProblemBean;
import com.example.jlzg.modle.entiy.MoreTypeAllProblemEntity;

import java.util.ArrayList;

public class MoreTypeProblemResponse implements Parcelable {

    public String status;
    public String message;
    public ArrayList<MoreTypeProblemBean> data;
    public ArrayList<MoreTypeAllProblemEntity> allData;

    @Override
    public String toString() {
        return "MoreTypeProblemResponse{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", allData=" + allData +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MoreTypeProblemBean> getData() {
        return data;
    }

    public ArrayList<MoreTypeAllProblemEntity> getAllData() {
        return allData;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, and reordering either side
     * misaligns the strings and the list. createTypedArrayList relies on
     * MoreTypeAllProblemEntity.CREATOR matching how each element was written.
     */
    protected MoreTypeProblemResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
        allData = in.createTypedArrayList(MoreTypeAllProblemEntity.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<MoreTypeProblemResponse> CREATOR = new Creator<MoreTypeProblemResponse>() {
        @Override
        public MoreTypeProblemResponse createFromParcel(Parcel in) {
            return new MoreTypeProblemResponse(in);
        }

        @Override
        public MoreTypeProblemResponse[] newArray(int size) {
            return new MoreTypeProblemResponse[size];
        }
    };

    /**
     * Returns 0 because nothing that needs special marshalling, such as a file descriptor, is
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        // writeTypedList writes a length prefix, or a null marker when allData is null, and
        // createTypedArrayList turns that marker back into null.
        dest.writeTypedList(allData);
    }
}
