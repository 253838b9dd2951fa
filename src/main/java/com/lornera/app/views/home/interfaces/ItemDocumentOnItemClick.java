/*
 * Callbacks for a list that mixes OcrDirectory and OcrDocument entries. Directories report clicks
 * and settings, with the View that was tapped. Documents report clicks, long clicks and checks,
 * each with the item's position.
 */
package com.lornera.app.views.home.interfaces;

import android.view.View;

import com.lornera.lib_database.doc.entity.OcrDirectory;
import com.lornera.lib_database.doc.entity.OcrDocument;

public interface ItemDocumentOnItemClick {
    void onOcrDirectoryClick(int position, OcrDirectory data);
    void onSetting(View view, OcrDirectory data);
    void onCheck(int i, OcrDocument data);
    void onOcrDocumentClick(int position, OcrDocument data);
    void onLongOcrDocumentClick(int position, OcrDocument data);
}
