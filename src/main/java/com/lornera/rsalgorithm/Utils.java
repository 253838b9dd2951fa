/*
 * Static helpers for a document-border pipeline, with no shared state. sortCoords puts four
 * corners in a fixed order, adaptA4Size merges two measured sizes and snaps near-A4 shapes, and
 * clampBorderResult keeps the first border's coordinates inside an image. The path helpers create
 * their directory under the app's internal files path on every call. prepareFiles copies every
 * file listed in an asset directory into that asset path through copyAssetFile.
 */
package com.lornera.rsalgorithm;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.util.Size;

import com.blankj.utilcode.util.PathUtils;
import com.lornera.common.utils.FileUtils;
import com.ralrotra.rsaapi.RSJsonResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Takes x,y pairs for four points and returns a new array ordered top-left, top-right,
     * bottom-right, bottom-left; null or any length other than 8 is returned as is. Example:
     * (10,10),(100,12),(12,90),(98,95) gives [10,10,100,12,98,95,12,90].
     */
    public static int[] sortCoords(int[] srcCoords) {
        if (srcCoords == null || srcCoords.length != 8)
            return srcCoords;

        Point[] srcPoints = new Point[4];
        srcPoints[0] = new Point(srcCoords[0], srcCoords[1]);
        srcPoints[1] = new Point(srcCoords[2], srcCoords[3]);
        srcPoints[2] = new Point(srcCoords[4], srcCoords[5]);
        srcPoints[3] = new Point(srcCoords[6], srcCoords[7]);

        Point pointLT = null;
        Point pointRT = null;
        Point pointLB = null;
        Point pointRB = null;

        // Split into the two leftmost and the two rightmost points by x
        for (int i = 0; i < 4; ++i) {
            Point tmpPoint = srcPoints[i];

            // A new smallest x pushes the old smallest down to second, so after the loop LT and LB
            // hold the two lowest x values and RT and RB the two highest.
            if (pointLT == null || tmpPoint.x < pointLT.x) {
                pointLB = pointLT;
                pointLT = tmpPoint;
            }
            else if (pointLB == null || tmpPoint.x < pointLB.x) {
                pointLB = tmpPoint;
            }

            if (pointRT == null || tmpPoint.x > pointRT.x) {
                pointRB = pointRT;
                pointRT = tmpPoint;
            }
            else if (pointRB == null || tmpPoint.x > pointRB.x) {
                pointRB = tmpPoint;
            }
        }

        // On each side the point with the smaller y is the top one
        if (pointLT.y >= pointLB.y) {
            Point tmpPoint = pointLT;
            pointLT = pointLB;
            pointLB = tmpPoint;
        }

        if (pointRT.y >= pointRB.y) {
            Point tmpPoint = pointRT;
            pointRT = pointRB;
            pointRB = tmpPoint;
        }

        // A fresh array is built, so the caller's array is left unchanged.
        srcCoords = new int[8];
        srcCoords[0] = pointLT.x;
        srcCoords[1] = pointLT.y;
        srcCoords[2] = pointRT.x;
        srcCoords[3] = pointRT.y;
        srcCoords[4] = pointRB.x;
        srcCoords[5] = pointRB.y;
        srcCoords[6] = pointLB.x;
        srcCoords[7] = pointLB.y;

        return srcCoords;
    }

    static public String getDownloadTempPath() {
        String path = PathUtils.getInternalAppFilesPath() + "/download_temp";
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);
        return path;
    }

    static public String getAssetPath() {
        String path = PathUtils.getInternalAppFilesPath() + "/rsalgorithm_assets";
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * Returns 0 on success and -1 if opening, reading or writing fails; an existing file of the
     * same name in the asset path is overwritten.
     */
    public static int copyAssetFile(Context ctx, String assetDir, String filename) {
        AssetManager asset_manager = ctx.getAssets();

        String asset_path = getAssetPath();
        File outfile = new File(asset_path, filename);

        try (InputStream in = asset_manager.open(assetDir + "/" + filename);
             OutputStream out = new FileOutputStream(outfile)) {

            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) > 0){
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * If listing fails, the list stays empty and nothing is copied; the result of each copy is
     * ignored.
     */
    public static void prepareFiles(Context ctx, String assetDir) {
        AssetManager asset_manager = ctx.getAssets();
        ArrayList<String> files = new ArrayList<String>();

        try {
            String[] filelist = asset_manager.list(assetDir);
            if (filelist != null && filelist.length > 0) {
                files.addAll(Arrays.asList(filelist));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String file : files) {
            copyAssetFile(ctx, assetDir, file);
        }
    }

    public static int calcDistance(Point p1, Point p2)
    {
        // The result is truncated to an int: (0,0) to (3,4) gives 5, while (0,0) to (1,1) gives 1.
        return (int) Math.sqrt((p1.x-p2.x)*(p1.x-p2.x) + (p1.y-p2.y)*(p1.y-p2.y));
    }

    /**
     * Treats src and dst as two measurements of the same shape. If both widths and both heights
     * differ by under 5% of the larger one, and srcWidth over dstHeight is near A4, the longer
     * averaged side is kept and the other is derived from it. Example: 1000x1410 and 1020x1400
     * pass both tests and give Size(993,1405).
     */
    public static Size adaptA4Size(double srcWidth, double srcHeight, double dstWidth, double dstHeight) {
        // The float literal widens to roughly, not exactly, 0.05.
        final double A4_EPS = 0.05f;
        final double A4_RATIO = 0.70707;

        //p1 p2 贴近
        boolean p1p2Close = false;

        // If both widths are zero this is NaN, the comparison fails and the plain average is
        // returned.
        double p1p2WidthRatio = Math.abs(srcWidth-dstWidth) / Math.max(srcWidth, dstWidth);
        double p1p2HeightRatio = Math.abs(dstHeight-srcHeight) / Math.max(dstHeight, srcHeight);
        if (p1p2WidthRatio < A4_EPS && p1p2HeightRatio < A4_EPS) {
            p1p2Close = true;
        }

        //p1p2长宽比贴近与A4
        boolean ratioClose = false;
        double ratio = Math.min(srcWidth, dstHeight) / Math.max(srcWidth, dstHeight);
        // The bounds are A4_RATIO minus and plus 0.04.
        if (ratio < 0.74707 && ratio > 0.6670699999999999) {
            ratioClose = true;
        }

        if (p1p2Close && ratioClose) {
            if (srcWidth + dstWidth > srcHeight + dstHeight) {
                return new Size((int) ((srcWidth + dstWidth) / 2.0), (int) (((srcWidth + dstWidth) / 2.0) * A4_RATIO));
            } else {
                return new Size((int) (((srcHeight + dstHeight) / 2.0) * A4_RATIO), (int) ((srcHeight + dstHeight) / 2.0));
            }
        }

        // Otherwise each side is the mean of the two measurements, truncated.
        return new Size((int)((srcWidth+dstWidth)/2.0), (int)((srcHeight+dstHeight)/2.0));
    }

    static public String genTailPath(String srcPath) {
        return genTailPath(srcPath, "_tmp");
    }

    /**
     * Builds a unique-looking jpg name from the source's base name, the modifier, its hash code
     * and the current millis with no separators, so "photo.png" becomes photo_tmp followed by the
     * digits. A negative hash adds a minus sign.
     */
    static public String genTailPath(String srcPath, String modifier) {
        return FileUtils.getImportCachePath()
                + com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(srcPath)
                + modifier
                + srcPath.hashCode()
                + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Returns the input itself when it is null, a bound is zero, errorcode is nonzero, or the JSON
     * cannot be read as expected. Otherwise it returns a new result whose docBorders holds only
     * the first border, reduced to its clamped coords; for example x=-5 becomes 0, and y=1200 with
     * maxHeight 1080 becomes 1080.
     */
    static public RSJsonResult clampBorderResult(RSJsonResult jsonResult,
                                                 int maxWidth,
                                                 int maxHeight) {
        if (jsonResult == null)
            return jsonResult;

        if (maxWidth == 0 || maxHeight == 0)
            return jsonResult;

        if (jsonResult.errorcode != 0)
            return jsonResult;

        try {
            JSONObject json = new JSONObject(jsonResult.result);
            JSONArray docBorders = json.getJSONArray("docBorders");
            JSONObject docBorder = docBorders.getJSONObject(0);
            JSONArray coords = new JSONArray();
            JSONArray oldCoords = docBorder.getJSONArray("coords");

            for (int i=0; i<4; ++i) {
                int x = oldCoords.getInt(i * 2);
                int y = oldCoords.getInt(i * 2 + 1);

                if (x < 0)
                    x = 0;
                else if (x > maxWidth)
                    x = maxWidth;

                if (y < 0)
                    y = 0;
                else if (y > maxHeight)
                    y = maxHeight;

                coords.put(x);
                coords.put(y);
            }

            JSONObject newDocBorder = new JSONObject();
            newDocBorder.put("coords", coords);
            JSONArray newDocBorders = new JSONArray();
            newDocBorders.put(newDocBorder);
            // This replaces the whole array, so any further borders and other keys of the first
            // border are dropped.
            json.put("docBorders", newDocBorders);

            String jsonStr = json.toString();
            RSJsonResult newResult = new RSJsonResult();
            newResult.errorcode = jsonResult.errorcode;
            newResult.result = jsonStr;
            // The error code is copied, which is 0 here given the earlier check.
            return newResult;
        } catch (JSONException ignore) {

        } catch (NullPointerException ignore) {

        }

        return jsonResult;
    }
}
