/*
 * Parcelable wrapper around CBean so the balances can travel in an Intent. The outer object writes
 * c as a nested Parcelable, and CBean writes its three strings in turn. Both halves must change
 * together.
 */
package com.velvirio.gamebox.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coin balances. Handed to TiXianActivity as a Parcelable extra. money and gold are text;
 * ptb_recover is a number sent as text.
 */
public class CheckPtbResult implements Parcelable {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * The no-arg constructor leaves c null, for parsers that set the fields directly.
     */
    public CheckPtbResult() {}

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected CheckPtbResult(Parcel in) {
        // readParcelable needs CBean's class loader to find its CREATOR. A null c written earlier
        // comes back as null.
        c = in.readParcelable(CBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public
     * static final.
     */
    public static final Creator<CheckPtbResult> CREATOR = new Creator<CheckPtbResult>() {
        @Override
        public CheckPtbResult createFromParcel(Parcel in) {
            return new CheckPtbResult(in);
        }

        @Override
        public CheckPtbResult[] newArray(int size) {
            return new CheckPtbResult[size];
        }
    };

    public static class CBean implements Parcelable {

        private String money;
        private String gold;
        private String ptb_recover;

        public String getMoney() {
            return money;
        }

        public String getGold() {
            return gold;
        }

        public String getPtb_recover() {
            return ptb_recover;
        }

        public CBean() {}

        /**
         * The order money, gold, ptb_recover must match writeToParcel below; swapping two reads
         * would put the gold value into money.
         */
        protected CBean(Parcel in) {
            money = in.readString();
            gold = in.readString();
            ptb_recover = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(money);
            dest.writeString(gold);
            dest.writeString(ptb_recover);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CBean> CREATOR = new Creator<CBean>() {
            @Override
            public CBean createFromParcel(Parcel in) {
                return new CBean(in);
            }

            @Override
            public CBean[] newArray(int size) {
                return new CBean[size];
            }
        };
    }
}
