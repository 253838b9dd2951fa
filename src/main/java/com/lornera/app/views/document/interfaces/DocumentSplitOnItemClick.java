/*
 * Callbacks for a list that mixes documents and directories: each tap reports its position along
 * with the document or directory tapped, while onAdd takes no arguments.
 */
package com.lornera.app.views.document.interfaces;

import com.lornera.lib_database.doc.entity.OcrDirectory;
import com.lornera.lib_database.doc.entity.OcrDocument;

public interface DocumentSplitOnItemClick {

    /**
     * 点击选中item
     * @param position
     */
    void onCheck(int position, OcrDocument currentPageEntry);

    /**
     * 点击分类文件夹
     * @param position
     */
    void onOcrDirectoryClick(int position, OcrDirectory ocrDirectory);

    /**
     * 添加一个空白页
     */
    void onAdd();

}
