/*
 * Path subclass that implements Parcelable so strokes can be put in a Parcel; writeToParcel writes
 * no data and the Parcel constructor reads none, so each instance built by CREATOR starts as an
 * empty path.
 */
package com.lornera.app.views.doodle.entity;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 记录绘制路径 含Parcelable化的子类
 */
public class SwipPath extends Path implements Parcelable {

    public SwipPath(Parcel in) {
    }

    public static final Creator<SwipPath> CREATOR = new Creator<SwipPath>() {
        @Override
        public SwipPath createFromParcel(Parcel in) {
            return new SwipPath(in);
        }

        @Override
        public SwipPath[] newArray(int size) {
            return new SwipPath[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }
}
