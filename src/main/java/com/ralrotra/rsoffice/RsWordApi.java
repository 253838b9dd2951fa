package com.ralrotra.rsoffice;

import java.io.IOException;
import java.util.List;

/**
 * ConvertToDocLayout, GetEditor and GetWordText return an error code and pass their JSON back
 * through the StringBuilder argument. imagefiles is one string of paths separated by line
 * separators. InsertPageFromPath and InsertPageFromBuffer take wordfile before jsoninfo, while
 * RsPptApi takes jsoninfo before the file. Swapping the two strings still compiles.
 */
public class RsWordApi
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
     * 根据图像生成一个word
     *
     * @param license         授权文件
     * @param imagefiles      图像的路径的行分隔符输入
     * @param outputwordfile  输出的docx的路径
     * @param jsoninfo        下面的2个字段的json串
     * 			#define PAGESIZE             "pagesize"           // 一个box
     * 			#define merge_item_end (-1)
     * @return                错误码
     */
    public static native int Generate(String license, String imagefiles, String outputwordfile, String jsoninfo);

    /**
     * 创建一个word
     *
     * @param wordfile  word存放的路径
     *
     * @return 返回error 0 表示ok，其他都是出错
     */
    public native int Open(String wordfile)
            throws IOException, NoSuchFieldException;

    /**
     * 关闭word
     *
     * @return 错误码
     */
    public native int Close() throws IOException, NoSuchFieldException;

    /**
     * 将图像插入为Word中的一页
     *
     * @param imgpath   image的路径
     * @param wordfile  输出的路径
     * @param jsoninfo  每一页的相关信息，下面的主要的输出字段：
     * 			#define silde_title_box       "title_box"                // 标题box
     * 			#define slide_content_box	  "content_box"		         // 主体bot   每一项一个box
     * 			#define slide_image_file	  "image_file"               // 图像文件路径
     * 			#define silde_box_title       "title"                    // 标题
     * 			#define slide_box_content	  "content"		             // 主体 每一项一个content
     * 			#define slide_table_row_count "row_count"		 // 一个表里的行数
     * 			#define slide_table_col_count "column_count"		 // 一个表里的列数
     * 			#define slide_table_box		  "table_box"		 // 一个表里的单元格，一个表N个box
     * 			#define slide_table_text	  "table_content"		// 一个table的文字
     * @param pageindex 第N页 从0开始
     *
     * @return 错误码
     */
    public native int InsertPageFromPath(String imgpath, String wordfile, String jsoninfo, int pageindex)
            throws IOException, NoSuchFieldException;

    /**
     * 将图片信息插入到页面中
     *
     * @param content   每页所包含内容
     * @param wordfile  输出的路径
     * @param jsoninfo  json相关信息
     * 			#define data_item_pos	          "pos"			    // 像素位置 数组，4个box,左上右下
     * 			#define data_item_align	          "align"			// 排列方式  lc(靠左上)-l rc(靠中)-c (靠右)
     * 			#define data_item_line_height      "height"		    // 相关参数
     * @param pageindex  第N页
     *
     * @return 错误码
     */
    public native int InsertPageFromBuffer(byte[] content, String wordfile, String jsoninfo, int pageindex)
            throws IOException, NoSuchFieldException;

    /**
     * bmpcontent is typed Object, so the compiler accepts any value. Among the insert methods,
     * only this one declares UnsupportedOperationException.
     */
    public native int InsertPageFromBitmap(Object bmpcontent, String wordfile, String jsoninfo, int pageindex) throws IOException,UnsupportedOperationException, NoSuchFieldException;
    /**
     *  将任意图片还原为docx
     *
     * @param jsonresult          输出的json结果
     * @param imagefiles          图像的路径的行分隔符输入
     * @param outputwordfile      输出的docx的路径
     * @param jsoninfo            下面的2个字段的json串
     * 			#define PAGESIZE             "pagesize"           // 一个box
     * 			#define merge_item_end (-1)
     *
     * @return   int 错误码
     */
    public static native int ConvertToDocLayout(StringBuilder jsonresult,String imagefiles ,String outputwordfile, String jsoninfo);
    /**
     * 按原始图片数据进行版面布局分区，识别出其中的表格线，文字信息，包含对应关系，成文件，保存在临时文件夹中，文字块优先，表格线其次
     * 输出重构的Word文件与进行信息识别后的json数据
     * @param jsonresult 输出的json结果
     * @param imagefiles
     * @param out_word word文件路径
     * @param jsoninfo
     * @return
     */
    public static native int GetEditor(StringBuilder jsonresult,String imagefiles,String out_word, String jsoninfo);

    /**
     * 按原始会议资料生成笔记
     * @param imagefiles  图像的路径的行分隔符输入
     * @param lyric_file  歌词文件
     * @param outputwordfile      输出的docx的路径

     * @return
     */
    public static native int GenerateMeetingNote(String imagefiles,String lyric_file,String outputwordfile);
    /**
     * 生成拼音word
     * @param imagefiles  图像的路径的行分隔符输入
     * @param lyric_file  输入文件
     * @param outputwordfile      输出的docx的路径

     * @return
     */
    public static native int GeneratePinyinWord(String imagefiles,String lyric_file,String outputwordfile);
    /**
     * 提取word的单文字列表/或其他
     * @param jsonresult  输出的结果
     * @param imagefiles  图像的路径的行分隔符输入
     * @param option  选项，这里可以为空

     * @return
     */
    public static native int GetWordText(StringBuilder jsonresult,String imagefiles,String option);
    /**
     * 可以进行多个word文件合并,注意，1个畸形文件会导致全部合并失败
     * @param license 授权文件
     * @param wordfiles 输入要合并的文件列表

     * @return
     */
    public static native int Merge(String license, List<String> wordfiles)
            throws NoSuchFieldException;
}
