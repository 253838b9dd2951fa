/*
 * Byte-buffer counterpart: image buffers, JSON text, errorcode starting at -1.
 */
package com.ralrotra.rsaapi;

import java.util.List;

public class RsDripResult {
    public List<byte[]> image_buffers;
    public int errorcode = -1;
    public String json;
    public byte[] image_buffer;
}
