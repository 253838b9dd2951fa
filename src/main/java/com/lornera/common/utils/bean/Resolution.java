package com.lornera.common.utils.bean;

/**
 * A picture size the camera can take, w by h pixels (w the shorter side), with its aspect (wScale
 * : hScale) and its name, the "w*h" definition the capture setting is stored as. Sorted largest
 * first.
 */
public class Resolution implements Comparable<Resolution> {
    public int w;
    public int h;
    public int wScale;
    public int hScale;
    public String definition = "";
    public String CN_definition = "";

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getwScale() {
        return wScale;
    }

    public void setwScale(int wScale) {
        this.wScale = wScale;
    }

    public int gethScale() {
        return hScale;
    }

    public void sethScale(int hScale) {
        this.hScale = hScale;
    }

    public String getDefinition() {
        return definition;
    }

    public void setCN_definition(String name) {
        this.CN_definition = name;
    }

    @Override
    public int compareTo(Resolution other) {
        return Long.compare((long) other.w * other.h, (long) w * h);
    }
}
