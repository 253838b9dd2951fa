/*
 * Converts network page and page detail beans into cloud database entities, copying the fields one
 * to one and filling defaults where values are missing.
 */
package com.lornera.app.cloud.repository

import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.app.cloud.net.bean.PageDetailBean
import com.lornera.lib_database.cloud.entity.CloudDetail
import com.lornera.lib_database.cloud.entity.CloudPage

/**
 * Throws NullPointerException when the bean has no id or pageId. A missing cropState is stored as
 * an empty string.
 */
fun PageDetailBean.toDetailEntity(): CloudDetail {
    return CloudDetail(
        id = id!!,
        pageId = pageId!!,
        detailIndex = detailIndex,
        originImage = originImage,
        finalImage = finalImage,
        cropState = cropState ?: "",
        cropAdjustWay = cropAdjustWay,
        cropPerspectiveWay = cropPerspectiveWay,
        rotateFlag = rotateFlag,
        effectList = effectList,
        updateTime = updateTime
    )
}

/**
 * Throws when id is null, and a missing pageType is stored as "unknown". The page's details are
 * not copied here, so callers map them separately.
 */
fun PageBean.toPageEntity(): CloudPage {
    return CloudPage(
        id = id!!,
        docId = docId,
        index = index,
        pageType = pageType ?: "unknown",
        createTime = createTime,
        lastModifiedTime = lastModifiedTime,
        originImage = originImage,
        finalImage = finalImage,
        updateTime = updateTime,
        size = size
    )
}
