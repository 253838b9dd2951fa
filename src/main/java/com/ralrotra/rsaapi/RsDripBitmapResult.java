/*
 * Result holder for bitmaps and JSON text, with errorcode starting at -1.
 */
package com.ralrotra.rsaapi;

import android.graphics.Bitmap;

import java.util.List;

public class RsDripBitmapResult {
    public List<Bitmap> images;
    public int errorcode = -1;
    public String json;
    public Bitmap image;
}
