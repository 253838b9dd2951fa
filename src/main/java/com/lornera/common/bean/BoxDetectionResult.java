/*
 * Mutable holder for the output of one detection pass: document borders, card borders (both as
 * DocBorder) and line segments. The no-argument constructor leaves all three lists empty, not
 * null. The full constructor and the setters store the given list references as they are, so a
 * null or shared list passes straight through. Setters return this so calls can be chained.
 */
package com.lornera.common.bean;

import java.util.ArrayList;

public class BoxDetectionResult {
    private ArrayList<DocBorder> docBorders = new ArrayList<>();
    private ArrayList<DocBorder> cards = new ArrayList<>();
    private ArrayList<DocLineSeg> docLineSegs = new ArrayList<>();

    public BoxDetectionResult(ArrayList<DocBorder> docBorders, ArrayList<DocBorder> cards, ArrayList<DocLineSeg> docLineSegs) {
        this.docBorders = docBorders;
        this.cards = cards;
        this.docLineSegs = docLineSegs;
    }

    public BoxDetectionResult() {
    }

    public ArrayList<DocBorder> getCards() {
        return cards;
    }

    public ArrayList<DocBorder> getDocBorders() {
        return docBorders;
    }

    public ArrayList<DocLineSeg> getDocLineSegs() {
        return docLineSegs;
    }

    public BoxDetectionResult setCards(ArrayList<DocBorder> cards) {
        this.cards = cards;
        return this;
    }

    public BoxDetectionResult setDocBorders(ArrayList<DocBorder> docBorders) {
        this.docBorders = docBorders;
        return this;
    }

    public BoxDetectionResult setDocLineSegs(ArrayList<DocLineSeg> docLineSegs) {
        this.docLineSegs = docLineSegs;
        return this;
    }

    @Override
    public String toString() {
        // The output is built from ArrayList.toString, which calls each element's own toString.
        return "{" +
                "docBorders=" + docBorders +
                ", cards=" + cards +
                ", docLineSegs=" + docLineSegs +
                '}';
    }
}
