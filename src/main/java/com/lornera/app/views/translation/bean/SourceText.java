/*
 * Holds a reference to one recognized sentence: the ids of its OCR page and detail record, its
 * index in the recognition list, and the full OCR detail response it came from. It is filled
 * either by the four-argument constructor or by setters, and two of the setters return this so
 * their calls can be chained.
 */
package com.lornera.app.views.translation.bean;

import com.lornera.lib_database.doc.entity.OcrPageDetailResponse;

public class SourceText {

    // 这个ocr 的 id
    private Long pageId;
    //ocr 的 的 对应id
    private Long detailId;
    //识别列表里的哪个句子
    private int index;
    //这个对象 包含 原始的ocr数据
    private OcrPageDetailResponse ocrPageDetailResponse;


    /**
     * Leaves both ids and the response null and the index at 0 until setters are called.
     */
    public SourceText() {

    }


    public Long getDetailId() {
        return detailId;
    }

    public int getIndex() {
        return index;
    }

    public OcrPageDetailResponse getOcrPageDetailResponse() {
        return ocrPageDetailResponse;
    }

    public Long getPageId() {
        return pageId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public SourceText setIndex(int index) {
        this.index = index;
        return this;
    }

    public SourceText setOcrPageDetailResponse(OcrPageDetailResponse ocrPageDetailResponse) {
        this.ocrPageDetailResponse = ocrPageDetailResponse;
        return this;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }


    public SourceText(Long pageId, Long detailId, int index, OcrPageDetailResponse ocrPageDetailResponse) {

        this.pageId = pageId;
        this.detailId = detailId;
        this.index = index;
        this.ocrPageDetailResponse = ocrPageDetailResponse;
    }

}
