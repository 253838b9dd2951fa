/*
 * Page counterpart of RsOfdHandle: a native handle value and an errorcode.
 */
package com.ralrotra.rsofd;

public class RsOfdPageHandle
{
    public long handle;
    public int errorcode;
}
