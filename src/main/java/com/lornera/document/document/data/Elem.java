/*
 * Describes one element of a recognition result: an integer type and subtype, coordinates, and the
 * text lines, table cells or base64 image data it carries. It also holds row and column counts, a
 * rotation, a level and a column count. The collection fields start as empty lists and base64
 * starts as an empty string, so a fresh instance has no null collections or image string. Getters
 * return the live lists, and setters return this for chaining.
 */
package com.lornera.document.document.data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 识别结果中的元素
 */
public class Elem {

    /**
     * 类型
     */
    private int type;
    /**
     * 坐标
     */
    private List<Float> coords= new ArrayList<>();
    /**
     *  子类型
     */
    private int subtype;
    /**
     * 文字行
     */
    private List<Line> lines= new ArrayList<>();
    /**
     * 表格单元格
     */
    private List<Cell> cells= new ArrayList<>();
    /**
     *  Image
     */
    private String base64="";
    /**
     * 行
     */
    private int rows;
    /**
     * 列
     */
    private int cols;
    /**
     * 旋转角度
     */
    private int rotate=0;

    //层级
    private int level=-1;
    //列数
    private int column=0;
    //srcimg_place
    private List<Float> srcimg_place= new ArrayList<>();

    /**
     * Leaves rotate at 0, level at -1 and column at 0; type, subtype, rows and cols are 0 as Java
     * defaults.
     */
    public Elem() {
    }

    public String getBase64() {
        return base64;
    }

    /**
     * Returns the stored list itself, so callers adding cells change this element.
     */
    public List<Cell> getCells() {
        return cells;
    }

    public int getCols() {
        return cols;
    }

    public int getColumn() {
        return column;
    }

    public List<Float> getCoords() {
        return coords;
    }

    public int getLevel() {
        return level;
    }

    public List<Line> getLines() {
        return lines;
    }

    public int getRotate() {
        return rotate;
    }

    public int getRows() {
        return rows;
    }

    public List<Float> getSrcimg_place() {
        return srcimg_place;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getType() {
        return type;
    }

    /**
     * Every setter here assigns the value as given and returns this, so calls chain.
     */
    public Elem setBase64(String base64) {
        this.base64 = base64;
        return this;
    }

    public Elem setCells(List<Cell> cells) {
        this.cells = cells;
        return this;
    }

    public Elem setCols(int cols) {
        this.cols = cols;
        return this;
    }

    public Elem setColumn(int column) {
        this.column = column;
        return this;
    }

    public Elem setCoords(List<Float> coords) {
        this.coords = coords;
        return this;
    }

    public Elem setLevel(int level) {
        this.level = level;
        return this;
    }

    public Elem setLines(List<Line> lines) {
        this.lines = lines;
        return this;
    }

    public Elem setRotate(int rotate) {
        this.rotate = rotate;
        return this;
    }

    public Elem setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public Elem setSrcimg_place(List<Float> srcimg_place) {
        this.srcimg_place = srcimg_place;
        return this;
    }

    public Elem setSubtype(int subtype) {
        this.subtype = subtype;
        return this;
    }

    public Elem setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Assigns all twelve values in parameter order, overriding every field default, including
     * level's -1. Lists are stored by reference, and null arguments are kept as null.
     */
    public Elem(int type, List<Float> coords, int subtype, List<Line> lines, List<Cell> cells, String base64, int rows, int cols, int rotate, int level, int column, List<Float> srcimg_place) {
        this.type = type;
        this.coords = coords;
        this.subtype = subtype;
        this.lines = lines;
        this.cells = cells;
        this.base64 = base64;
        this.rows = rows;
        this.cols = cols;
        this.rotate = rotate;
        this.level = level;
        this.column = column;
        this.srcimg_place = srcimg_place;
    }

}
