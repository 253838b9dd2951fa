package com.ralrotra.rspdf;

import com.ralrotra.rsaapi.AapiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Wraps the native calls. Each method opens a handle, works page by page and closes it. Return
 * codes come straight from native code, and 0 means success.
 */
public class RsPdfAApi {
    /**
     * This fixed PPID/FID pair is passed to init, pdfSplit and pdfMerge.
     */
    private final int PPID = 80002;
    private final int FID = 3000;

    static {
        System.loadLibrary("rspdf-java");
    }

    public int initPDF(String licenseKey) {
        return RsPdfApi.init(PPID, FID, licenseKey);
    }

    /**
     * @func imageByteListToPdf
     * @brief 将图片集合生成pdf
     * @param outputPath 输出文件路径
     * @param images     图片集合
     * @return int 返回错误信息
     */
    public int imageByteListToPdf(String outputPath, List<byte[]> images) {
        // Each byte array becomes a page with no path and no layout JSON, so the in-memory
        // InsertPage branch inserts it.
        List<AldaTecDetail> imageData = new ArrayList<>();
        AldaTecDetail aldaTecDetail;
        for (int i = 0; i < images.size(); i++) {
            aldaTecDetail = new AldaTecDetail();
            aldaTecDetail.data = images.get(i);
            aldaTecDetail.in_json = null;
            imageData.add(aldaTecDetail);
        }
        // The defaults used are no password, level 0, width and height -1, Inpt 0 and no callback.
        return pdfGenerate(outputPath, imageData);
    }

    /**
     * @param outputPath 输出文件路径
     * @param imagesPath 图片路径集合
     * @param callback   回调
     * @return int 返回错误信息
     * @func imageFileListToPdf
     * @brief 将图片集合生成pdf
     */
    public int imageFileListToPdf(String outputPath, List<String> imagesPath, AapiCallback callback) {
        // Forwards with no password and quality 0. The callback must not be null, because the
        // seven-argument overload always calls onResult on it.
        return imageFileListToPdf(outputPath, imagesPath, null, 0, callback);
    }

    /**
     * @param outputPath 输出文件路径
     * @param imagesPath 图片路径集合
     * @param password   输出文件密码
     * @param quality    压缩等级
     * @param callback   回调
     * @return int 返回错误信息
     * @func imageFileListToPdf
     * @brief 将图片集合生成pdf
     */
    public int imageFileListToPdf(String outputPath, List<String> imagesPath, String password, int quality, AapiCallback callback) {
        return imageFileListToPdf(outputPath, imagesPath, password, quality, callback, -1, -1);
    }

    /**
     * @func pdf2img
     * @brief 将pdf转换成图片byte[]
     * @param inPdf pdf文件路径
     * @return List<byte[]>类型的图片信息数据
     * @details 实现pdf转图片的过程
     */
    public List<byte[]> pdf2img(String inPdf) {
        return pdf2img(inPdf, null);
    }

    /**
     * @func pdf2img
     * @brief 将pdf转换成图片byte[]
     * @param inPdf    pdf文件路径
     * @param password 输入的pdf密码
     * @return List<byte[]>类型的图片信息数据，打开失败时返回null
     * @details 实现pdf转图片的过程
     */
    public List<byte[]> pdf2img(String inPdf, String password) {
        List<byte[]> imgDataList = new ArrayList<>();
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        // A failed open returns null, not an empty list, so callers must tell "could not open"
        // apart from "no pages".
        if (handle.errorcode != 0) {
            System.out.println("pdf2img open pdf failed");
            return null;
        }
        int pageCnt = RsPdfApi.PageCount(handle);
        for (int i = 0; i < pageCnt; i++) {
            RsPdfPageHandle pageHandle = RsPdfApi.OpenPage(handle, i);
            imgDataList.add(RsPdfApi.Render(pageHandle));
            // Each page is closed before the next one opens, so at most one page handle is held at
            // a time.
            RsPdfApi.ClosePage(pageHandle);
        }
        RsPdfApi.Close(handle);
        return imgDataList;
    }

