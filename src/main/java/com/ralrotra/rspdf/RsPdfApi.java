package com.ralrotra.rspdf;

import android.graphics.Bitmap;

import java.util.List;

// rspdf-java 功能
public class RsPdfApi {

    static {
        // This runs on first use of the class and binds every native method below to rspdf-java.
        // RsPdfAApi loads the same library too, and loading it again in the same class loader has
        // no further effect.
        System.loadLibrary("rspdf-java");
    }

    public static int doc = 1;

    /**
     * pdf解密
     *
     * @brief pdf文件解密
     */

    public native static int pDecrypt(RsPdfHandle handle, String password);

    /**
     * pClose
     *
     * @brief 关闭操作句柄handle
     */

    public native static void pClose(RsPdfHandle handle);

    /**
     * @func pOpen
     * @brief 以句柄的形式打开文件
     * @details 以文件的句柄形式打开pdf文件
     */

    public native static RsPdfHandle pOpen(String inputPdf);

    /**
     * @param handle 输入handle
     * @return true or false 是否有密码
     * @brief 是否有密码
     */

    public native static boolean pNeedPassword(RsPdfHandle handle);

    /**
     * @param handle 输入handle
     * @return int pdf页数
     * @brief 获取pdf页数
     */
    public native static int pPageCount(RsPdfHandle handle);

    /**
     * @param handle    输入handle
     * @param width     宽度
     * @param hight     高度
     * @param password  pdf文件密码
     * @param quality   图片缓存质量
     * @param keep      是否保持百分比
     * @param grayscale 是否存灰度图
     * @return byte[]
     * @brief 通过内存传输的方式获得pdf内容
     */

    public native static byte[] pRenderByte(RsPdfHandle handle, int width, int hight, String password, int quality, boolean keep, boolean grayscale);

    /**
     * This call works on paths, not on a handle, so no Open or Close is needed around it.
     */
    public native static int pdfGenerateMeetingNote(String pdfInput, String pdfOutput, String passworddoc);

    /**
     * Path-based like pdfGenerateMeetingNote, with no handle to open or close.
     */
    public native static int pdfGeneratePinyinText(String pdfInput, String pdfOutput, String passworddoc);

    /**
     * @param handle    输入handle
     * @param width     宽度
     * @param hight     高度
     * @param keep      是否保持百分比
     * @param grayscale 是否存灰度图
     * @brief pdf转图片
     */

    public native static Bitmap pRenderBitmap(RsPdfHandle handle, int width, int hight, boolean keep, boolean grayscale);

    // 使用license认证
    public native static int pInit(int ppid, int fid, String sn);

    /**
     * init
     *
     * @param ppid 注册码screct_key
     * @param fid  注册码screct_key
     * @param sn   试用者unique
     * @brief 获取许可证号
     * @details 获取许可证号
     */
    public native static int init(int ppid, int fid, String sn);

    /**
     * @param outputPdf 输出文件路径
     * @param password  输出文件密码
     * @param imgJson   margin,代表边距，"left":0,"right":0,"top":50,"bottom":0，其中 按照ps单位存储，fill_type，1：居中距离，2：拉伸，默认拉伸,horizon，水平百分比，居左（0），居右（100）， Vertical，垂直百分比，居上（0），居下（100）
     * @param imgByte   图片数据
     * @return int 返回错误信息
     * @func pdfGenerate
     * @brief 生成pdf 文件
     */
    public native static int pdfGenerate(int ppid, int fid, String outputPdf, byte[] imgByte, String imgJson, String password);

    /**
     * @param inPdf  pdf全路径
     * @param outDir 输出文件夹
     * @param passwd pdf文件密码
     * @return int 返回错误代码信息
     * @func pdfSplit
     * @brief pdf文件拆分
     */

    public native static int pdfSplit(int ppid, int fid, String inPdf, String outDir, String passwd);

    /**
     * 获取pdf文件页数
     */
    public native static int pdfGetPageCount(int ppid, int fid, String inPdf);

    /**
     * @param outPdf  输出文件路径
     * @param pdfList pdf 列表，路径列表
     * @return int 返回错误信息
     * @func pdfMerge
     * @brief pdf合并
     */
    public native static int pdfMerge(int ppid, int fid, String outPdf, List<String> pdfList);

    /**
     * @func pdfMultiMerge
     * @brief pdf 多组合成
     */
    public native static int pdfMultiMerge(String inputPath);

    /**
     * Path-based, so no handle is needed. reorderList is passed to native code as a List of boxed
     * Integer values.
     */
    public native static int pdfReorderedDoc(String input, String output, List<Integer> reorderList, String password);

    /**
     * 设置pdf密码并输出到outputPath，passworddoc为null时输出无密码文件
     */
    public native static int SetCryption(RsPdfHandle handle, String outputPath, String passworddoc);

