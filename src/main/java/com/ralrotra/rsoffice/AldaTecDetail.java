/*
 * One page of input: an image path or image bytes, plus its JSON.
 */
package com.ralrotra.rsoffice;

public class AldaTecDetail {
    public String inImgPath;
    public byte[] data;
    public String in_json;
}
