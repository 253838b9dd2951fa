/*
 * Callbacks for a home list of RecentlyDocInfo entries. They cover page changes, document clicks
 * and checks, create requests by type, and documents whose thumbnail image is missing.
 */
package com.lornera.app.views.home.interfaces;

import com.lornera.app.domain.entity.RecentlyDocInfo;

public interface ItemHomeOnItemClick {
    void onPageSelected(int position);

    void onOcrDocumentClick(int position, RecentlyDocInfo data);

    void onCheck(int i, RecentlyDocInfo data);

    void toCreate(String type);

    void onDocThumbImageNotExisted(RecentlyDocInfo data);
}
