/*
 * Parcelable record of one event item: five integer fields (repeatTotal, forward, zanTotal, id,
 * click) and three strings (publishDate, title, content). The only constructor reads from a
 * Parcel, and writeToParcel writes the same fields, so a record can be written into a Parcel and
 * restored on the other side. Fields are public and have getters but no setters.
 */
package com.example.jlzg.modle.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreEventDatasEntity implements Parcelable {
    public int repeatTotal;
    public int forward;
    public int zanTotal;
    public int id;
    public int click;
    public String publishDate;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "MoreEventDatasEntity{" +
                "repeatTotal=" + repeatTotal +
                ", forward=" + forward +
                ", zanTotal=" + zanTotal +
                ", id=" + id +
                ", click=" + click +
                ", publishDate='" + publishDate + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public int getRepeatTotal() {
        return repeatTotal;
    }

    public int getForward() {
        return forward;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public int getId() {
        return id;
    }

    public int getClick() {
        return click;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads mirror writeToParcel exactly: five readInt calls then three readString calls in the
     * same field order. A Parcel carries no field names, so swapping two reads of the same type
     * silently puts, say, the forward value into repeatTotal.
     */
    protected MoreEventDatasEntity(Parcel in) {
        repeatTotal = in.readInt();
        forward = in.readInt();
        zanTotal = in.readInt();
        id = in.readInt();
        click = in.readInt();
        publishDate = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format: repeatTotal, forward, zanTotal, id, click, publishDate, title,
        // content; change it only together with the Parcel constructor.
        dest.writeInt(repeatTotal);
        dest.writeInt(forward);
        dest.writeInt(zanTotal);
        dest.writeInt(id);
        dest.writeInt(click);
        dest.writeString(publishDate);
        dest.writeString(title);
        dest.writeString(content);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MoreEventDatasEntity> CREATOR = new Parcelable.Creator<MoreEventDatasEntity>() {
        @Override
        public MoreEventDatasEntity createFromParcel(Parcel in) {
            return new MoreEventDatasEntity(in);
        }

        @Override
        public MoreEventDatasEntity[] newArray(int size) {
            return new MoreEventDatasEntity[size];
        }
    };
}
