package com.ralrotra.rsoffice;

import java.io.IOException;
import java.util.List;

/**
 * Static methods take the license with each call, while instance methods take none. imagefiles is
 * one string of paths separated by line separators.
 */
public class RsPptApi
{
    static
    {
        // Loads the same library as the other API classes. A repeated load by the same name is
        // ignored.
        System.loadLibrary("rsoffice-java");
    }

    /**
     * Starts at 0, and no Java code here changes it.
     */
    private long m_handle = 0;


    /**
     * 根据图像生成一个ppt
     *
     * @param license         授权文件
     * @param imagefiles      图像的路径的行分隔符输入
     * @param outputpptfile   输出的ppt的路径
     * @param jsoninfo        下面的2个字段的json串
     *                          #define PAGESIZE             "pagesize"           // 一个box
     *                          #define merge_item_end (-1)
     *
     * @return 错误码
     */
    public static native int Generate(String license, String imagefiles, String outputpptfile, String jsoninfo);

    /**
     * 合并多个ppt
     *
     * @param license   授权文件
     * @param pptfiles  待合并的ppt路径集合
     *
     * @return 错误码
     */
    public static native int Merge(String license, List<String> pptfiles) throws NoSuchFieldException;

    /**
     * 打开一个ppt
     *
     * @param pptfile   ppt的路径
     *
     * @return 返回error
     */
    public native int Open(String pptfile)
            throws IOException, NoSuchFieldException;

    /**
     * 关闭ppt
     *
     * @return 错误码
     */
    public native int Close() throws IOException, NoSuchFieldException;

    /**
     * 将图像路径对应的页面插入到ppt中
     *
     * @param imgpath   image的路径
     * @param jsoninfo  每一页的相关信息，下面的主要的输出字段：
     *                          #define slide_title           "title"                         // 标题
     *                          #define slide_content		      "content"		       // 主体信息
     *                          #define slide_image_file		   "image"                   // 图像索引
     *                          #define slide_image_path		   "image_path"			   // 图像在ppt中的路径
     * @param pageindex 第N页
     *
     * @return 错误码
     */
    public native int InsertPageFromPath(String imgpath, String jsoninfo, String pptfile, int pageindex)
            throws IOException, NoSuchFieldException;

    /**
     * 将图片信息插入到页面中
     *
     * @param content   每页的ppt所包含内容
     * @param jsoninfo  json相关信息
     * 			#define data_item_align	                  "align"			// 排列方式  lc(靠左上)-l rc(靠中)-c (靠右)
     * 			#define data_item_line_height             "height"		       // 相关参数
     * @param pageindex  第N页
     *
     * @return 错误码
     */
    public native int InsertPageFromBuffer(byte[] content, String jsoninfo,String pptfile, int pageindex)
            throws IOException, NoSuchFieldException;

    /**
     * bmpcontent is typed Object, so the compiler accepts any value. Among the insert methods,
     * only this one declares UnsupportedOperationException.
     */
    public native int InsertPageFromBitmap(Object bmpcontent, String jsoninfo,String pptfile, int pageindex) throws IOException,UnsupportedOperationException, NoSuchFieldException;

}
