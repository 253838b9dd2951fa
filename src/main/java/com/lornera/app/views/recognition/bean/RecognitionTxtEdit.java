/*
 * Records one piece of returned text with its result id and its start and end positions, and each
 * setter returns the instance so edits can be chained.
 */
package com.lornera.app.views.recognition.bean;

public class RecognitionTxtEdit {
    private long   id;          // 对应结果返回的 id
    private String text;        // 对应返回的内容
    private int    start;       // 对应返回的起始位置
    private int    end;         // 对应返回的末尾位置

    /**
     * Leaves text null and id, start and end at zero until they are set.
     */
    public RecognitionTxtEdit(){
    }

    /**
     * Stores the values as given, without comparing start and end.
     */
    public RecognitionTxtEdit(long id, String text, int start, int end){
        this.id    = id;
        this.text  = text;
        this.start = start;
        this.end   = end;
    }

    public int getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public RecognitionTxtEdit setEnd(int end) {
        this.end = end;
        return this;
    }

    public RecognitionTxtEdit setId(long id) {
        this.id = id;
        return this;
    }

    public RecognitionTxtEdit setStart(int start) {
        this.start = start;
        return this;
    }

    public RecognitionTxtEdit setText(String text) {
        this.text = text;
        return this;
    }
}