    /**
     * @param handle   handle
     * @param output   输出文件路径
     * @param level    压缩等级
     * @param password pdf密码
     * @brief pdf文件压缩
     */
    static public native int PdfCompress(RsPdfHandle handle, String output, int level, String password);

    /**
     * @func SetPdfInfo
     * @brief 设置pdf信息
     */
    public native static int SetPdfInfo(RsPdfHandle handle, String outputPath, String passworddoc, int width, int hight, int level);

    /**
     * @func GetPdfInfo
     * @brief 获取pdf信息
     */
    static public native String GetPdfInfo(RsPdfHandle input);

    /**
     * @func Open
     * @brief 打开pdf文件
     * @details 打开pdf文件，这步操作是通过文件路径和文件操作口令来达到访问pdf文件的目的
     * @attention 打开pdf功能是读取pdf文件必要的接口
     */
    public native static RsPdfHandle Open(String inputPdf, String password);

    /**
     * @func GetFileImageArray
     * @brief 获取图片内容base64 编码
     * @details 获取图片内容base64 编码信息，本函数通过传入 page 页数来获取标记的图片信息
     */
    public native static String GetFileImageArray(RsPdfHandle file, int page);

    /**
     * PageCount
     *
     * @brief 获取pdf页数
     * @details 得到pdf的总页码数，在pdf 某些操作中需要用到。
     */
    public native static int PageCount(RsPdfHandle file);

    /**
     * CheckPdfPageIsImage
     *
     * @brief 检查页面是否为图片，非字矢量文档
     */
    public native static int CheckPdfPageIsImage(RsPdfHandle file, int page);

    /**
     * Save
     *
     * @brief 保存pdf文件内容
     * @details 通过文件操作句柄存储文件到output路径下
     */
    public native static int Save(RsPdfHandle file, String output);

    /**
     * Close
     *
     * @brief 关闭pdf文件句柄
     * @details 关闭pdf文件句柄
     */
    public native static RsPdfHandle Close(RsPdfHandle file);

    /**
     * OpenPage
     *
     * @brief 打开pdf文件某一页
     * @details 根据函数传入的page页码数，打开相应的页，页码数从0开始计数。
     */
    public native static RsPdfPageHandle OpenPage(RsPdfHandle file, int page);

    /**
     * Render
     *
     * @brief 获取pdf某页内容图片byte[]
     * @details 返回pdf图片的byte[]数组信息
     */
    public native static byte[] Render(RsPdfPageHandle page);

    /**
     * RenderPath
     *
     * @brief 获取pdf某页内容图片缓存文件
     * @details 返回pdf图片的缓存文件
     */
    public native static int RenderPath(RsPdfPageHandle page, String output);

    /**
     * ClosePage
     *
     * @brief 关闭对应的pdf某页
     * @details 通过函数传入的页内容handle来关闭该页
     */
    public native static RsPdfPageHandle ClosePage(RsPdfPageHandle page);

    /**
     * GetImage
     *
     * @brief 获取pdf某页嵌入的图片byte[]
     * @details 获取pdf某页嵌入的图片byte[]
     * @attention 有些pdf中并没有嵌入相关图片资料，需要先判断否有嵌入资料 在使用此函数
     */
    public native static byte[] GetImage(RsPdfPageHandle page);

    /**
     * GetImagePath
     *
     * @brief 获取pdf某页嵌入的图片缓存地址
     * @details 和 GetImage 方法类似，通过句柄,获取pdf文件图片缓存地址
     * @attention 有些pdf中并没有嵌入相关图片资料，需要先判断否有嵌入资料 在使用此函数
     */
    public native static int GetImagePath(RsPdfPageHandle page, String output);

    /**
     * IsOnlyImage
     *
     * @brief 判断pdf是否为只有图片文件
     * @details 判断pdf是否为只有图片文件
     */
    public native static boolean IsOnlyImage(String file, String password);

    /**
     * InsertPage
     *
     *
     * @brief 将单张pdf 或者图片文件进行合并到页面中
     * @details 将图片列表储存在PDF中
     */
    public native static int InsertPage(RsPdfHandle file, byte[] image_data, String json_info, int image_page, String passwd, int compress_level, int width, int height, int action_type);

    /**
     * InsertPageV2
     *
     *
     * @brief 将单张pdf 或者图片文件进行合并到页面中
     * @details 将图片列表储存在PDF中
     */
    public native static int InsertPageV2(RsPdfHandle file, byte[] image_data, String json_info, String passwd, int width);

    /**
     * InsertPagePath
     *
     *
     * @brief 将单张pdf 或者图片文件进行合并到页面中
     * @details 将图片列表储存在PDF中
     */
    public native static int InsertPagePath(RsPdfHandle file, String image_path, String json_info, int image_page, String passwd, int compress_level, int widget, int height, int action_type);

    /**
     * Unlike InsertPagePath, this takes no page position, compression level, height or action
     * type, only a width.
     */
    public native static int InsertPagePathV2(RsPdfHandle file, String image_path, String json_info, String passwd, int width);

}
