/*
 * Turns a bitmap into a mask by computing each pixel's luma and keeping or clearing the pixel
 * against a threshold. The result is written into a new ARGB_8888 bitmap of the same size, read
 * and written row by row with a stride of width.
 */
package com.lornera.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BinarizationUtils {

    /**
     * 亮度介于50和threPdf之间的像素设为指定颜色和透明度，其余像素设为透明
     */
    public static Bitmap singleThreshold(Bitmap srcBitmap, int threPdf, int color, int alpha) {
        // Only the RGB bytes of color are used; its alpha byte is replaced by the alpha argument.
        int objectPixel = Color.argb(alpha, (color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, (color & 0x000000ff));
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int dataSize = width * height;
        int[] oldPixels = new int[dataSize];
        int[] newPixels = new int[dataSize];
        srcBitmap.getPixels(oldPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < dataSize; i++) {
            int pdf = 0;
            int pixel = oldPixels[i];
            int red = ((pixel & 0x00FF0000) >> 16);
            int green = ((pixel & 0x0000FF00) >> 8);
            int blue = (pixel & 0x000000FF);
            // Luma uses the Rec. 709 weights and ignores source alpha. Both bounds are strict, so
            // a pixel is colored only when 50 < luma < threPdf, and with threPdf of 51 or less
            // nothing is colored. For example, 128,128,128 gives luma near 128, which is colored
            // when threPdf is 200.
            int luma = (int) ((float) red * 0.2126 + (float) green * 0.7152 + (float) blue * 0.0722);
            pdf = threPdf;
            if (luma < pdf) {
                if (luma > 50) {
                    newPixels[i] = objectPixel;
                } else {
                    newPixels[i] = Color.argb(0, 0, 0, 0);
                }
            } else {
                newPixels[i] = Color.argb(0, 0, 0, 0);
            }
        }
        bitmap.setPixels(newPixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 亮度不超过threPdf的像素保留原色，其余像素设为透明；宽或高为0时返回null
     */
    public static Bitmap singleThreshold(Bitmap srcBitmap, int threPdf) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // An empty bitmap returns null before createBitmap, which rejects a zero width or height.
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int dataSize = width * height;
        int[] oldPixels = new int[dataSize];
        int[] newPixels = new int[dataSize];
        srcBitmap.getPixels(oldPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < dataSize; i++) {
            int pixel = oldPixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            int alpha = Color.alpha(pixel);
            // This overload uses the Rec. 601 weights, keeps each pixel's own alpha and includes
            // the threshold itself. With threPdf 128, a 128,128,128 pixel is kept unchanged.
            int luma = (int) ((float) red * 0.299 + (float) green * 0.587 + (float) blue * 0.114);
            if (luma <= threPdf) {
                newPixels[i] = Color.argb(alpha, red, green, blue);
            } else {
                newPixels[i] = Color.argb(0, 0, 0, 0);
            }
        }
        bitmap.setPixels(newPixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