    /**
     * @func pdf2imgV2
     * @brief 将pdf转换成图片byte[]
     * @param inPdf    pdf文件路径
     * @param password 输入的pdf密码
     * @return List<byte[]>类型的图片信息数据，打开失败时返回null
     * @details 图片页面取嵌入的图片，其他页面进行渲染
     */
    public List<byte[]> pdf2imgV2(String inPdf, String password) {
        byte[] imgData;
        List<byte[]> imgDataList = new ArrayList<>();
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        if (handle.errorcode != 0) {
            System.out.println("pdf2img open pdf failed");
            return null;
        }
        int pageCnt = RsPdfApi.PageCount(handle);
        for (int i = 0; i < pageCnt; i++) {
            RsPdfPageHandle pageHandle = RsPdfApi.OpenPage(handle, i);
            // A result of 0 means the page is rendered. Any other value takes the embedded image,
            // since GetImage needs a page that has one.
            if (RsPdfApi.CheckPdfPageIsImage(handle, i) == 0) {
                imgData = RsPdfApi.Render(pageHandle);
            } else {
                imgData = RsPdfApi.GetImage(pageHandle);
            }
            imgDataList.add(imgData);
            RsPdfApi.ClosePage(pageHandle);
        }
        RsPdfApi.Close(handle);
        return imgDataList;
    }

    public int pdf2word(String outputPath, String inPdf, String password, int mode) {
        return 0;
    }

    /**
     * @func pdf2img
     * @brief 将pdf转换成图片路径集合
     * @param outputDir 图片输出目录
     * @param inPdf     pdf文件路径
     * @param callback  回调
     * @return List<String>类型输出文件路径集合
     * @details 实现pdf转图片的过程
     */
    public List<String> pdf2img(String outputDir, String inPdf, AapiCallback callback) {
        return pdf2img(outputDir, inPdf, null, callback);
    }

    /**
     * @func pdf2img
     * @brief 将pdf转换成图片路径集合
     * @param outputDir 图片输出目录
     * @param inPdf     pdf文件路径
     * @param password  pdf密码
     * @param callback  回调
     * @return List<String>类型输出文件路径集合
     * @details 实现pdf转图片的过程
     */
    public List<String> pdf2img(String outputDir, String inPdf, String password, AapiCallback callback) {
        int ec;
        List<String> outImgPath = new ArrayList<>();
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        if (handle.errorcode != 0) {
            System.out.println("pdf2img open pdf failed");
            return null;
        }
        int pageCnt = RsPdfApi.PageCount(handle);
        for (int i = 0; i < pageCnt; i++) {
            // A fresh UUID name per page keeps files from colliding across pages and runs. Page
            // order is carried by the list, not by the file names.
            File outFile = new File(outputDir, UUID.randomUUID().toString() + ".jpg");
            RsPdfPageHandle pageHandle = RsPdfApi.OpenPage(handle, i);
            ec = RsPdfApi.RenderPath(pageHandle, outFile.toString());
            // A page that fails to render is reported through onError and skipped. It gets no
            // progress report and no list entry.
            if (ec == 0) {
                outImgPath.add(outFile.toString());
                RsPdfApi.ClosePage(pageHandle);
            } else {
                callback.onError("pdf2image Error ec= " + ec);
                RsPdfApi.ClosePage(pageHandle);
                continue;
            }
            // Progress here counts from 1, so after the last of 5 pages it reports (5, 5).
            // Returning false closes the document and returns the paths so far, without calling
            // onResult.
            if (!callback.onProgress(i + 1, pageCnt)) {
                callback.onError("Progress Error");
                RsPdfApi.Close(handle);
                return outImgPath;
            }
        }
        RsPdfApi.Close(handle);
        callback.onResult(outImgPath);
        return outImgPath;
    }

