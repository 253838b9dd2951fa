/*
 * Callback contract for setting an item's checked state by type and position, and for opening a
 * file by type, path and name.
 */
package com.lornera.app.views.filemanager.interfaces;

public interface IFileHistory {
    void check(int type, int position, boolean isCheck);
    void openFile(int type, String path, String filename);
}
