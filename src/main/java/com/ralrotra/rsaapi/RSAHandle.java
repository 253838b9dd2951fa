/*
 * Mutable holder pairing a long handle with a flag string and an integer error code.
 */
package com.ralrotra.rsaapi;

//基于RSA的加密环算法内部保留的数据结构
public class RSAHandle {
    public long handle;
    public String flag;
    public int errorcode;
}
