/*
 * One page's input to ofdGenerate: an image path or bytes, plus JSON.
 */
package com.ralrotra.rsofd;

public class AldaTecDetail {
    public String inImgPath;
    public String in_json;
    public byte[] data;
}
