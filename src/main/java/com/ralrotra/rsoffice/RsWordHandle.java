/*
 * Returned by wordOpen: a status code and the native handle that later Word calls take.
 */
package com.ralrotra.rsoffice;

public class RsWordHandle {
    public int errorcode;
    public long handle;
}
