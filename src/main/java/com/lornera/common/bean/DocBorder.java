/*
 * Value holder for one detected border: a flat list of integer coordinates, a direction code, a
 * type code and a score. The no-argument constructor gives an empty coordinate list and zeros. The
 * other constructor and the chained setters keep the passed list reference itself, so later
 * changes to that list show up here.
 */
package com.lornera.common.bean;

import java.util.ArrayList;

public class DocBorder {
    private ArrayList<Integer> coords;
    private int direct;     // 方向
    private int type;
    private float score;    // 分数

    public DocBorder() {
        this.coords = new ArrayList<>();
        this.direct = 0;
        this.type = 0;
        this.score = 0.0f;
    }

    /**
     * No checks are made; coords may be null, and direct and type accept any int.
     */
    public DocBorder(ArrayList<Integer> coords, int direct, int type, float score) {
        this.coords = coords;
        this.direct = direct;
        this.type = type;
        this.score = score;
    }

    public ArrayList<Integer> getCoords() {
        return coords;
    }

    public int getDirect() {
        return direct;
    }

    public float getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public DocBorder setCoords(ArrayList<Integer> coords) {
        this.coords = coords;
        return this;
    }

    public DocBorder setDirect(int direct) {
        this.direct = direct;
        return this;
    }

    public DocBorder setScore(float score) {
        this.score = score;
        return this;
    }

    public DocBorder setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Values appear in field order, so log output lines up with the constructor's parameters.
        return "{" +
                "coords=" + coords +
                ", direct=" + direct +
                ", type=" + type +
                ", score=" + score +
                '}';
    }
}
