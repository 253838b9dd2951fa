/*
 * Holds a before-and-after record of an image compression: for the original and the target picture
 * it keeps a path, a file size as text, a quality coefficient, a size coefficient, a width and a
 * height. Values come either all at once through the full constructor or through setters that
 * return the same object so calls can be chained; nothing is validated or derived.
 */
package com.lornera.app.views.cardfolder.bean;

public class CardCompress {
    private String originalPath;//original picture path
    /**
     * Sizes are kept as display strings such as the default "0B", not as byte counts, so any
     * arithmetic on them needs parsing first.
     */
    private String originalFileSize;//original picture size
    private int originalQualityCoefficient;//original picture quality coefficient
    private int originalSizeCoefficient;//original picture SizeCoefficient
    private int originalW;//original picture W
    private int originalH;//original picture H
    private String targetPath;//target picture path
    private String targetFileSize;//target picture size
    private int targetQualityCoefficient;//target picture quality coefficient
    private int targetSizeCoefficient;//target picture SizeCoefficient
    private int targetW;//target picture W
    /**
     * Target height, paired with targetW; stays 0 until set.
     */
    private int targetH;

    /**
     * Defaults describe an empty record: blank paths, "0B" sizes, both coefficients at 100 and 0x0
     * dimensions, so no getter returns null unless a null is passed in later.
     */
    public CardCompress() {
        this.originalPath = "";
        this.originalFileSize = "0B";
        this.originalQualityCoefficient = 100;
        this.originalSizeCoefficient = 100;
        this.originalW = 0;
        this.originalH = 0;

        this.targetPath = "";
        this.targetFileSize = "0B";
        this.targetQualityCoefficient = 100;
        this.targetSizeCoefficient = 100;
        this.targetW = 0;
        this.targetH = 0;
    }

    /**
     * Parameters run original first, then target, each in the order path, size, quality
     * coefficient, size coefficient, width, height; all twelve are stored exactly as given, nulls
     * included.
     */
    public CardCompress(String originalPath,
                        String originalFileSize,
                        int originalQualityCoefficient,
                        int originalSizeCoefficient,
                        int originalW, int originalH,
                        String targetPath,
                        String targetFileSize,
                        int targetQualityCoefficient,
                        int targetSizeCoefficient,
                        int targetW, int targetH) {
        this.originalPath = originalPath;
        this.originalFileSize = originalFileSize;
        this.originalQualityCoefficient = originalQualityCoefficient;
        this.originalSizeCoefficient = originalSizeCoefficient;
        this.originalW = originalW;
        this.originalH = originalH;

        this.targetPath = targetPath;
        this.targetFileSize = targetFileSize;
        this.targetQualityCoefficient = targetQualityCoefficient;
        this.targetSizeCoefficient = targetSizeCoefficient;
        this.targetW = targetW;
        this.targetH = targetH;
    }

    /**
     * Getters return the stored field directly, with no defaults substituted.
     */
    public String getOriginalFileSize() {
        return originalFileSize;
    }

    public int getOriginalH() {
        return originalH;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public int getOriginalQualityCoefficient() {
        return originalQualityCoefficient;
    }

    public int getOriginalSizeCoefficient() {
        return originalSizeCoefficient;
    }

    public int getOriginalW() {
        return originalW;
    }

    public String getTargetFileSize() {
        return targetFileSize;
    }

    public int getTargetH() {
        return targetH;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getTargetQualityCoefficient() {
        return targetQualityCoefficient;
    }

    public int getTargetSizeCoefficient() {
        return targetSizeCoefficient;
    }

    public int getTargetW() {
        return targetW;
    }

    /**
     * Each setter returns this, so a record can be filled in one expression, for example new
     * CardCompress().setTargetPath(path).setTargetW(w).setTargetH(h).
     */
    public CardCompress setOriginalFileSize(String originalFileSize) {
        this.originalFileSize = originalFileSize;
        return this;
    }

    public CardCompress setOriginalH(int originalH) {
        this.originalH = originalH;
        return this;
    }

    public CardCompress setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
        return this;
    }

    public CardCompress setOriginalQualityCoefficient(int originalQualityCoefficient) {
        this.originalQualityCoefficient = originalQualityCoefficient;
        return this;
    }

    public CardCompress setOriginalSizeCoefficient(int originalSizeCoefficient) {
        this.originalSizeCoefficient = originalSizeCoefficient;
        return this;
    }

    public CardCompress setOriginalW(int originalW) {
        this.originalW = originalW;
        return this;
    }

    /**
     * The string is stored as given, so its format is whatever the caller chose; the constructor's
     * "0B" is only the starting value.
     */
    public CardCompress setTargetFileSize(String targetFileSize) {
        this.targetFileSize = targetFileSize;
        return this;
    }

    public CardCompress setTargetH(int targetH) {
        this.targetH = targetH;
        return this;
    }

    public CardCompress setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public CardCompress setTargetQualityCoefficient(int targetQualityCoefficient) {
        this.targetQualityCoefficient = targetQualityCoefficient;
        return this;
    }

    public CardCompress setTargetSizeCoefficient(int targetSizeCoefficient) {
        this.targetSizeCoefficient = targetSizeCoefficient;
        return this;
    }

    /**
     * There are no range checks: a zero or negative width is stored unchanged.
     */
    public CardCompress setTargetW(int targetW) {
        this.targetW = targetW;
        return this;
    }
}
