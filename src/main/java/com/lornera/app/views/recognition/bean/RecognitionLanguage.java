/*
 * Pairs a language id and its explanation text with a checked flag for selection, and each setter
 * returns the instance for chaining.
 */
package com.lornera.app.views.recognition.bean;

public class RecognitionLanguage {
    private String  id      = "-999";
    private String  explain = "";
    private boolean check   = false;

    /**
     * Keeps the defaults: id "-999", an empty explanation, and unchecked.
     */
    public RecognitionLanguage(){
    }

    public RecognitionLanguage(String id, String explain, boolean check){
        this.id      = id;
        this.explain = explain;
        this.check   = check;
    }

    public String getExplain() {
        return explain;
    }

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes the selection state in place, so any list holding this object sees the new value.
     */
    public RecognitionLanguage setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public RecognitionLanguage setExplain(String explain) {
        this.explain = explain;
        return this;
    }

    public RecognitionLanguage setId(String id) {
        this.id = id;
        return this;
    }
}
