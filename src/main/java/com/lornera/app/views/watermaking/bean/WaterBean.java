/*
 * A Parcelable holder that pairs an OCR page with a watermark and can also carry a bitmap. Its
 * setters return the instance so calls can be chained. Only the page and the watermark are written
 * to a parcel, in that order, and the parcel constructor reads them back in the same order. The
 * bitmap is not written, so a copy rebuilt from a parcel has a null bitmap.
 */
package com.lornera.app.views.watermaking.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lornera.lib_database.doc.bean.WaterMark;
import com.lornera.lib_database.doc.entity.OcrPage;

public class WaterBean implements Parcelable {

    public static final Creator<WaterBean> CREATOR = new Creator<WaterBean>() {
        @Override
        public WaterBean createFromParcel(Parcel source) {
            return new WaterBean(source);
        }

        @Override
        public WaterBean[] newArray(int size) {
            return new WaterBean[size];
        }
    };
    private OcrPage ocrPage = null;
    private WaterMark waterMark = null;

    private Bitmap bitmap = null;

    public WaterBean(Parcel in) {
        // The read order must match writeToParcel, or each field would get the other's data.
        ocrPage = in.readParcelable(OcrPage.class.getClassLoader());
        waterMark = in.readParcelable(WaterMark.class.getClassLoader());
    }

    public WaterBean(OcrPage mOcrpage, WaterMark mWaterMark) {
        this.ocrPage = mOcrpage;
        this.waterMark = mWaterMark;
    }

    public WaterBean() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public WaterBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public OcrPage getOcrPage() {
        return ocrPage;
    }

    public WaterBean setOcrPage(OcrPage ocrPage) {
        this.ocrPage = ocrPage;
        return this;
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    public WaterBean setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
        return this;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.ocrPage, flags);
        dest.writeParcelable(this.waterMark, flags);
    }
}
