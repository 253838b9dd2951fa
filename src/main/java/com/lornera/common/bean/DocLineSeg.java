/*
 * A line segment stored as a flat list of integer coordinates that can be passed between Android
 * components as a Parcelable. writeToParcel writes only the list. The Parcel constructor, reached
 * through CREATOR, reads it back with the Integer class loader, so both sides must stay limited to
 * that single list.
 */
package com.lornera.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class DocLineSeg implements Parcelable {
    private ArrayList<Integer> coords;

    public DocLineSeg() {
        this.coords = new ArrayList<>();
    }

    public ArrayList<Integer> getCoords() {
        return coords;
    }

    public DocLineSeg setCoords(ArrayList<Integer> coords) {
        this.coords = coords;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "coords=" + coords +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写入Parcel对象的顺序应该与读取的顺序一致
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeList records each element's type, which is why the reading side has to supply a
        // class loader.
        dest.writeList(this.coords);
    }

    // 接收一个包含自己对象的Parcel并返回包含自己数据信息的对象
    public static final Parcelable.Creator<DocLineSeg> CREATOR = new Parcelable.Creator<DocLineSeg>() {

        @Override
        public DocLineSeg createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must consume exactly the values
            // writeToParcel produced.
            return new DocLineSeg(source);
        }

        @Override
        public DocLineSeg[] newArray(int size) {
            return new DocLineSeg[size];
        }
    };

    /**
     * Keeps the caller's list reference, so the segment and the caller share one list.
     */
    public DocLineSeg(ArrayList<Integer> coords) {
        this.coords = new ArrayList<Integer>();
        this.coords = coords;
    }

    public DocLineSeg(Parcel in) {
        coords = new ArrayList<Integer>();
        coords = in.readArrayList(Integer.class.getClassLoader());
    }
}
