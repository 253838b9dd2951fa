/*
 * Holds three filter flags, write, seal and pic, each true by default. It implements Parcelable,
 * writing and reading one byte per flag in a fixed order.
 */
package com.lornera.document.document.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 识别Word的时候 需要过滤的数据
 */
public class WordFilter implements Parcelable {
    //手写
    private boolean isWrite = true;
    //印章
    private boolean isSeal = true;
    //图片
    private boolean isPic = true;

    public boolean isPic() {
        return isPic;
    }

    public boolean isSeal() {
        return isSeal;
    }

    public boolean isWrite() {
        return isWrite;
    }

    public WordFilter setPic(boolean pic) {
        isPic = pic;
        return this;
    }

    public WordFilter setSeal(boolean seal) {
        isSeal = seal;
        return this;
    }

    public WordFilter setWrite(boolean write) {
        isWrite = write;
        return this;
    }

    public WordFilter() {
    }

    /**
     * Reads the bytes in the order writeToParcel writes them: write, seal, pic. Any nonzero byte
     * means true, so reordering either side swaps the flags.
     */
    public WordFilter(Parcel in) {
        isWrite = in.readByte() != 0;
        isSeal = in.readByte() != 0;
        isPic = in.readByte() != 0;
    }

    public WordFilter(boolean write, boolean seal, boolean pic) {
        isWrite = write;
        isSeal = seal;
        isPic = pic;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, delegating to the Parcel
     * constructor above.
     */
    public static final Creator<WordFilter> CREATOR = new Creator<WordFilter>() {
        @Override
        public WordFilter createFromParcel(Parcel in) {
            return new WordFilter(in);
        }

        @Override
        public WordFilter[] newArray(int size) {
            return new WordFilter[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, one byte each.
        dest.writeByte((byte) (isWrite ? 1 : 0));
        dest.writeByte((byte) (isSeal ? 1 : 0));
        dest.writeByte((byte) (isPic ? 1 : 0));
    }
}
