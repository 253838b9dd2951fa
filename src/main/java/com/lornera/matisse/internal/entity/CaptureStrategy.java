package com.lornera.matisse.internal.entity;

/**
 * Where a picture taken from the picker is written: a public or private folder, shared through
 * the FileProvider of {@code authority}.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
