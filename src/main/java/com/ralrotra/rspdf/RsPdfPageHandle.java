/*
 * Page handle returned by OpenPage, passed to render or image calls, then to ClosePage.
 */
package com.ralrotra.rspdf;

public class RsPdfPageHandle {
    public long handle;
    public int errorcode;
}