    /**
     * @func pdf2imgV2
     * @brief 将pdf转换成图片路径集合
     * @param outputDir 图片输出目录
     * @param inPdf     pdf文件路径
     * @param password  pdf密码
     * @param callback  回调
     * @return List<String> 类型输出文件路径集合
     * @details 图片页面取嵌入的图片，其他页面进行渲染
     */
    public List<String> pdf2imgV2(String outputDir, String inPdf, String password, AapiCallback callback) {
        int ec;
        File outFile;
        List<String> outImgPath = new ArrayList<>();
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        if (handle.errorcode != 0) {
            System.out.println("pdf2img open pdf failed");
            return null;
        }
        int pageCnt = RsPdfApi.PageCount(handle);
        for (int i = 0; i < pageCnt; i++) {
            outFile = new File(outputDir, UUID.randomUUID().toString() + ".jpg");
            RsPdfPageHandle pageHandle = RsPdfApi.OpenPage(handle, i);
            // As in pdf2imgV2 above, 0 renders the page and any other value copies its embedded
            // image.
            if (RsPdfApi.CheckPdfPageIsImage(handle, i) == 0) {
                ec = RsPdfApi.RenderPath(pageHandle, outFile.toString());
            } else {
                ec = RsPdfApi.GetImagePath(pageHandle, outFile.toString());
            }
            if (ec == 0) {
                outImgPath.add(outFile.toString());
                RsPdfApi.ClosePage(pageHandle);
                // Progress counts from 1 and is reported only for pages that were written.
                // Returning false stops without calling onResult.
                if (!callback.onProgress(i + 1, pageCnt)) {
                    callback.onError("Progress Error");
                    RsPdfApi.Close(handle);
                    return outImgPath;
                }
            } else {
                callback.onError("pdf2image Error ec= " + ec);
                RsPdfApi.ClosePage(pageHandle);
                continue;
            }
        }
        RsPdfApi.Close(handle);
        callback.onResult(outImgPath);
        return outImgPath;
    }

    public int[] pdfPagesEncry(String inPdf) {
        return pdfPagesEncry(inPdf, null);
    }

    /**
     * @param inPdf    pdf文件路径
     * @param password pdf密码
     * @return int[]结果集合 int[0] ：是否打开失败(0:打开成功 ；1：打开失败) int[1] ：pdf文件页数
     * @func pdfPagesEncry
     * @brief 检测pdf文件是否有密码,并且是否存在pdf
     */
    public int[] pdfPagesEncry(String inPdf, String password) {
        // result[0] is 1 when the open fails. result[1] is always taken from PageCount, whatever
        // result[0] is.
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        int[] resultArray = {0, 0};
        if (handle.errorcode != 0) {
            resultArray[0] = 1;
        }
        int errorCode = RsPdfApi.PageCount(handle);
        RsPdfApi.Close(handle);
        resultArray[1] = errorCode;
        return resultArray;
    }

    /**
     * @param passwd 源加密文件口令,无密码null
     * @param outDir 输出文件夹
     * @param inPdf  输入文件路径
     * @return int 错误代码信息
     * @brief 拆分pdf 文件
     */
    public int pdfSplit(String passwd, String outDir, String inPdf) {
        // The native argument order differs from this method's order: inPdf comes before outDir,
        // and passwd is last.
        return RsPdfApi.pdfSplit(PPID, FID, inPdf, outDir, passwd);
    }

    public int pdfGenerateOverlay(String srcPdf, DataParam<AldaTecDetail> aldaTecDetails, AapiCallback callback) {
        // The defaults used are no password, inputPage 0, scope 0, startPage 0 and interval 1.
        return pdfGenerateOverlay(srcPdf, aldaTecDetails, callback, null, 0, 0, 0, 1);
    }

