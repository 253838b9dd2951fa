/*
 * Pairs a page-size name with a Size value; the setters return this object, so both fields can be
 * set in one chained expression.
 */
package com.lornera.app.views.pdf.bean;

public class PageSizeDisplay {

    /**
     * 页面尺寸名称
     */
    private String name;
    /**
     * 页面尺寸
     */
    private Size size;

    /**
     * Leaves name and size null until a setter is called.
     */
    public PageSizeDisplay() {
    }

    public String getName() {
        return name;
    }

    public Size getSize() {
        return size;
    }

    public PageSizeDisplay setName(String name) {
        this.name = name;
        return this;
    }

    public PageSizeDisplay setSize(Size size) {
        this.size = size;
        return this;
    }

    public PageSizeDisplay(String name, Size size) {
        this.name = name;
        this.size = size;
    }

}
