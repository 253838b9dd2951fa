/*
 * Holds a path string paired with an integer code, ordered by that code when sorted.
 */
package com.lornera.common.utils.bean;

public class PDFPath implements Comparable<PDFPath> {

    private String path;
    private int code;

    public PDFPath(){
        path="";
        code=0;
    }

    public PDFPath(String path, int code) {
        this.path = path;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns this so calls can be chained, as in new PDFPath().setCode(2).setPath(p).
     */
    public PDFPath setCode(int code) {
        this.code = code;
        return this;
    }

    public PDFPath setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public int compareTo(PDFPath o) {
        // Orders ascending by code: codes 3 and 5 give -2, so 3 sorts first.
        return this.code-o.getCode();
    }
}
