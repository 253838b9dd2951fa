/*
 * Wraps native imaging, model, office and PDF libraries behind one lazily created instance. Most
 * operations submit a task to a one-thread executor and block on its result, so those native calls
 * run one at a time in submission order. Each task first initialises its native component with the
 * asset directory and returns a non-zero init status without going further. Tasks that act on a
 * file register their future under the input path, so clearTemp can cancel both queued and running
 * work. Some methods call the native code on the caller's thread, and Excel generation has its own
 * executor.
 */
package com.lornera.rsalgorithm;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lornera.common.utils.DLogger;
import com.lornera.common.utils.MyLogger;
import com.lornera.rsalgorithm.interfaces.GardanexApiCallback;
import com.ralrotra.rsaapi.RSJsonResult;
import com.ralrotra.rsaapi.RsAApi;
import com.ralrotra.rsaapi.RsBaseAApi;
import com.ralrotra.rsaapi.RsDripBitmapResult;
import com.ralrotra.rsaapi.RsDripResult;
import com.ralrotra.rsaapi.RsIeAApi;
import com.ralrotra.rsaapi.RsIpAApi;
import com.ralrotra.rsoffice.DataParam;
import com.ralrotra.rsoffice.AldaTecDetail;
import com.ralrotra.rsoffice.RsExcelHandle;
import com.ralrotra.rsoffice.RsOfficeAApi;
import com.ralrotra.rsoffice.RsOfficeApi;
import com.ralrotra.rsoffice.RsPptApi;
import com.ralrotra.rsoffice.RsWordApi;
import com.ralrotra.rspdf.RsPdfAApi;
import com.ralrotra.rspdf.RsPdfApi;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ParamProvider;
import app.slide.SlideParam;

import se.SplitA3Item;

public class RsalgorithmApi {
    private static final String TAG = "RsalgorithmApi";

    /**
     * Backing queue of the shared worker. It is kept as a field so clearTemp can drain tasks that
     * have not started yet. It is unbounded, so submissions never block.
     */
    private static final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();

    private static final ExecutorService pdfSingleExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService excelSingleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Native wrapper instances shared by all calls. Most methods touch them only from inside
     * worker tasks.
     */
    private final RsAApi      modelApi    = new RsAApi();
    private final RsOfficeAApi officeApi   = new RsOfficeAApi();
    private final RsPdfAApi   pdfApi      = new RsPdfAApi();
    private final RsBaseAApi  baseApi     = new RsBaseAApi();
    private final RsIeAApi    enhanceApi  = new RsIeAApi();
    private final RsIpAApi    ipApi       = new RsIpAApi();


    /**
     * Futures of in-flight file tasks, keyed by input path. A second task on the same path
     * replaces the earlier entry.
     */
    private       ConcurrentHashMap<Object, Future<?>> futureMap  = new ConcurrentHashMap<>();
    /**
     * Asset directory handed to every native init call. It is read once when the class is
     * initialised.
     */
    private static final    String mResDir = Utils.getAssetPath();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile RsalgorithmApi      instance     = null;
    /**
     * Static but assigned in the private constructor. It exists as soon as getInstance has
     * returned.
     */
    private static          ExecutorService     singleExecutor  = null;


    static {
        // Loads the native library when the class initialises, before any method here can run.
        System.loadLibrary("ysgcv");
    }


