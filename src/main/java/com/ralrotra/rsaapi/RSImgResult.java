/*
 * Mutable pair of an integer error code and a byte array result, with no methods.
 */
package com.ralrotra.rsaapi;

//返回二进制图象数据结构，带错误码
public class RSImgResult {
    public int errorcode;
    public byte[] result;
}
