package com.ralrotra.rsoffice;

import java.util.List;

/**
 * Static JNI entry points. RsOfficeAApi uses the handle methods in this order: open, setTmp,
 * insert pages, save, close. Each insert call takes a page_index counted from 0.
 */
public class RsOfficeApi {

    static {
        // Each API class loads this same library. Later loadLibrary calls with the same name in
        // the same class loader are ignored, so the order in which the classes load does not
        // matter.
        System.loadLibrary("rsoffice-java");

    }


    /**
     * 初始化模块
     * @param productId ,产品id
     * @param FunctionId ,功能id
     * @param Path 可以是授权文件的全路径
     * @return 错误码, 0表示成功
     */
    public static native int init(int productId, int FunctionId, String Path);

    /**
     * 获取库的版本号
     *
     * @return 版本信息与errorcode
     */
    public static native RSJsonResult getVersion();



    /**************************************************************************
     * Excel API                                                             *
     **************************************************************************/
    /**
     * 打开一个excel
     *
     * @return 返回excel句柄
     */
    public static native RsExcelHandle excelOpen();


    /**
     * 设置中间缓存文件的路径
     *
     * @param handle excel句柄
     * @param filepath 中间缓存文件信息
     *
     * @return 0为成功
     */
    public static native int excelSetTmp(RsExcelHandle handle,String filepath);


    /**
     * 从原始图片数据进行版面布局分区，并识别出其中的表格线，文字信息，并构建成Excel文件，保存在临时文件夹中，文字块优先，表格线其次
     *
     * @param handle excel句柄
     * @param data 原始文档图片数据信息
     * @param in_json 输入的json数据
     * @param page_index 页码
     *
     * @return int 错误码
     */
    public static native int excelInsertPage(RsExcelHandle handle, byte[] data, String in_json, int page_index);

    /**
     * RsOfficeAApi calls this with an empty filepath and builds each invoice page from in_json.
     * page_index is the position in the input.
     */
    public static native int excelInsertPageInvoice(RsExcelHandle handle,String filepath,String in_json,int page_index);


    /**
     * 按原始图片路径进行版面布局分区，并识别出其中的表格线，文字信息，并构建成Excel文件，保存在临时文件夹中，文字块优先，表格线其次
     *
     * @param handle excel句柄
     * @param inImgPath 原始文档图片路径
     * @param in_json 输入的json数据
     * @param page_index 页码
     *
     * @return errorcode
     */
    public static native int excelInsertPagePath(RsExcelHandle handle,String inImgPath,String in_json, int page_index);


    /**
     * 保存为Excel文件
     * @param handle Excel句柄
     * @param outPath excel文件路径
     * @return 错误码
     */
    public static native int excelSave(RsExcelHandle handle, String outPath );


    /**
     * 关闭excel句柄
     *
     * @return excel句柄
     */
    public static native RsExcelHandle excelClose(RsExcelHandle handle);



    /**
     * 按原始图片数据进行版面布局分区，识别出其中的表格线，文字信息，包含对应关系，成文件，保存在临时文件夹中，文字块优先，表格线其次
     * 输出进行信息识别后的json数据
     * @param inImg 原始文档图片数据信息
     * @param in_json 输入的json数据
     * @param config
     * @return
     */
    public static native RSJsonResult excelGetRestore(byte[] inImg, String in_json, String config);


    /**
     * Path form of excelGetRestore, with the same other arguments. RsOfficeAApi calls it only
     * after checking that the file exists.
     */
    public static native RSJsonResult excelGetRestorePath(String inImgPath, String in_json, String config);
    /**
     * 调用 native 方法将一个或者多个excel文件合并
     *
     * @param outPath 输出文件路径
     * @param files    待合并的文件路径集合
     * @return         返回0表示成功
     *
     */
    public static native int excelMerge( int PPID, int FunctionId,String outPath, List<String> files);


    /**************************************************************************
     * Word API                                                             *
     **************************************************************************/
    /**
     * 打开一个word
     *
     * @return 返回word句柄
     */
    public static native RsWordHandle wordOpen();


    /**
     * 设置中间缓存文件的路径
     *
     * @param handle word句柄
     * @param filepath 中间缓存文件信息
     *
     * @return 0为成功
     */
    public static native int wordSetTmp(RsWordHandle handle,String filepath);


    /**
     * 从原始图片数据进行版面布局分区，并识别出其中的表格线，文字信息，并构建成Word文件，保存在临时文件夹中，文字块优先，表格线其次
     *
     * @param handle word句柄
     * @param data 原始文档图片数据信息
     * @param in_json 输入的json数据
     * @param page_index 页码
     * @param singlePage 1表示单页模式
     *
     * @return int 错误码
     */
    public static native int wordInsertPage(RsWordHandle handle, byte[] data, String in_json,int page_index, int singlePage);

