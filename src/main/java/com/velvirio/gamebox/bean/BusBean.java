/*
 * Holds a single tag string and implements Parcelable, so an instance can be flattened into a
 * Parcel and rebuilt from it through CREATOR.
 */
package com.velvirio.gamebox.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusBean implements Parcelable{

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BusBean(){}

    /**
     * Reads tag from the same position where writeToParcel wrote it, so any field added later must
     * be written and read in the same order.
     */
    protected BusBean(Parcel in) {
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusBean> CREATOR = new Creator<BusBean>() {
        @Override
        public BusBean createFromParcel(Parcel in) {
            return new BusBean(in);
        }

        @Override
        public BusBean[] newArray(int size) {
            return new BusBean[size];
        }
    };
}
