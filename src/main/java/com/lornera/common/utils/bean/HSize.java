package com.lornera.common.utils.bean;

/**
 * A picture size a camera reports, built height first (the callers pass the sides the other way
 * round from the camera's own size). Two sizes with the same sides are equal, so a set keeps one
 * of each; sorted largest first, like Resolution.
 */
public class HSize implements Comparable<HSize> {
    private final int height;
    private final int width;

    public HSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HSize)) return false;
        HSize other = (HSize) o;
        return height == other.height && width == other.width;
    }

    @Override
    public int hashCode() {
        return 31 * height + width;
    }

    @Override
    public int compareTo(HSize other) {
        return Long.compare((long) other.width * other.height, (long) width * height);
    }
}
