/*
 * Represents one text line: its text, float coordinates, the Chars it is made of, an integer type
 * and an integer score. It orders by first coordinate like Chars, so sorting a list of lines puts
 * them in order of their first coordinate value.
 */
package com.lornera.document.document.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 文字行
 */
public class Line implements Comparable<Line> {
    /**
     * Has no default, so it is null until setText or the full constructor supplies it.
     */
    private String text;
    private List<Float> coords = new ArrayList<>();

    /**
     * Starts empty, so getChars returns null only if null was set.
     */
    private List<Chars> chars = new ArrayList<>();
    /**
     * 文本类型
     */
    private int type=0;
    /**
     * An int that is 0 until set.
     */
    private int score;

    public Line() {
    }

    public List<Chars> getChars() {
        return chars;
    }

    public List<Float> getCoords() {
        return coords;
    }

    public int getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public Line setChars(List<Chars> chars) {
        this.chars = chars;
        return this;
    }

    public Line setCoords(List<Float> coords) {
        this.coords = coords;
        return this;
    }

    public Line setScore(int score) {
        this.score = score;
        return this;
    }

    /**
     * Setters return this so a line can be built in one chained expression.
     */
    public Line setText(String text) {
        this.text = text;
        return this;
    }

    public Line setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 左边排序
     */
    @Override
    public int compareTo(@NonNull Line line) {
        // Sorts by the first coordinate. The float values are compared exactly, so only equal
        // values tie. Empty coords throws an IndexOutOfBoundsException.
        return Float.compare(this.getCoords().get(0), line.getCoords().get(0));
    }

    /**
     * Stores both lists as given, without copying.
     */
    public Line(String text, List<Float> coords, List<Chars> chars, int type, int score) {
        this.text = text;
        this.coords = coords;
        this.chars = chars;
        this.type = type;
        this.score = score;
    }

}
