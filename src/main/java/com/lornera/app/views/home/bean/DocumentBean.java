/*
 * Bundles what one document page entry needs: the stored document and page records, an optional
 * watermark, a bitmap, a file path, a selection flag and pixel dimensions. Setters return the same
 * object so calls can be chained. No equals or hashCode is defined, so two beans are equal only
 * when they are the same instance.
 */
package com.lornera.app.views.home.bean;

import android.graphics.Bitmap;

import com.lornera.lib_database.doc.bean.WaterMark;
import com.lornera.lib_database.doc.entity.OcrDocument;
import com.lornera.lib_database.doc.entity.OcrPage;

public class DocumentBean {
    /**
     * The object fields start as null and path starts empty, so callers must check the entities
     * and the bitmap before using them.
     */
    private OcrDocument ocrDocument = null;
    private OcrPage ocrPage = null;
    private WaterMark waterMark = null;
    private Bitmap bitmap = null;
    private String path = "";
    private boolean isSelected = false;
    /**
     * Width and height stay 0 unless set by the setters or the eight-argument constructor.
     */
    private int width = 0;
    private int height = 0;

    public DocumentBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public DocumentBean setOcrDocument(OcrDocument ocrDocument) {
        this.ocrDocument = ocrDocument;
        return this;
    }

    public OcrDocument getOcrDocument() {
        return ocrDocument;
    }

    public DocumentBean setOcrPage(OcrPage ocrPage) {
        this.ocrPage = ocrPage;
        return this;
    }

    public OcrPage getOcrPage() {
        return ocrPage;
    }

    public DocumentBean setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DocumentBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public DocumentBean setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public DocumentBean setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public DocumentBean setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
        return this;
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    public DocumentBean() {

    }

    /**
     * Width and height are left at 0.
     */
    public DocumentBean(OcrDocument ocrDocument, OcrPage ocrPage, WaterMark waterMark, Bitmap bitmap, String path, boolean isSelected) {
        this.ocrDocument = ocrDocument;
        this.ocrPage = ocrPage;
        this.waterMark = waterMark;
        this.bitmap = bitmap;
        this.path = path;
        this.isSelected = isSelected;
    }

    /**
     * waterMark is left at its null default, for pages without a watermark.
     */
    public DocumentBean(OcrDocument ocrDocument, OcrPage ocrPage, Bitmap bitmap, String path, boolean isSelected) {
        this.ocrDocument = ocrDocument;
        this.ocrPage = ocrPage;
        this.bitmap = bitmap;
        this.path = path;
        this.isSelected = isSelected;
    }

    public DocumentBean(OcrDocument ocrDocument, OcrPage ocrPage, WaterMark waterMark, Bitmap bitmap, String path, boolean isSelected, int width, int height) {
        this.ocrDocument = ocrDocument;
        this.ocrPage = ocrPage;
        this.waterMark = waterMark;
        this.bitmap = bitmap;
        this.path = path;
        this.isSelected = isSelected;
        this.width = width;
        this.height = height;
    }
}
