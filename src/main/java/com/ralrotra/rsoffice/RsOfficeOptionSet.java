package com.ralrotra.rsoffice;

/**
 * A plain holder with no initializers: numbers start at 0, booleans at false and sheet_name at
 * null. Callers set every field they rely on.
 */
public class RsOfficeOptionSet {
    public int fill_type;//excel单元格填充模式，1为1图1文字，2为1图1表格
    public boolean headerfooter_enable;//是否优化页眉页脚位置
    public boolean verticaltext_enable;//是否优化竖直文字识别
    public int font_type;//文本字体
    public int font_size;//文本大小
    public int word_direct;//文字输出方向
    public int img_zoom;//图片放大缩小比率
    public int img_compress;//图片压缩
    public double horizon_margin;//横向字符间隔
    public double vertical_margin;//竖向行间隔
    public boolean empty_sheet_filter;//EXCEL 空表
    public boolean nontable_enable;//EXCEL 无表格处理
    public boolean horizontable_enable;//EXCEL 横向表格处理
    public boolean sheetmerge_enable;//EXCEL开启巨表合并
    public int slide_width;//ppt页宽
    public int slide_height;//ppt页高
    public double page_height;//docx页高
    public double page_width;//docx页宽
    public double line_gap;//行间距
    public double char_gap;//字符间距
    public String sheet_name;//excel表名
}
