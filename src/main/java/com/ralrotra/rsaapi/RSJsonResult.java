/*
 * Mutable pair of a result string and an integer error code.
 */
package com.ralrotra.rsaapi;

//返回Result是Json的数据结构，带有错误码，
public class RSJsonResult {
    public String result;
    /**
     * Starts at -1, unlike RSImgResult's error code, which defaults to 0.
     */
    public int errorcode = -1;
}
