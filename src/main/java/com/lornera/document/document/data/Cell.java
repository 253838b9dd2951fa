/*
 * Models one table cell: the text lines inside it, the row and column indices it spans from start
 * to end, and a list of float coordinates. Each setter returns the same instance, so calls can be
 * chained, and the lists default to empty.
 */
package com.lornera.document.document.data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 表格单元格
 */
public class Cell {
    /**
     * Starts as an empty list, so getLines returns null only if null was passed in.
     */
    private List<Line> lines = new ArrayList<>();
    /**
     * Together with rowend, colstart and colend these default to 0 until set.
     */
    private int rowstart;
    private int rowend;
    private int colstart;
    private int colend;
    private List<Float> coords = new ArrayList<>();

    public Cell() {
    }

    public int getColend() {
        return colend;
    }

    public int getColstart() {
        return colstart;
    }

    public List<Float> getCoords() {
        return coords;
    }

    public List<Line> getLines() {
        return lines;
    }

    public int getRowend() {
        return rowend;
    }

    public int getRowstart() {
        return rowstart;
    }

    public Cell setColend(int colend) {
        this.colend = colend;
        return this;
    }

    public Cell setColstart(int colstart) {
        this.colstart = colstart;
        return this;
    }

    public Cell setCoords(List<Float> coords) {
        this.coords = coords;
        return this;
    }

    public Cell setLines(List<Line> lines) {
        this.lines = lines;
        return this;
    }

    public Cell setRowend(int rowend) {
        this.rowend = rowend;
        return this;
    }

    public Cell setRowstart(int rowstart) {
        this.rowstart = rowstart;
        return this;
    }

    /**
     * Stores both lists by reference, so later changes by the caller show through the getters.
     */
    public Cell(List<Line> lines, int rowstart, int rowend, int colstart, int colend, List<Float> coords) {
        this.lines = lines;
        this.rowstart = rowstart;
        this.rowend = rowend;
        this.colstart = colstart;
        this.colend = colend;
        this.coords = coords;
    }


}
