/*
 * Holds an id, a path string and a Bitmap for one entry, with public fields plus setters that
 * return this object so calls can be chained.
 */
package com.lornera.app.views.pdf.bean;

import android.graphics.Bitmap;

public class PdfToLong {

    public long id;
    public String path;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public PdfToLong setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public PdfToLong setId(long id) {
        this.id = id;
        return this;
    }

    public PdfToLong setPath(String path) {
        this.path = path;
        return this;
    }

    public PdfToLong(long id, String path, Bitmap bitmap) {
        this.id = id;
        this.path = path;
        this.bitmap = bitmap;
    }

    /**
     * Leaves id at 0 and path and bitmap null until they are set.
     */
    public PdfToLong() {
    }

}