    /**
     * pdf叠加生成
     *
     * @param srcPdf       输出文件路径
     * @param aldaTecDetails 页面数据
     * @param callback     回调
     * @return int
     */
    public int pdfGenerateOverlay(String srcPdf, DataParam<AldaTecDetail> aldaTecDetails, AapiCallback callback, String password, int inputPage, int scope, int startPage, int interval) {
        int ec = 0;
        String passwd = password;
        // Open gets a null path. Pages are inserted into this handle, which is then saved to
        // srcPdf.
        RsPdfHandle pH = RsPdfApi.Open(null, password);
        if (pH.errorcode != 0) {
            ec = pH.errorcode;
            return ec;
        }
        int size = aldaTecDetails.getSize();
        if (ec == 0) {
            for (int i = 0; i < size; i++) {
                AldaTecDetail img = aldaTecDetails.getParam(i);
                String path = img.inImgPath;
                // A non-null path wins over data. A path to a file that does not exist inserts
                // nothing at that index.
                if (path != null) {
                    File tempFile = new File(path);
                    if (tempFile.exists()) {
                        // The index i is passed as the page position, so pages follow getParam
                        // order. inputPage is passed as compress_level and interval as
                        // action_type.
                        ec = RsPdfApi.InsertPagePath(pH, img.inImgPath, img.in_json, i, passwd, inputPage, img.pageWidth, img.pageHeight, interval);
                    }
                } else {
                    ec = RsPdfApi.InsertPage(pH, img.data, img.in_json, i, passwd, inputPage, img.pageWidth, img.pageHeight, interval);
                }
                if (ec != 0) {
                    callback.onError("pdfGenerateOverlay error, EC is: " + ec);
                    RsPdfApi.Close(pH);
                    return ec;
                }
                // Progress here counts from 0, so the last of 5 items reports (4, 5). Returning
                // false ends the call with -1 before Save.
                if (!callback.onProgress(i, size)) {
                    callback.onError("stop by user.");
                    RsPdfApi.Close(pH);
                    return -1;
                }
            }
        }
        RsPdfApi.Save(pH, srcPdf);
        callback.onResult(srcPdf);
        RsPdfApi.Close(pH);
        return 0;
    }

    /**
     * pdf叠加生成
     *
     * @param srcPdf       输出文件路径
     * @param aldaTecDetails 页面数据
     * @param callback     回调
     * @return int
     */
    public int pdfGenerateOverlay(String srcPdf, List<AldaTecDetail> aldaTecDetails, AapiCallback callback, String password, int inputPage, int scope, int startPage, int interval) {
        int ec = 0;
        // This is the same flow as the DataParam overload. The password goes unchanged to Open and
        // to every inserted page.
        RsPdfHandle pH = RsPdfApi.Open(null, password);
        if (pH.errorcode != 0) {
            ec = pH.errorcode;
            return ec;
        }
        if (ec == 0) {
            for (int i = 0; i < aldaTecDetails.size(); i++) {
                if (aldaTecDetails.get(i).inImgPath != null) {
                    File tempFile = new File(aldaTecDetails.get(i).inImgPath);
                    if (tempFile.exists()) {
                        ec = RsPdfApi.InsertPagePath(pH, aldaTecDetails.get(i).inImgPath, aldaTecDetails.get(i).in_json, i, password, inputPage, aldaTecDetails.get(i).pageWidth, aldaTecDetails.get(i).pageHeight, interval);
                    }
                } else {
                    ec = RsPdfApi.InsertPage(pH, aldaTecDetails.get(i).data, aldaTecDetails.get(i).in_json, i, password, inputPage, aldaTecDetails.get(i).pageWidth, aldaTecDetails.get(i).pageHeight, interval);
                }
                if (ec != 0) {
                    callback.onError("pdfGenerateOverlay error, EC is: " + ec);
                    RsPdfApi.Close(pH);
                    return ec;
                }
                if (!callback.onProgress(i, aldaTecDetails.size())) {
                    callback.onError("stop by user.");
                    RsPdfApi.Close(pH);
                    return -1;
                }
            }
        }
        RsPdfApi.Save(pH, srcPdf);
        callback.onResult(srcPdf);
        RsPdfApi.Close(pH);
        return 0;
    }

    /**
     * @param inPdf 输入文件路径
     * @return int 返回页码信息
     * @brief 获取pdf文件页码
     * @details 通过文件路径获取pdf页数
     */
    public int pdfPages(String inPdf) {
        return pdfPages(inPdf, null);
    }

    /**
     * @param inPdf  输入文件路径
     * @param passwd 输入文件口令
     * @return int 返回页码信息，如果是-1，则文件有问题
     * @brief 获取pdf文件页码
     * @details 通过文件路径和文件口令获取文件页码
     */
    public int pdfPages(String inPdf, String passwd) {
        RsPdfHandle pH = RsPdfApi.Open(inPdf, passwd);
        // Only a handle value of -1 counts as failure here; errorcode is not checked before
        // PageCount.
        if (pH.handle == -1) {
            return -1;
        }
        int ret = RsPdfApi.PageCount(pH);
        RsPdfApi.Close(pH);
        return ret;
    }

