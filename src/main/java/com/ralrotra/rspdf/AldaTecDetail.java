/*
 * Holds one page source: image bytes or a file path, plus JSON and page size.
 */
package com.ralrotra.rspdf;

public class AldaTecDetail {
    public byte[] data;
    public String inImgPath;
    public String in_json;
    public int pageWidth = -1;
    public int pageHeight = -1;
}
