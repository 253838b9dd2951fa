/*
 * Wraps a single OcrPage so it can be passed between Android components as a Parcelable, and the
 * parcel holds only that page.
 */
package com.lornera.app.views.recognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornera.lib_database.doc.entity.OcrPage;

public class RecognitionImage implements Parcelable {
    private OcrPage ocrPage;

    public RecognitionImage(){
    }

    public RecognitionImage(OcrPage ocrPage){
        this.ocrPage = ocrPage;
    }

    /**
     * Reads the page with OcrPage's class loader, and must mirror writeToParcel, which writes this
     * one value.
     */
    public RecognitionImage(Parcel in) {
        ocrPage = in.readParcelable(OcrPage.class.getClassLoader());
    }

    /**
     * Used by the platform to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<RecognitionImage> CREATOR = new Creator<RecognitionImage>() {
        @Override
        public RecognitionImage createFromParcel(Parcel in) {
            return new RecognitionImage(in);
        }

        @Override
        public RecognitionImage[] newArray(int size) {
            return new RecognitionImage[size];
        }
    };

    public OcrPage getOcrPage() {
        return ocrPage;
    }

    public RecognitionImage setOcrPage(OcrPage ocrPage) {
        this.ocrPage = ocrPage;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the page with the given flags; a null page is written as null and reads back as
        // null.
        dest.writeParcelable(ocrPage, flags);
    }
}