    /**
     * @param width    页面宽度
     * @param height   页面高度
     * @param outPdf   输出文件路径
     * @param inputPdf 输入文件路径
     * @param password pdf密码
     * @return int 返回操作状态
     * @brief pdf页面尺寸修改
     */
    public int pdfSetSize(int width, int height, String outPdf, String inputPdf, String password) {
        return pdfSetSize(width, height, outPdf, inputPdf, password, 0);
    }

    /**
     * @param width    页面宽度
     * @param height   页面高度
     * @param outPdf   输出文件路径
     * @param inputPdf 输入文件路径
     * @param password pdf密码
     * @param level    压缩等级
     * @return int 返回操作状态
     * @brief pdf页面尺寸修改
     */
    public int pdfSetSize(int width, int height, String outPdf, String inputPdf, String password, int level) {
        // The same password opens the input and is passed as the output password to SetPdfInfo.
        RsPdfHandle handle = RsPdfApi.Open(inputPdf, password);
        int ret = RsPdfApi.SetPdfInfo(handle, outPdf, password, width, height, level);
        RsPdfApi.Close(handle);
        return ret;
    }

    /**
     * @param outputPath 输出文件路径
     * @param imgPaths   图片列表
     * @param password   输出文件密码
     * @param quality    压缩等级
     * @param callback   回调
     * @param w          页面宽度
     * @param h          页面高度
     * @return int 返回错误信息
     * @brief 以列表的形式图片转pdf
     */
    public int imageFileListToPdf(String outputPath, List<String> imgPaths, String password, int quality, AapiCallback callback, int w, int h) {
        List<AldaTecDetail> imageData = new ArrayList<>();
        AldaTecDetail aldaTecDetail;
        for (int i = 0; i < imgPaths.size(); i++) {
            aldaTecDetail = new AldaTecDetail();
            // Only paths are set, so the InsertPagePath branch inserts them, and paths to missing
            // files are skipped.
            aldaTecDetail.inImgPath = imgPaths.get(i);
            aldaTecDetail.in_json = null;
            imageData.add(aldaTecDetail);
        }
        // Here quality becomes the compression level and is clamped to the range 0 to 3.
        int ec = pdfGenerate(outputPath, imageData, password, quality, w, h, callback);
        // On a completed save the callback gets onResult twice: first the output path from
        // pdfGenerate, then this integer code.
        callback.onResult(ec);
        return ec;
    }

    /**
     * @param output      输出文件路径
     * @param inputPdf    输入文件路径
     * @param level       压缩等级
     * @param passworddoc pdf密码
     * @return int
     * @brief pdf文件压缩
     */
    public int pdfCompress(String output, String inputPdf, int level, String passworddoc) {
        RsPdfHandle handle = RsPdfApi.Open(inputPdf, passworddoc);
        if (handle.errorcode != 0) {
            System.out.println("[function: pdfCompress] pdf open error");
            return handle.errorcode;
        }
        int ec = RsPdfApi.PdfCompress(handle, output, level, passworddoc);
        RsPdfApi.Close(handle);
        return ec;
    }

    /**
     * @param inPdf    输入文件路径
     * @param password 密码
     * @return String pdf 信息
     * @brief 获取当前pdf 信息
     */
    public String pdfCompressState(String inPdf, String password) {
        RsPdfHandle handle = RsPdfApi.Open(inPdf, password);
        String info = RsPdfApi.GetPdfInfo(handle);
        RsPdfApi.Close(handle);
        return info;
    }

    /**
     * @param output      pdf输出路径
     * @param srcPath     源文件路径
     * @param passworddoc 源pdf密码
     * @func pdfDecry
     * @brief pdf文件解密，无密码保存文件
     */
    public int pdfDecry(String output, String srcPath, String passworddoc) {
        RsPdfHandle handle = RsPdfApi.Open(srcPath, passworddoc);
        if (handle.errorcode != 0) {
            System.out.println("[function: pdfDecry] pdf open error");
            return handle.errorcode;
        }
        // A null password makes SetCryption write the output without a password.
        int ret = RsPdfApi.SetCryption(handle, output, null);
        RsPdfApi.Close(handle);
        return ret;
    }

