/*
 * Carries a recognition result as two parallel sets of data: elements and coordinates in plain
 * fields, plus a doc_-prefixed set of elements, coordinates, margin and rotation. A flag named
 * has_original_table, false by default, goes with them. Every list starts empty and both rotations
 * start at 0. Setters return this for chaining, and getters hand back the stored lists themselves.
 */
package com.lornera.document.document.data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 识别结果
 */
public class OcrResult {
    /**
     * The doc_elems and elems lists are independent, and nothing here keeps them in sync.
     */
    private List<Elem> doc_elems= new ArrayList<>();
    private List<Elem>          elems= new ArrayList<>();
    private List<Float>          coords= new ArrayList<>();
    private List<Float>          doc_coords= new ArrayList<>();
    /**
     * Has no counterpart among the plain fields.
     */
    private List<Float> doc_margin= new ArrayList<>();
    private int rotate=0;
    private int doc_rotate=0;
    /**
     * Its getter follows the boolean is-prefix form, isHas_original_table.
     */
    private boolean has_original_table=false;

    public OcrResult() {
    }

    public List<Float> getCoords() {
        return coords;
    }

    public List<Float> getDoc_coords() {
        return doc_coords;
    }

    public List<Elem> getDoc_elems() {
        return doc_elems;
    }

    public List<Float> getDoc_margin() {
        return doc_margin;
    }

    public int getDoc_rotate() {
        return doc_rotate;
    }

    public List<Elem> getElems() {
        return elems;
    }

    public int getRotate() {
        return rotate;
    }

    public boolean isHas_original_table() {
        return has_original_table;
    }

    public OcrResult setCoords(List<Float> coords) {
        this.coords = coords;
        return this;
    }

    public OcrResult setDoc_coords(List<Float> doc_coords) {
        this.doc_coords = doc_coords;
        return this;
    }

    public OcrResult setDoc_elems(List<Elem> doc_elems) {
        this.doc_elems = doc_elems;
        return this;
    }

    public OcrResult setDoc_margin(List<Float> doc_margin) {
        this.doc_margin = doc_margin;
        return this;
    }

    public OcrResult setDoc_rotate(int doc_rotate) {
        this.doc_rotate = doc_rotate;
        return this;
    }

    public OcrResult setElems(List<Elem> elems) {
        this.elems = elems;
        return this;
    }

    public OcrResult setHas_original_table(boolean has_original_table) {
        this.has_original_table = has_original_table;
        return this;
    }

    public OcrResult setRotate(int rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * Parameter order differs from the getter pairs: doc_elems comes before elems, but coords
     * comes before doc_coords. Check the order at call sites.
     */
    public OcrResult(List<Elem> doc_elems, List<Elem> elems, List<Float> coords, List<Float> doc_coords, List<Float> doc_margin, int rotate, int doc_rotate, boolean has_original_table) {
        this.doc_elems = doc_elems;
        this.elems = elems;
        this.coords = coords;
        this.doc_coords = doc_coords;
        this.doc_margin = doc_margin;
        this.rotate = rotate;
        this.doc_rotate = doc_rotate;
        this.has_original_table = has_original_table;
    }
}
