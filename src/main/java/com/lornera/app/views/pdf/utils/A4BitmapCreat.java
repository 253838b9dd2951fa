/*
 * Builds a white page bitmap of the requested width and height. It loads an image from a path,
 * draws a resized copy centered on the page, and then draws a rectangle over the whole page with
 * the caller's paint.
 */
package com.lornera.app.views.pdf.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.ImageUtils;
import com.lornera.common.utils.BitmapEngine;

public class A4BitmapCreat {

    public static Bitmap getA4Bitmap(String pAthPath, int pPWidth,
                                     int pPHeight, Paint paint) {
        Bitmap baseBit = ImageUtils.getBitmap(pAthPath);
        Bitmap resultBit = BitmapEngine.INSTANCE.zoomImgAutomatic(baseBit, pPWidth, pPHeight);
        Bitmap containerBit = Bitmap.createBitmap(pPWidth, pPHeight,
                Bitmap.Config.ARGB_8888);
        containerBit
                .eraseColor(Color.parseColor("#FFFFFF"));
        Canvas canvas = new Canvas(containerBit);
        // The offsets center the image: a 400x800 image on a 600x800 page lands at x = (600-400)/2
        // = 100 and y = 0.
        canvas.drawBitmap(resultBit,
                (containerBit.getWidth() - resultBit.getWidth()) / 2,
                (containerBit.getHeight() - resultBit.getHeight()) / 2, null);
        canvas.drawRect(0, 0, pPWidth, pPHeight, paint);
        // The resized copy is recycled once it has been drawn. The caller owns the returned
        // container bitmap.
        resultBit.recycle();
        return containerBit;
    }
}
