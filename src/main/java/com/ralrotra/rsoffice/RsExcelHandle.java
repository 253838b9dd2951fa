/*
 * Returned by excelOpen: a status code and the native handle that later Excel calls take.
 */
package com.ralrotra.rsoffice;

public class RsExcelHandle {
    public int errorcode;
    public long handle;
}