    /**
     * 按原始图片路径进行版面布局分区，并识别出其中的表格线，文字信息，并构建成Word文件，保存在临时文件夹中，文字块优先，表格线其次
     *
     * @param handle word句柄
     * @param inImgPath 原始文档图片路径
     * @param in_json 输入的json数据
     * @param page_index 页码
     * @param singlePage 1表示单页模式
     *
     * @return errorcode
     */
    public static native int wordInsertPagePath(RsWordHandle handle,String inImgPath,String in_json,int page_index,int singlePage);


    /**
     * 保存为Word文件
     * @param handle Word句柄
     * @param outPath word文件路径
     * @return 错误码
     */
    public static native int wordSave(RsWordHandle handle, String outPath );


    /**
     * 关闭Word句柄
     *
     * @return word句柄
     */
    public static native RsWordHandle wordClose(RsWordHandle handle);





    /**
     * Inserts the card region with corners (x1, y1) and (x2, y2). card2word passes the card's
     * pageIndex as page_index.
     */
    public static native int wordInsertPageKv(RsWordHandle handle, byte[] data,double x1,double y1,double x2,double y2, String in_json,int page_index);
    /**
     * Path form of wordInsertPageKv. card2word calls it only for a file that exists.
     */
    public static native int wordInsertPageKvPath(RsWordHandle handle, String inImgPath,double x1,double y1,double x2,double y2,String in_json,int page_index);

    /**
     * 按原始图片数据进行版面布局分区，识别出其中的表格线，文字信息，包含对应关系，成文件，保存在临时文件夹中，文字块优先，表格线其次
     * 输出进行信息识别后的json数据
     * @param inImg 原始文档图片数据信息
     * @param in_json 输入的json数据
     * @param config
     * @return
     */
    public static native RSJsonResult wordGetRestore(byte[] inImg, String in_json, String config,int single_page);


    /**
     * Path form of wordGetRestore. single_page is 1 for single-page mode, as in wordInsertPage.
     */
    public static native RSJsonResult wordGetRestorePath(String inImgPath, String in_json, String config,int single_page);

    /**
     * 按原始图片数据进行版面布局分区，识别出其中的表格线，文字信息，包含对应关系，成文件，保存在临时文件夹中，文字块优先，表格线其次
     * 输出编辑模式下进行信息识别后的json数据
     * @param inImg 原始文档图片数据信息
     * @param in_json 输入的json数据
     * @param config
     * @return
     */
    public static native RSJsonResult wordEditor(byte[] inImg, String in_json, String config,int single_page);


    /**
     * Path form of wordEditor. Callers check that the file exists first.
     */
    public static native RSJsonResult wordEditorPath(String inImgPath, String in_json, String config,int single_page);

    /**
     * 可以进行多个word文件合并,注意，1个畸形文件会导致全部合并失败
     * @param files 输入要合并的文件列表
     * @param PPID 授权产品信息
     * @param FunctionId 授权产品功能ID
     * @param outpath 输出结果路径
     * @return 返回0表示成功
     */
    public static native int wordMerge(int PPID, int FunctionId, String outpath, List<String> files);


    /**
     * 图片data 生成检索文本,支持bmp,jpg,png
     * @param inImg 输入的图片数据
     * @param in_json
     * @param option
     * @return
     */
    public static native RSJsonResult wordGetEditorFromBuffer(byte[] inImg, String in_json, String option);

    /**
     * 图片路径 生成结构化结果
     * @param inImgPath 图片路径,支持bmp,jpg,png
     * @param in_json
     * @param option
     * @return
     */
    public static native RSJsonResult wordGetEditorFromPath(String inImgPath, String in_json, String option);
    /**
     * 术语:
     * 静态排版模式=》输入图文舒服输出word，其中的文字都是矢量（图片）文字
     * 还原模式=》输入原始图像与识别或者参数输出json，要求输出的json及其他相关数据，可以被全部还原输出成原始文件；
     * 若需要改为静态排版模式下的效果，需要进行内容质量核对，以及相关内容删除操作
     * 编辑模式=》输入原始图像与识别或者参数输出json，与还原模式的区别在于可以支持跨段，但是无法支持浮动文字块操作；
     * 此模式输出json及其他相关数据，可以按原文输出对齐方式，编号，首行缩进字符，段间距，段内行间距，跨面等
     *
     * 将图像生成到一张Excel中
     *
     * @param out_xlxs 生成结构化的Excel文件路径
     * @param inImg        输入图像信息
     * @param config
     * @param option
     * @return               返回errorcode, 0表示成功
     */
    public static native int excelGenerate(String out_xlxs, byte[] inImg,String config,String option);
    /**
     * 将图像生成到一张Word中
     *
     * @param out_word 生成结构化的Word文件路径
     * @param inImg        输入图像信息
     * @param config
     * @param option
     * @return               返回errorcode, 0表示成功
     */
    public static native int wordGenerate(String out_word, byte[] inImg,String config,String option);

    /**
     * 支持输入word文本，转换为word文件
     * @param filename 输出文件文字路径
     * @param in_text 输入文字
     * @param in_json 输入的各种参数
     *
     * @return int 错误码
     *
     */
    public static native int text2Word(String filename, String in_text,String in_json);

}
