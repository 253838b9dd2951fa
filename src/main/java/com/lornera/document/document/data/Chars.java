/*
 * Holds one recognized character string with its float coordinates, and sorts by the first
 * coordinate.
 */
package com.lornera.document.document.data;

import java.util.ArrayList;
import java.util.List;

public class Chars implements Comparable<Chars> {
    /**
     * Defaults to an empty string rather than null.
     */
    private String code="";
    private List<Float> coords = new ArrayList<>();

    public Chars() {
    }

    public String getCode() {
        return code;
    }

    public List<Float> getCoords() {
        return coords;
    }

    /**
     * Returns this, so setCode and setCoords can be chained.
     */
    public Chars setCode(String code) {
        this.code = code;
        return this;
    }

    public Chars setCoords(List<Float> coords) {
        this.coords = coords;
        return this;
    }

    /**
     * 左边排序
     */
    @Override
    public int compareTo(Chars chars) {
        // Orders by the first coordinate, compared as floats.
        // An empty coords list throws.
        return Float.compare(this.getCoords().get(0), chars.getCoords().get(0));
    }

    /**
     * Keeps the given list by reference, so a caller sharing it sees changes both ways.
     */
    public Chars(String code, List<Float> coords) {
        this.code = code;
        this.coords = coords;
    }
}
