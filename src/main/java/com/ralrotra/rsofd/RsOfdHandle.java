/*
 * Native document handle plus an errorcode checked after Open.
 */
package com.ralrotra.rsofd;

public class RsOfdHandle
{
    public long handle;
    public int errorcode;
}