    /**
     * 加密pdf 文件
     *
     * @param output   pdf输出路径
     * @param srcPdf   源文件路径
     * @param password 需要设置的密码
     * @func pdfEncry
     * @brief pdf 加密
     */
    public int pdfEncry(String output, String srcPdf, String password) {
        // The source is opened with a null password. Any open error code is returned and
        // SetCryption is not called.
        RsPdfHandle handle = RsPdfApi.Open(srcPdf, null);
        if (handle.errorcode != 0) {
            System.out.println("[function: pdfEnecry] pdf open error");
            return handle.errorcode;
        }
        int ret = RsPdfApi.SetCryption(handle, output, password);
        RsPdfApi.Close(handle);
        return ret;
    }

    /*
     * @param pdfPath pdf路径
     * @return int 密码状态：0.未加密 1.加密
     * 描述: pdf是否加密
     */
    public int pdfEncryptState(String pdfPath) {
        RsPdfHandle pH = RsPdfApi.Open(pdfPath, null);
        int ec = pH.errorcode;
        // Any non-zero open error counts as encrypted, so a file that fails to open for another
        // reason also gives 1.
        if (ec != 0) {
            RsPdfApi.Close(pH);
            return 1;
        }
        RsPdfApi.Close(pH);
        return 0;
    }

    /**
     * @param outputPdf 输出文件路径
     * @param imgDetail 生成pdf 文件数据
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件，通过imgLaDetail 方式
     */
    public int pdfGenerate(String outputPdf, List<AldaTecDetail> imgDetail) {
        return pdfGenerate(outputPdf, imgDetail, null, 0, -1, -1);
    }

    /**
     * @param outPdf    输出文件路径
     * @param imgDetail 生成pdf 文件数据
     * @param passwd    输出文件密码
     * @param level     输出文件压缩等级
     * @param w         临时页面宽
     * @param h         临时页面高
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件，通过imgLaDetail 方式
     */
    public int pdfGenerate(String outPdf, List<AldaTecDetail> imgDetail, String passwd, int level, int w, int h) {
        return pdfGenerate(outPdf, imgDetail, passwd, level, w, h, 0, null);
    }

    /**
     * @param outputPdf 输出文件路径
     * @param imgDetail 生成pdf 文件数据
     * @param passwd    输出文件密码
     * @param level     输出文件压缩等级
     * @param w         临时页面宽
     * @param h         临时页面高
     * @param callback  回调
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件，通过imgLaDetail 方式
     */
    public int pdfGenerate(String outputPdf, List<AldaTecDetail> imgDetail, String passwd, int level, int w, int h, AapiCallback callback) {
        return pdfGenerate(outputPdf, imgDetail, passwd, level, w, h, 0, callback);
    }

    /**
     * @param outputPdf 输出文件路径
     * @param imgDetail 生成pdf 文件数据
     * @param passwd    输出文件密码
     * @param level     输出文件压缩等级
     * @param w         临时页面宽
     * @param h         临时页面高
     * @param Inpt      页面单位
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件，通过imgLaDetail 方式
     */
    public int pdfGenerate(String outputPdf, List<AldaTecDetail> imgDetail, String passwd, int level, int w, int h, int Inpt) {
        return pdfGenerate(outputPdf, imgDetail, passwd, level, w, h, Inpt, null);
    }

