package com.lornera.matisse.internal.entity;

/**
 * A bucket (folder) of the media store; {@link #ALBUM_ID_ALL} stands for all pictures.
 */
public class Album {

    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    public final String id;
    public final String displayName;
    /** The folder's path on the device, or empty for "all". */
    public final String folderPath;
    public final String coverPath;
    public final long count;

    public Album(String id, String displayName, String folderPath, String coverPath, long count) {
        this.id = id;
        this.displayName = displayName;
        this.folderPath = folderPath;
        this.coverPath = coverPath;
        this.count = count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }
}
