// Stand-in for Huawei Scan Kit's HmsScan: one decoded code (its raw text, the text to show, and
// its type), handed on in Intents.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public final String originalValue;
    public final String showResult;
    public final int scanType;

    public HmsScan(String originalValue, String showResult, int scanType) {
        this.originalValue = originalValue;
        this.showResult = showResult;
        this.scanType = scanType;
    }

    public String getOriginalValue() { return originalValue; }

    public String getShowResult() { return showResult; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeString(showResult);
        dest.writeInt(scanType);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readString(), in.readString(), in.readInt()); }

        @Override public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