    /**
     * @param outputPdf 输出文件路径
     * @param imgDetail 生成pdf 文件数据
     * @param passwd    输出文件密码
     * @param level     输出文件压缩等级
     * @param w         临时页面宽
     * @param h         临时页面高
     * @param Inpt      页面单位
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件，通过imgLaDetail 方式
     */
    public int pdfGenerate(String outputPdf, List<AldaTecDetail> imgDetail, String passwd, int level, int w, int h, int Inpt, AapiCallback callback) {
        int ec = 0;
        String passwd_t = passwd;
        // Open receives passwd exactly as given. The mapping from empty string to null below
        // applies only to the inserted pages.
        RsPdfHandle pH = RsPdfApi.Open(null, passwd_t);
        if (pH.errorcode != 0) {
            ec = pH.errorcode;
        }
        // Levels outside 0 to 3 are replaced by 3, so both 5 and -1 become 3.
        if (level < 0 || level > 3) {
            System.out.println("compress level set error");
            level = 3;
        }
        if ("".equals(passwd)) {
            passwd_t = null;
        }
        int size = imgDetail.size();
        int insertEc = 0;
        if (ec == 0) {
            for (int i = 0; i < size; i++) {
                // A non-null path wins over data. A path to a missing file inserts nothing at that
                // index.
                if (imgDetail.get(i).inImgPath != null) {
                    File tempFile = new File(imgDetail.get(i).inImgPath);
                    if (tempFile.exists()) {
                        // The index i is the page position, level is passed as compress_level and
                        // Inpt as action_type.
                        ec = RsPdfApi.InsertPagePath(pH, imgDetail.get(i).inImgPath, imgDetail.get(i).in_json, i, passwd_t, level, imgDetail.get(i).pageWidth, imgDetail.get(i).pageHeight, Inpt);
                    }

                } else {
                    ec = RsPdfApi.InsertPage(pH, imgDetail.get(i).data, imgDetail.get(i).in_json, i, passwd_t, level, imgDetail.get(i).pageWidth, imgDetail.get(i).pageHeight, Inpt);
                }
                // With a null callback, insert results are not checked here and the loop always
                // runs through to Save; the first failed insert's code is returned.
                if (callback != null) {
                    if (ec != 0) {
                        callback.onError("pdfGenerate error, EC is: " + ec);
                        RsPdfApi.Close(pH);
                        return ec;
                    }
                    // Progress counts from 0, so the last of 3 pages reports (2, 3). Returning
                    // false returns -1 before Save.
                    if (!callback.onProgress(i, size)) {
                        callback.onError("stop by user.");
                        RsPdfApi.Close(pH);
                        return -1;
                    }
                }
                if (ec != 0 && insertEc == 0) {
                    insertEc = ec;
                }
            }
            // The return value is Save's result after a successful open and inserts, otherwise the
            // open or first insert error code.
            ec = RsPdfApi.Save(pH, outputPdf);
            if (insertEc != 0) {
                ec = insertEc;
            }
            if (callback != null) {
                callback.onResult(outputPdf);
            }
            RsPdfApi.Close(pH);
        }
        return ec;
    }

    /**
     * 合并多个pdf文件
     *
     * @param outputPdf 输出文件路径
     * @param pdfLists  输入pdf文件列表
     * @return int 返回错误信息
     */
    public int pdfMerge(String outputPdf, List<String> pdfLists) {
        // The list is handed over in the given order, together with the fixed PPID/FID pair.
        return RsPdfApi.pdfMerge(PPID, FID, outputPdf, pdfLists);
    }

    /**
     * 将多张图像文件转换为一个PDF文档，并设置文档的页面宽度和高度
     *
     * @param width       输出PDF文档的页面宽度
     * @param height      输出PDF文档的页面高度
     * @param outputPdf   输出PDF文档的路径
     * @param imagesLists 包含多个图像文件路径的列表
     * @param reversal    页面参数
     * @return 如果PDF文档生成成功，则返回0；否则返回错误代码
     */
    public int pdfSetSize(int width, int height, String outputPdf, List<String> imagesLists, int reversal) {
        List<AldaTecDetail> imageData = new ArrayList<>();
        AldaTecDetail aldaTecDetail;
        for (int i = 0; i < imagesLists.size(); i++) {
            aldaTecDetail = new AldaTecDetail();
            aldaTecDetail.inImgPath = imagesLists.get(i);
            aldaTecDetail.in_json = null;
            imageData.add(aldaTecDetail);
        }
        // reversal is passed as Inpt and reaches the native insert call as action_type. The pages'
        // own pageWidth and pageHeight stay -1.
        return pdfGenerate(outputPdf, imageData, null, 0, width, height, reversal);
    }

    /**
     * 将多张图像文件转换为一个PDF文档，并设置文档的页面宽度和高度
     *
     * @param width       输出PDF文档的页面宽度
     * @param height      输出PDF文档的页面高度
     * @param outputPdf   输出PDF文档的路径
     * @param imagesLists 包含多个图像文件路径的列表
     * @return 如果PDF文档生成成功，则返回0；否则返回错误代码
     */
    public int pdfSetSize(int width, int height, String outputPdf, List<String> imagesLists) {
        return pdfSetSize(width, height, outputPdf, imagesLists, 0);

    }
}