    /**
     * Queues a perspective warp of infile into outfile using four corner points given as eight
     * ints (x1,y1 … x4,y4). A zero width or height makes the task derive both from the edges.
     * Returns the native code, or -1 if the input file is missing, the point count is wrong, or
     * the task throws or is cancelled.
     */
    private int imagePerspective(String outfile, String infile, int[] inPoints, int width, int height) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int ec;
            if (!FileUtils.isFileExists(infile)) {
                DLogger.e(TAG, "imagePerspective input file doesn't exists!");
                return -1;
            }
            ec = baseApi.initRB(mResDir);
            if (ec != 0) return ec;
            // The point count is checked only after initRB has run, so an init failure is reported
            // ahead of a malformed point array.
            if (inPoints.length != 8) return -1;
            int outWidth = width;
            int outHeight = height;
            // Without a target size, derive one from the edge lengths of the quadrilateral
            if (outWidth == 0 || outHeight == 0) {
                Point p1 = new Point(inPoints[0], inPoints[1]);
                Point p2 = new Point(inPoints[2], inPoints[3]);
                Point p3 = new Point(inPoints[4], inPoints[5]);
                Point p4 = new Point(inPoints[6], inPoints[7]);
                int u = Utils.calcDistance(p1, p2);
                int v = Utils.calcDistance(p2, p3);
                int n = Utils.calcDistance(p3, p4);
                int m = Utils.calcDistance(p4, p1);
                Size size = Utils.adaptA4Size(u, v, n, m);
                outWidth = size.getWidth();
                outHeight = size.getHeight();
            }
            // Corners are re-ordered by Utils.sortCoords before the warp, so callers may pass them
            // in any order.
            return baseApi.perspective(infile, outfile, Utils.sortCoords(inPoints), outWidth, outHeight);
        });
        // Registered so clearTemp can cancel this task while the caller waits on it.
        futureMap.put(infile, future);
        int res;
        try {
            // A cancel from clearTemp makes get throw, which lands in the catch and yields -1.
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString() + " res= " + res);
        }
        // Removed after the wait in both the success and the failure path.
        futureMap.remove(infile);
        return res;
    }

    /**
     * Portrait variant: a wide quadrilateral gets width = height * ratio.
     */
    private Size coordsToPerspectiveSize(int[] inPoints, float ratio) {
        return coordsToPerspectiveSize(inPoints, ratio, false);
    }

    /**
     * Double-checked locking. Only the first call takes the lock and builds the instance and its
     * worker.
     */
    public static RsalgorithmApi getInstance() {
        if (instance == null) {
            synchronized (RsalgorithmApi.class) {
                if (instance == null) {
                    instance = new RsalgorithmApi();
                }
            }
        }
        return instance;
    }

    private RsalgorithmApi() {
        // One core thread, one max thread, no keep-alive, and the shared unbounded queue: one task
        // runs at a time, in FIFO order.
        singleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, workQueue);
    }

    /**
     * Runs the native angle calculation on the worker for eight corner values. Returns {0.0, 0.0}
     * when the result is null or the task fails.
     */
    public double[] angleCalcu(int[] inPoint, int ImgWidth, int ImgHeight) {
        Future<double[]> future = singleExecutor.submit(() -> {
            // The native call takes the height before the width.
            double[] res = modelApi.angleCalcu(inPoint[0], inPoint[1], inPoint[2], inPoint[3],
                    inPoint[4], inPoint[5], inPoint[6], inPoint[7], ImgHeight, ImgWidth);
            return res;
        });
        try {
            // get is called twice. The second call returns the already completed value without
            // waiting again.
            if (future.get() != null) {
                return future.get();
            }
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            return new double[]{0.0, 0.0};
        }
        return new double[]{0.0, 0.0};
    }

    /**
     * Runs the auth check on the worker and waits for it. Returns -1 if the task throws.
     */
    public int checkAuth(String macStr, int productId, int appId) {
        Future<Integer> future = singleExecutor.submit(() -> RsAApi.GetAuth(macStr, productId, appId));
        int res = -1;
        try {
            res = future.get();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return res;
    }

    /**
     * Cancels pending work in two passes and then empties futureMap. Waiting callers get a
     * CancellationException from get and return their fallback value, such as -1.
     */
    public void clearTemp() {
        Runnable dropped;
        // ThreadPoolExecutor.submit wraps each task in a FutureTask, so every drained entry is a
        // Future. Cancelling it releases any caller blocked on it.
        while ((dropped = workQueue.poll()) != null) {
            if (dropped instanceof Future) {
                ((Future<?>) dropped).cancel(true);
            }
        }
        // Also interrupts tasks already running, but only those registered in futureMap. Excel
        // work on its own executor is never reached.
        for (Map.Entry<Object, Future<?>> next : futureMap.entrySet()) {
            Future<?> value = next.getValue();
            if (!value.isCancelled()) {
                value.cancel(true);
            }
        }
        futureMap.clear();
    }

    /**
     * Runs uInit on the worker and waits, so it executes after every task queued before it.
     */
    public void closeEngine() {
        try {
            singleExecutor.submit(modelApi::uInit).get();
        } catch (ExecutionException | InterruptedException e) {
            DLogger.e(TAG, e.toString());
        }
    }

    /**
     * Initialises the image-process library and de-colours inFile into outFile on the worker. The
     * task is registered for cancellation. Returns the init code, the native code, or -1 on
     * failure.
     */
    public int deColorFilter(String outFile, String inFile) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int ec;
            int status = ipApi.initIE(mResDir);
            if (status != 0) {
                ec = status;
                Log.e(TAG, "[deColorFilter] Image Process Lib Init Failed, ec=" + status);
                return ec;
            }
            return ipApi.deColor(inFile, outFile);
        });
        futureMap.put(inFile, future);
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString() + " deColorFilter res= " + res);
        }
        futureMap.remove(inFile);
        return res;
    }

    /**
     * Border detection on a bitmap, run on the worker. On init failure it returns a result whose
     * errorcode holds the init status.
     */
    public RsDripBitmapResult detectBorderBitmapContinuous(Bitmap bitmap, int type, boolean box) {
        Future<RsDripBitmapResult> future = singleExecutor.submit(() -> {
            // Model id 3 on CPU forward mode. initModule releases this same id again after loading
            // it.
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 3, mResDir);
            if (status != 0) {
                RsDripBitmapResult result = new RsDripBitmapResult();
                result.errorcode = status;
                return result;
            }
            return modelApi.BitmapborderDetector(bitmap, true, type, box);
        });
        RsDripBitmapResult res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            // A task failure yields a fresh result object with default field values, not an error
            // code.
            res = new RsDripBitmapResult();
        }
        return res;
    }

    /**
     * Border detection on an image file. The detected border is clamped to the image's width and
     * height, which come from ImageUtils.getSize as [width, height].
     */
    public RSJsonResult detectBorderContinuous(String path, boolean box) {
        Future<RSJsonResult> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 3, mResDir);
            if (status != 0) {
                RSJsonResult result = new RSJsonResult();
                result.errorcode = status;
                return result;
            }
            int[] imgSize = ImageUtils.getSize(path);
            return Utils.clampBorderResult(modelApi.borderDetector(path, box), imgSize[0], imgSize[1]);
        });
        RSJsonResult res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = new RSJsonResult();
        }
        return res;
    }

    public int enhanceFilter(String outFile, String inFile, Boolean autolevel) {
        // Initialisation and enhance both run on the worker. A non-zero init status is returned
        // directly.
        Future<Integer> future = singleExecutor.submit(() -> {
            int status = ipApi.initIE(mResDir);
            if (status != 0) {
                Log.e(TAG, "[enhanceFilter] Image Process Lib Init Failed, ec=" + status);
                return status;
            }
            return ipApi.enhance(inFile, autolevel, outFile);
        });
        // Registered under inFile so clearTemp can cancel it. An init status is returned
        // unchanged.
        futureMap.put(inFile, future);
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString());
        }
        futureMap.remove(inFile);
        return res;
    }

    /**
     * Builds an Excel file on the dedicated Excel executor, so it can overlap with image tasks and
     * clearTemp does not cancel it. Items are inserted one per page, with errors and progress
     * reported through the callback, then the workbook is saved. Returns the save code, an init
     * status, -1 on user stop, or -1 if the task throws.
     */
    public int generateExcel(String outfileExcel, DataParam<AldaTecDetail> aldaTecDetails, GardanexApiCallback gardanexApiCallback) {
        Future<Integer> future = excelSingleExecutor.submit(() -> {
            int ec;
            int status = officeApi.initOffice(mResDir);
            if (status != 0) {
                return status;
            }
            // If opening fails, ec keeps the handle's error code. The insert loop is then skipped,
            // but the workbook is still saved and onResult still fires.
            RsExcelHandle tExcelHandle = RsOfficeApi.excelOpen();
            ec = tExcelHandle.errorcode;
            if (ec == 0) {
                ec = status;
            }
            int paramSize = aldaTecDetails.getSize();
            // The temp target is set before ec is checked, so it also runs on a failed open.
            RsOfficeApi.excelSetTmp(tExcelHandle, outfileExcel);
            if (ec == 0) {
                for (int i = 0; i < paramSize; i++) {
                    AldaTecDetail aldaTecDetail = aldaTecDetails.getParam(i);
                    int code;
                    // An item with an image path is inserted from that file, and a path that is
                    // not an image gives code 10000. An item without a path is inserted from its
                    // in-memory data.
                    if (aldaTecDetail.inImgPath != null) {
                        if (ImageUtils.isImage(aldaTecDetail.inImgPath)) {
                            code = RsOfficeApi.excelInsertPagePath(tExcelHandle, aldaTecDetail.inImgPath, aldaTecDetail.in_json, i);
                        } else {
                            code = 10000;
                        }
                    } else {
                        code = RsOfficeApi.excelInsertPage(tExcelHandle, aldaTecDetail.data, aldaTecDetail.in_json, i);
                    }
                    // A failed item is reported with its 1-based index and the loop goes on.
                    // Example: a failure on the third item calls onError(3, …).
                    if (code != 0) {
                        gardanexApiCallback.onError(i + 1, "excelGenerateOverlay error, EC is: " + code);
                    }
                    // onProgress returning false stops the loop. The handle is closed and -1 is
                    // returned without saving or calling onResult.
                    if (!gardanexApiCallback.onProgress(i + 1, paramSize)) {
                        gardanexApiCallback.onError(-1, "stop by user.");
                        RsOfficeApi.excelClose(tExcelHandle);
                        return -1;
                    }
                }
            }
            // onResult is called whatever code the save returns.
            int code = RsOfficeApi.excelSave(tExcelHandle, outfileExcel);
            gardanexApiCallback.onResult(outfileExcel);
            RsOfficeApi.excelClose(tExcelHandle);
            return code;
        });
        try {
            return future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            return -1;
        }
    }

    /**
     * Same flow as generateExcel, but it runs on the caller's thread, not an executor. It uses
     * invoice page insertion and passes only the item's JSON.
     */
    public int generateInvoiceExcel(String outfileExcel, DataParam<AldaTecDetail> aldaTecDetails, GardanexApiCallback gardanexApiCallback) {
        int status = officeApi.initOffice(mResDir);
        if (status != 0) {
            return status;
        }
        RsExcelHandle tExcelHandle = RsOfficeApi.excelOpen();
        int ec = tExcelHandle.errorcode;
        if (ec == 0) {
            ec = 0;
        }
        int paramSize = aldaTecDetails.getSize();
        RsOfficeApi.excelSetTmp(tExcelHandle, outfileExcel);
        if (ec == 0) {
            for (int i = 0; i < paramSize; i++) {
                AldaTecDetail aldaTecDetail = aldaTecDetails.getParam(i);
                String imgPath = "";
                // Each invoice page is inserted with an empty image path.
                int code = RsOfficeApi.excelInsertPageInvoice(tExcelHandle, imgPath, aldaTecDetail.in_json, i);
                if (code != 0) {
                    gardanexApiCallback.onError(i + 1, "excelGenerateInvoice error, EC is: " + code);
                }
                if (!gardanexApiCallback.onProgress(i + 1, paramSize)) {
                    gardanexApiCallback.onError(-1, "stop by user.");
                    RsOfficeApi.excelClose(tExcelHandle);
                    return -1;
                }
            }
        }
        int code = RsOfficeApi.excelSave(tExcelHandle, outfileExcel);
        gardanexApiCallback.onResult(outfileExcel);
        RsOfficeApi.excelClose(tExcelHandle);
        return code;
    }

    /**
     * Calls the native auth-info query directly on the caller's thread.
     */
    public String getAuthInfo() {
        return RsAApi.GetAutoInfo();
    }

    /**
     * Perspective warp to a fixed page shape, run on the worker and registered for cancellation.
     * The output size comes from coordsToPerspectiveSize in landscape mode.
     */
    public int imageA4Perspective(String outfile, String infile, int[] coords) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int ec;
            if (!FileUtils.isFileExists(infile)) {
                DLogger.e(TAG, "imagePerspective input file doesn't exists!");
                return -1;
            }
            ec = baseApi.initRB(mResDir);
            if (ec != 0) return ec;
            if (coords.length != 8) return -1;
            // 1/0.7070707 ≈ 1.4143. An edge-derived size of 1000x1414 gives height =
            // (int)(1000/0.7070707) = 1414. A size of 1414x1000 gives width = 1414.
            Size size = coordsToPerspectiveSize(coords, 0.7070707f, true);
            return baseApi.perspective(infile, outfile, Utils.sortCoords(coords), size.getWidth(), size.getHeight());
        });
        futureMap.put(infile, future);
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString() + " res= " + res);
        }
        futureMap.remove(infile);
        return res;
    }

    public int imageEnhance(String outFile, String inFile, RsType.EnhanceFunction enhanceFunction) {
        Future<Integer> future = null;
        // Each supported function initialises enhanceApi on the worker and then applies one
        // enhancement with fixed parameters. A non-zero init status is logged and returned.
        switch (enhanceFunction) {
            case contrast:
                future = singleExecutor.submit(() -> {
                    int ec;
                    int status = enhanceApi.initIE(mResDir);
                    if (status != 0) {
                        ec = status;
                        Log.e(TAG, "[" + enhanceFunction + "] imageEnhance init failed, ec=" + status);
                        return ec;
                    } else {
                        return enhanceApi.contrastEnhance(inFile, outFile, 51, 1.0);
                    }
                });
                break;
            case brightness:
                future = singleExecutor.submit(() -> {
                    int ec;
                    int status = enhanceApi.initIE(mResDir);
                    if (status != 0) {
                        ec = status;
                        Log.e(TAG, "[" + enhanceFunction + "] imageEnhance init failed, ec=" + status);
                        return ec;
                    } else {
                        return enhanceApi.brightnessEnhance(inFile, outFile, 0.5);
                    }
                });
                break;
            case shengmo:
                future = singleExecutor.submit(() -> {
                    int ec;
                    int status = enhanceApi.initIE(mResDir);
                    if (status != 0) {
                        ec = status;
                        Log.e(TAG, "[" + enhanceFunction + "] imageEnhance init failed, ec=" + status);
                        return ec;
                    } else {
                        return enhanceApi.shengmo(inFile, outFile, 201);
                    }
                });
                break;
            case sharpen:
                future = singleExecutor.submit(() -> {
                    int ec;
                    int status = enhanceApi.initIE(mResDir);
                    if (status != 0) {
                        ec = status;
                        Log.e(TAG, "[" + enhanceFunction + "] imageEnhance init failed, ec=" + status);
                        return ec;
                    } else {
                        return enhanceApi.sharpening(inFile, outFile, 5, 2.0);
                    }
                });
                break;
            default:
                MyLogger.INSTANCE.e(TAG,"imageEnhance: no such enhance type: " + enhanceFunction);
                break;
        }
        // Registered under inFile for cancellation, then awaited like the other file tasks.
        futureMap.put(inFile, future);

        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString() + " res= " + res);
        }
        futureMap.remove(inFile);
        return res;
    }

    /**
     * Initialises SplitA3Item.BaseCharWidths.helper on the caller's thread. unInitApi2 releases
     * it.
     */
    public int initApi2() {
        return SplitA3Item.BaseCharWidths.helper.init(mResDir);
    }

    /**
     * Warms up one native component on the worker and returns its init code, or -1 for an unknown
     * module. For model-based modules, initModel is immediately followed by releaseBuffer with the
     * same id.
     */
    public int initModule(RsType.Module module) {
        Future<Integer> future = singleExecutor.submit(() -> {
            System.currentTimeMillis();
            String resDir = mResDir;
            // ec first holds the CPU forward-mode ordinal, which is passed to initModel and then
            // overwritten by the init result.
            int ec = RsType.Forward.cpu.ordinal();
            switch (module) {
                case detectBorder:
                    // The same ids are used by the operations: 3 border, 1 text/layout/table, 4
                    // shadow, 5 card, 8 handwriting, 7 watermark, 9 moire and 15 for
                    // rarelyCharacter.
                    ec = modelApi.initModel(ec, 3, resDir);
                    modelApi.releaseBuffer(3);
                    break;
                case pdf:
                    ec = pdfApi.initPDF(resDir);
                    break;
                case extractText:
                case recognizeLayout:
                case recognizeTable:
                    ec = modelApi.initModel(ec, 1, resDir);
                    modelApi.releaseBuffer(1);
                    break;
                case gcv:
                    ec = baseApi.initRB(resDir);
                    break;
                case imageEnhance:
                    ec = enhanceApi.initIE(resDir);
                    break;
                case removeShadow:
                    ec = modelApi.initModel(ec, 4, resDir);
                    modelApi.releaseBuffer(4);
                    break;
                case detectCard:
                    ec = modelApi.initModel(ec, 5, resDir);
                    modelApi.releaseBuffer(5);
                    break;
                case removeHandWriting:
                    ec = modelApi.initModel(ec, 8, resDir);
                    modelApi.releaseBuffer(8);
                    break;
                case removeWaterMark:
                    ec = modelApi.initModel(ec, 7, resDir);
                    modelApi.releaseBuffer(7);
                    break;
                case removeMoire:
                    ec = modelApi.initModel(ec, 9, resDir);
                    modelApi.releaseBuffer(9);
                    break;
                case rarelyCharacter:
                    ec = modelApi.initModel(ec, 15, resDir);
                    modelApi.releaseBuffer(15);
                    break;
                default:
                    ec = -1;
                    break;
            }
            System.currentTimeMillis();
            return ec;
        });
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            res = -1;
        }
        return res;
    }

    /**
     * Merges PDFs as described by the JSON, directly on the caller's thread.
     */
    public int pdfMultiMerge(String json) {
        return RsPdfApi.pdfMultiMerge(json);
    }

    /**
     * Generates a pinyin PDF from a text file. The options JSON points song_path at Song.ttf in
     * the asset directory. Returns -1 if the JSON cannot be built.
     */
    public int pinyinTextGeneratePdf(String txtFile, String outfilePdf) {
        JSONObject options = new JSONObject();
        try {
            options.put("song_path", Utils.getAssetPath() + File.separator + "Song.ttf");
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
        return RsPdfApi.pdfGeneratePinyinText(txtFile, outfilePdf, options.toString());
    }

    /**
     * Generates a pinyin Word document on the caller's thread with an empty options string.
     */
    public int pinyinTextGenerateWord(String txtFile, String docFile) {
        return RsWordApi.GeneratePinyinWord(txtFile, docFile, "");
    }

    /**
     * Builds a PPT file slide by slide on the caller's thread with a new RsPptApi per call.
     * Progress and errors go through the callback. Returns the close code on success, the open
     * status, 10003 on user stop, 10001 on IOException, or 10000 on NoSuchFieldException.
     */
    public int pptGenerate(String outFile, @NonNull ParamProvider<SlideParam> params, GardanexApiCallback gardanexApiCallback) {
        RsPptApi rsPptApi = new RsPptApi();
        // With zero slides the loop is skipped and this default is replaced by the result of
        // Close.
        int ec = 10003;
        int paramSize = params.getSize();
        try {
            int status = rsPptApi.Open(outFile);
            if (status != 0) {
                gardanexApiCallback.onError(-1, "open file fail");
                return status;
            }
            for (int i = 0; i < paramSize; i++) {
                SlideParam slideParam = params.getParam(i);
                // A path takes precedence over a buffer. A path that is not an image, or a slide
                // with neither source, gets code 10002.
                if (slideParam.path != null) {
                    if (!ImageUtils.isImage(slideParam.path)) {
                        ec = 10002;
                    } else {
                        ec = rsPptApi.InsertPageFromPath(slideParam.path, slideParam.width, slideParam.height, -1);
                    }
                } else if (slideParam.buffer != null) {
                    ec = rsPptApi.InsertPageFromBuffer(slideParam.buffer, slideParam.width, slideParam.height, -1);
                } else {
                    ec = 10002;
                }
                // Slide failures are reported with a 1-based index, and generation goes on.
                if (ec != 0) {
                    gardanexApiCallback.onError(i + 1, "ec = " + ec);
                }
                // On user stop the file is closed and deleted, so no partial output remains.
                if (!gardanexApiCallback.onProgress(i + 1, paramSize)) {
                    gardanexApiCallback.onError(-1, "stop by user");
                    rsPptApi.Close();
                    FileUtils.delete(outFile);
                    return 10003;
                }
            }
            // onResult fires before Close, so the reported file may not be fully written when the
            // callback runs.
            gardanexApiCallback.onResult(outFile);
            ec = rsPptApi.Close();
        } catch (IOException e) {
            gardanexApiCallback.onError(-1, "can not read or write file:" + outFile);
            try {
                rsPptApi.Close();
            } catch (Exception ignored) {
            }
            FileUtils.delete(outFile);
            return 10001;
        } catch (NoSuchFieldException e) {
            gardanexApiCallback.onError(-1, "no such file:" + outFile);
            return 10000;
        }
        return ec;
    }

    /**
     * Runs the model-15 operation on the worker. An init status ends up in errorcode, and a task
     * failure gives a default result.
     */
    public RSJsonResult rarelyCharacter(String path) {
        Future<RSJsonResult> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 15, mResDir);
            if (status != 0) {
                RSJsonResult result = new RSJsonResult();
                result.errorcode = status;
                return result;
            }
            return modelApi.rarelyCharacter(path);
        });

        RSJsonResult res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = new RSJsonResult();
        }
        return res;
    }

    /**
     * Computes an output size on the caller's thread. ratio is divided by 10 before it goes to the
     * native call, so 7 becomes 0.7. The native result then scales the edge-derived size through
     * coordsToPerspectiveSize.
     */
    public Size ratioCalcu(int ImgWidth, int ImgHeight, int[] coords, float ratio) {
        // As in angleCalcu, the native call receives the height before the width.
        float angle_ratio = modelApi.ratioCalcu(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], coords[6], coords[7], ImgHeight, ImgWidth, ratio / 10f);
        Size size = coordsToPerspectiveSize(coords, angle_ratio);
        int outw = size.getWidth();
        int outh = size.getHeight();
        // If either dimension is zero, the code falls back to the plain size derived from the four
        // edge lengths.
        if (outw == 0 || outh == 0) {
            Point p1 = new Point(coords[0], coords[1]);
            Point p2 = new Point(coords[2], coords[3]);
            Point p3 = new Point(coords[4], coords[5]);
            Point p4 = new Point(coords[6], coords[7]);
            int u = Utils.calcDistance(p1, p2);
            int v = Utils.calcDistance(p2, p3);
            int n = Utils.calcDistance(p3, p4);
            int m = Utils.calcDistance(p4, p1);
            Size a4Size = Utils.adaptA4Size(u, v, n, m);
            outw = a4Size.getWidth();
            outh = a4Size.getHeight();
        }
        return new Size(outw, outh);
    }

    /**
     * Releases only model ids 1, 3, 4 and 5, so ids 7, 8, 9 and 15 stay loaded. It is queued on
     * the worker behind the tasks before it, and the caller does not wait for it.
     */
    public void releaseAllBuffer() {
        singleExecutor.submit(() -> {
            modelApi.releaseBuffer(1);
            modelApi.releaseBuffer(3);
            modelApi.releaseBuffer(4);
            modelApi.releaseBuffer(5);
        });
    }

    /**
     * Handwriting removal with model id 8 on the worker. Returns the init status, the native code,
     * or -1 on failure. It is not registered for cancellation by clearTemp.
     */
    public int removeHandWriting(String outFile, String inFile) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 8, mResDir);
            if (status != 0) {
                return status;
            }
            return modelApi.deHandWritten(inFile, outFile);
        });
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = -1;
        }
        return res;
    }

    /**
     * Moire removal with model id 9. It follows the same init-then-run pattern and has the same
     * failure value of -1.
     */
    public int removeMoire(String outFile, String inFile) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 9, mResDir);
            if (status != 0) {
                return status;
            }
            return modelApi.deMoire(inFile, outFile);
        });
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = -1;
        }
        return res;
    }

    /**
     * Shadow removal with model id 4. It follows the same init-then-run pattern on the worker.
     */
    public int removeShadow(String outFile, String inFile) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 4, mResDir);
            if (status != 0) {
                return status;
            }
            return modelApi.shadowRemoval(inFile, outFile);
        });
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = -1;
        }
        return res;
    }

    /**
     * Watermark removal with model id 7. It follows the same init-then-run pattern on the worker.
     */
    public int removeWaterMark(String outFile, String inFile) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 7, mResDir);
            if (status != 0) {
                return status;
            }
            return modelApi.deWaterMarking(inFile, outFile);
        });
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = -1;
        }
        return res;
    }

    /**
     * Resizes on the caller's thread rather than the worker, after its own initRB call.
     */
    public int resizeImage(String outFile, String inFile, int newWidth, int newHeight) {
        int status = baseApi.initRB(mResDir);
        if (status != 0) {
            return status;
        }
        return baseApi.Resize(inFile, outFile, newWidth, newHeight, 0.0);
    }

    /**
     * Rotates inFile into outFile on the worker, registered under inFile so clearTemp can cancel
     * it.
     */
    public int rotateImage(String outFile, String inFile, int angle) {
        Future<Integer> future = singleExecutor.submit(() -> {
            int ec;
            int status = baseApi.initRB(mResDir);
            if (status != 0) {
                ec = status;
                return ec;
            }
            return baseApi.rotateDirection(inFile, outFile, angle);
        });
        futureMap.put(inFile, future);
        int res;
        try {
            res = future.get();
        } catch (Exception e) {
            res = -1;
            MyLogger.INSTANCE.e(TAG,e.toString() + " res= " + res);
        }
        futureMap.remove(inFile);
        return res;
    }

    /**
     * Converts text to a Word file on the caller's thread after initialising the office library
     * with fixed layout arguments.
     */
    public int text2word(String path, String outFile) {
        int status = officeApi.initOffice(mResDir);
        if (status != 0) {
            return status;
        }
        return officeApi.text2word(path, 0, 10, 1, 15.0, 10.0, outFile);
    }

    /**
     * Counterpart of initApi2. It releases the same helper on the caller's thread.
     */
    public void unInitApi2() {
        SplitA3Item.BaseCharWidths.helper.release();
    }

    /**
     * Returns the office library's own RSJsonResult type, which is why the name is fully qualified
     * next to the imported one. An init failure sets only errorcode.
     */
    public com.ralrotra.rsoffice.RSJsonResult wordGetRestore(List<AldaTecDetail> aldaTecDetails) {
        int status = officeApi.initOffice(mResDir);
        if (status != 0) {
            com.ralrotra.rsoffice.RSJsonResult result = new com.ralrotra.rsoffice.RSJsonResult();
            result.errorcode = status;
            return result;
        }
        return officeApi.wordGetRestore(aldaTecDetails);
    }

    /**
     * Measures the four edges p1→p2, p2→p3, p3→p4 and p4→p1, gets a base size from
     * Utils.adaptA4Size, and then reshapes it by ratio.
     */
    public Size coordsToPerspectiveSize(int[] corner, float ratio, boolean landscape) {
        Point p1 = new Point(corner[0], corner[1]);
        Point p2 = new Point(corner[2], corner[3]);
        Point p3 = new Point(corner[4], corner[5]);
        Point p4 = new Point(corner[6], corner[7]);
        int u = Utils.calcDistance(p1, p2);
        int v = Utils.calcDistance(p2, p3);
        int n = Utils.calcDistance(p3, p4);
        int m = Utils.calcDistance(p4, p1);
        Size size = Utils.adaptA4Size(u, v, n, m);
        int width;
        int height;
        // A ratio of 0 means keep the edge-derived size unchanged.
        if (ratio == 0) {
            return size;
        } else {
            width = size.getWidth();
            height = size.getHeight();
            // Tall shape: width 800 with ratio 0.5 gives height 1600. Wide, non-landscape: height
            // 600 with ratio 0.75 gives width 450. Wide, landscape: height 600 with ratio 0.75
            // gives width 800.
            if (width < height) {
                height = (int) (width / ratio);
            } else {
                if (landscape) {
                    width = (int) (height / ratio);
                } else {
                    width = (int) (height * ratio);
                }
            }
        }
        return new Size(width, height);
    }

    /**
     * Bitmap overload of border detection that returns an RsDripResult. It uses the same model id
     * 3 and error handling as the path version.
     */
    public RsDripResult detectBorderContinuous(Bitmap inBitmap, int typeMethod, boolean box) {
        Future<RsDripResult> future = singleExecutor.submit(() -> {
            System.nanoTime();
            int status = modelApi.initModel(RsType.Forward.cpu.ordinal(), 3, mResDir);
            if (status != 0) {
                RsDripResult result = new RsDripResult();
                result.errorcode = status;
                return result;
            }
            return modelApi.borderDetector(inBitmap, true, typeMethod, box);
        });
        RsDripResult res;
        try {
            res = future.get();
        } catch (Exception e) {
            DLogger.e(TAG, e.toString());
            res = new RsDripResult();
        }
        return res;
    }

    /**
     * Perspective warp with a target aspect ratio. The validation and native ratio calculation run
     * on the caller's thread, and the warp runs on the worker through the private overload.
     */
    public int imagePerspective(String outFile, String inFile, int[] coords, float ratio) {
        // A zero ratio skips the native ratio step and lets the worker derive the size from the
        // edges.
        if (ratio == 0f) {
            return imagePerspective(outFile, inFile, coords, 0, 0);
        }
        int outw;
        int outh;
        if (!FileUtils.isFileExists(inFile)) {
            DLogger.e(TAG, "imagePerspective input file doesn't exists!");
            return -1;
        }
        if (coords.length != 8) {
            return -1;
        }
        int[] imgSize = ImageUtils.getSize(inFile);
        // Rejects images whose size cannot be read or has a zero dimension, because both values
        // feed the native ratio call.
        if (imgSize.length != 2 || imgSize[0] == 0 || imgSize[1] == 0) {
            return -1;
        }
        // Height is passed before width, and ratio is scaled down by 10, so 7 becomes 0.7.
        float angle_ratio = modelApi.ratioCalcu(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], coords[6], coords[7], imgSize[1], imgSize[0], ratio / 10f);
        Size size = coordsToPerspectiveSize(coords, angle_ratio);
        outw = size.getWidth();
        outh = size.getHeight();
        // If the computed size has a zero side, the private overload derives the size from the
        // edges again.
        return imagePerspective(outFile, inFile, coords, outw, outh);
    }

    /**
     * Convenience form that always lets the worker derive the output size from the corner edges.
     */
    public int imagePerspective(String outFile, String inFile, int[] inPoints) {
        return imagePerspective(outFile, inFile, inPoints, 0, 0);
    }
}
