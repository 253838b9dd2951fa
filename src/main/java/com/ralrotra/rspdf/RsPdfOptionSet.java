/*
 * Plain holder of page size, margins, fill type, image zoom and compression, password, and text
 * layout such as font, direction and gaps.
 */
package com.ralrotra.rspdf;

public class RsPdfOptionSet {
    public boolean nonrotate_enable;
    public int img_zoom;
    public double page_width;
    public double page_height;
    public double horizon_margin;
    public double vertical_margin;
    public int fill_type;
    public String password;
    public int img_compress;
    public int word_direct;
    public int font_size;
    public int font_type;
    public double line_gap;
    public double char_gap;
}
