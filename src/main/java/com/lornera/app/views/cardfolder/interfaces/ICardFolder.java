/*
 * Callbacks for clicks, create clicks, check changes and long presses on items, each given the
 * item's position plus its OcrDocument or CardFolderBean.
 */
package com.lornera.app.views.cardfolder.interfaces;

import com.lornera.app.views.cardfolder.bean.CardFolderBean;
import com.lornera.lib_database.doc.entity.OcrDocument;

public interface ICardFolder {
    void onOcrDocumentClick(int position, OcrDocument ocrDocument);

    void onOcrDocumentCreateClick(int position, OcrDocument ocrDocument);

    void onCheck(int position, OcrDocument ocrDocument);

    void onLongOcrDocumentClick(int position, CardFolderBean bean);
}
