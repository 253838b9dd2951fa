/*
 * Holds one file-history entry (name, path, type label and a long timestamp) with setters that
 * return the same instance, so calls can be chained. Its ordering puts the largest time first when
 * a list of entries is sorted.
 */
package com.lornera.app.views.filemanager.bean;

public class FileHistoryBean implements Comparable<FileHistoryBean> {

    private String filename = "";
    private String path = "";
    private String type = "";
    private long time = 0;

    public FileHistoryBean() {
    }



    public FileHistoryBean(String filename, String type, long time, String path) {
        this.filename = filename;
        this.type = type;
        this.time = time;
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public FileHistoryBean setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public FileHistoryBean setPath(String path) {
        this.path = path;
        return this;
    }

    public FileHistoryBean setTime(long time) {
        this.time = time;
        return this;
    }

    public FileHistoryBean setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 日期降序
     */
    @Override
    public int compareTo(FileHistoryBean o) {
        // The arguments are swapped from the usual ascending form. With times 200 and 100, this
        // compares 100 with 200, gives a negative result, and the 200 entry sorts first.
        // Long.compare avoids the overflow that subtracting two longs could cause.
        return Long.compare(o.getTime(), this.getTime());//日期降序
    }
}
