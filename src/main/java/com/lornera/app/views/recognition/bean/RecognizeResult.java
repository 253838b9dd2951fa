/*
 * Carries the recognition state of one page: display and OCR paths, page ids, ordering, request
 * and empty-result flags, languages, text, loading and edit flags, and a global id. Value equality
 * covers every field except globalId, and hashCode hashes the same fields, so two results that
 * differ only in globalId are equal and hash alike. Most setters return the instance for chaining,
 * but setGlobalId returns nothing.
 */
package com.lornera.app.views.recognition.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecognizeResult {
    private String       path                 = ""; //pdf 显示的路径
    private String       ocrPath              = ""; // ocr 的地址
    private long         pageId               = 0;  // 图片标签唯一标识
    private long         pageDetailId         = 0;  // 文档的唯一标识
    private String       pageType             = ""; // 图片类型
    private int          pageIndex            = 0;  // 页面排序
    private int          isRequest            = -1; // 是否需要重新请求数据 默认是-1 不需要，0 需要，1 不需要
    private int          isEmpty              = 0;  // 是否允许识别结果为空 默认不允许（不是服器返回），0 不允许，1 允许
    /**
     * Starts as an empty list, not null, but setRecognitionLanguage can replace it with any list,
     * including null.
     */
    private List<String> recognitionLanguage  = new ArrayList<>();       // 识别语言
    /**
     * Has no default, so text is null until set, and equals and hashCode accept null through
     * Objects.
     */
    private String       text;                                           // 文本内容
    private boolean      isLoading            = false;          // 是否在加载
    private boolean      isAlter              = false;          // 是否用户修改过
    private String       globalId             = "";         // 全局标识
    private int          excelNotDetected     = 0; // 当 isAlter 为 true 时 excel 是否需要探测表格

    /**
     * Compares fields one by one and returns false at the first difference; a subclass instance
     * passes the instanceof check, so it can equal a plain RecognizeResult.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof RecognizeResult)) {
            return false;
        }
        RecognizeResult result = (RecognizeResult) o;
        // Language lists are compared with List equals, so the same languages in a different order
        // make results unequal, for example [a, b] against [b, a].
        return !(getPageId() != result.getPageId()
                || getPageDetailId() != result.getPageDetailId()
                || getPageIndex() != result.getPageIndex()
                || getIsRequest() != result.getIsRequest()
                || getIsEmpty() != result.getIsEmpty()
                || isLoading() != result.isLoading()
                || isAlter() != result.isAlter()
                || getExcelNotDetected() != result.getExcelNotDetected()
                || !Objects.equals(getPath(), result.getPath())
                || !Objects.equals(getOcrPath(), result.getOcrPath())
                || !Objects.equals(getPageType(), result.getPageType())
                || !Objects.equals(getRecognitionLanguage(), result.getRecognitionLanguage())
                || !Objects.equals(getText(), result.getText())
        );
    }

    public int getExcelNotDetected() {
        return excelNotDetected;
    }

    public String getGlobalId() {
        return globalId;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public String getOcrPath() {
        return ocrPath;
    }

    public long getPageDetailId() {
        return pageDetailId;
    }

    public long getPageId() {
        return pageId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this result's equals and
     * hashCode.
     */
    public List<String> getRecognitionLanguage() {
        return recognitionLanguage;
    }

    public String getText() {
        return text;
    }

    /**
     * Must use the same fields as equals, because a field added to only one of them breaks
     * hash-based collections such as HashMap.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                getPath(), getOcrPath(), getPageId(), getPageDetailId(), getPageType(), getPageIndex(),
                getIsRequest(), getIsEmpty(), getRecognitionLanguage(), getText(), isLoading(), isAlter(),
                getExcelNotDetected()
        );
    }

    public boolean isAlter() {
        return isAlter;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public RecognizeResult setAlter(boolean alter) {
        isAlter = alter;
        return this;
    }

    public RecognizeResult setExcelNotDetected(int excelNotDetected) {
        this.excelNotDetected = excelNotDetected;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it ends a chain of calls.
     */
    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public RecognizeResult setIsEmpty(int empty) {
        isEmpty = empty;
        return this;
    }

    public RecognizeResult setIsRequest(int request) {
        isRequest = request;
        return this;
    }

    /**
     * Loading state is part of equals, so toggling it makes the result unequal to a copy taken
     * before.
     */
    public RecognizeResult setLoading(boolean loading) {
        isLoading = loading;
        return this;
    }

    public RecognizeResult setOcrPath(String ocrPath) {
        this.ocrPath = ocrPath;
        return this;
    }

    public RecognizeResult setPageDetailId(long pageDetailId) {
        this.pageDetailId = pageDetailId;
        return this;
    }

    public RecognizeResult setPageId(long pageId) {
        this.pageId = pageId;
        return this;
    }

    public RecognizeResult setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public RecognizeResult setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public RecognizeResult setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Stores the reference as given, so the caller's later changes to that list show through here.
     */
    public RecognizeResult setRecognitionLanguage(List<String> recognitionLanguage) {
        this.recognitionLanguage = recognitionLanguage;
        return this;
    }

    public RecognizeResult setText(String text) {
        this.text = text;
        return this;
    }
}
