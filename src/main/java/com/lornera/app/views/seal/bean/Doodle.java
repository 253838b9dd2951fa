/*
 * Holds one doodle stroke: its DoodleType, a Path for freehand lines, start and end coordinates,
 * and a color int. The two-point fields serve shapes defined by a start and an end, while the path
 * serves free lines. All setters except setColor return this, so they can be chained while a
 * stroke is built.
 */
package com.lornera.app.views.seal.bean;

import android.graphics.Path;

import com.lornera.app.views.seal.enumeration.DoodleType;

/**
 * 涂鸦对象
 *
 */
public class Doodle {
    //涂鸦类型
    private DoodleType doodleType;
    //自由线所属path
    private Path path;
    //[起点终点]
    private float startX,startY,endX,endY;
    //颜色
    private int color;

    public Doodle(){};
    /**
     * Stores the given Path itself, so later changes to that Path show up in this doodle.
     */
    public Doodle(DoodleType doodleType, Path path, float startX, float startY, float endX, float endY, int color) {
        this.doodleType = doodleType;
        this.path = path;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public DoodleType getDoodleType() {
        return doodleType;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public Path getPath() {
        return path;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a setter chain.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Returns this so calls can be chained, as in new
     * Doodle().setDoodleType(t).setStartX(x).setStartY(y).
     */
    public Doodle setDoodleType(DoodleType doodleType) {
        this.doodleType = doodleType;
        return this;
    }

    public Doodle setEndX(float endX) {
        this.endX = endX;
        return this;
    }

    public Doodle setEndY(float endY) {
        this.endY = endY;
        return this;
    }

    public Doodle setPath(Path path) {
        this.path = path;
        return this;
    }

    public Doodle setStartX(float startX) {
        this.startX = startX;
        return this;
    }

    public Doodle setStartY(float startY) {
        this.startY = startY;
        return this;
    }
}
