/*
 * Holds the values needed to open one recognized page: a run flag, the page's OCR detail response,
 * a path and two integer ids. Each setter returns the same instance so calls can be chained, and
 * each getter returns the stored value as it is.
 */
package com.lornera.app.views.recognition.bean;

import com.lornera.lib_database.doc.entity.OcrPageDetailResponse;

public class ExtensionPageRoute {
    private boolean        isRun                 = false;
    private OcrPageDetailResponse ocrPageDetailResponse = null;
    private String         path                  = "";
    private int            pageId                = 0;
    private int            pageDetailId          = 0;

    /**
     * Leaves the defaults in place: not running, no detail response, an empty path and both ids at
     * zero.
     */
    public ExtensionPageRoute() {
    }

    /**
     * Stores each argument unchanged, so a null path passed here replaces the empty-string
     * default.
     */
    public ExtensionPageRoute(
            boolean isRun, OcrPageDetailResponse ocrPageDetailResponse, String path, int pageId, int pageDetailId) {
        this.isRun                 = isRun;
        this.ocrPageDetailResponse = ocrPageDetailResponse;
        this.path                  = path;
        this.pageId                = pageId;
        this.pageDetailId          = pageDetailId;
    }

    public OcrPageDetailResponse getOcrPageDetailResponse() {
        return ocrPageDetailResponse;
    }

    public int getPageDetailId() {
        return pageDetailId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPath() {
        return path;
    }

    public boolean isRun() {
        return isRun;
    }

    public ExtensionPageRoute setOcrPageDetailResponse(OcrPageDetailResponse ocrPageDetailResponse) {
        this.ocrPageDetailResponse = ocrPageDetailResponse;
        return this;
    }

    public ExtensionPageRoute setPageDetailId(int pageDetailId) {
        this.pageDetailId = pageDetailId;
        return this;
    }

    public ExtensionPageRoute setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public ExtensionPageRoute setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Takes the flag that isRun() later returns, and returns this route so it can be chained with
     * the other setters.
     */
    public ExtensionPageRoute setRun(boolean run) {
        isRun = run;
        return this;
    }
}
