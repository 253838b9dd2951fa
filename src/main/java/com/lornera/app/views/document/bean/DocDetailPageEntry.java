/*
 * Value holder for one page in a document detail view, pairing the page's database entity and its
 * detail entity with a loaded Bitmap, a file path and a selection flag. Fields start as null, an
 * empty path and unselected, so the no-argument constructor plus setters can build an entry step
 * by step. Setters other than setOcrPageDetail return this and can be chained; setOcrPageDetail
 * returns void, so it has to be called as a separate statement.
 */
package com.lornera.app.views.document.bean;

import android.graphics.Bitmap;

import com.lornera.lib_database.doc.entity.OcrPage;
import com.lornera.lib_database.doc.entity.OcrPageDetail;

public class DocDetailPageEntry {
    private OcrPage ocrPage = null;
    private OcrPageDetail ocrPageDetail = null;
    private Bitmap bitmap = null;
    private String path = "";
    private boolean isSelected = false;

    public DocDetailPageEntry() {
    }

    public DocDetailPageEntry(OcrPage ocrPage, OcrPageDetail ocrPageDetail, Bitmap bitmap, String path, boolean isSelected) {
        this.ocrPage = ocrPage;
        this.ocrPageDetail = ocrPageDetail;
        this.bitmap = bitmap;
        this.path = path;
        this.isSelected = isSelected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public OcrPage getOcrPage() {
        return ocrPage;
    }

    public OcrPageDetail getOcrPageDetail() {
        return ocrPageDetail;
    }


    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public DocDetailPageEntry setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public DocDetailPageEntry setPath(String path) {
        this.path = path;
        return this;
    }

    public DocDetailPageEntry setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public DocDetailPageEntry setOcrPage(OcrPage ocrPage) {
        this.ocrPage = ocrPage;
        return this;
    }

    public void setOcrPageDetail(OcrPageDetail ocrPageDetail) {
        this.ocrPageDetail = ocrPageDetail;
    }
}
