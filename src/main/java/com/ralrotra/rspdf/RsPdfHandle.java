/*
 * Document handle returned by Open; callers treat a nonzero errorcode as a failed open.
 */
package com.ralrotra.rspdf;

public class RsPdfHandle {
    public long handle;
    public int errorcode;
}
