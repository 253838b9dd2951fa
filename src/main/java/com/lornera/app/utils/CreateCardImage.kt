/*
 * Composes one card image from the crop images and card info into a new jpg path, returning that
 * path or throwing when composing fails.
 */
package com.lornera.app.utils

import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils

fun createCardImage(cropBeans: List<CropBean>, cardInfo: CardInfoBean): String {
    val imgInPathName = NameUtils.getImgInPathName("jpg")
    // 标记为临时文件
    PathUtils.Recycler.addTemp(imgInPathName)
    // A null crop image becomes an empty string, so there is one path for each crop bean.
    val paths = cropBeans.map { it.cropImage.orEmpty() }
    // Any nonzero result is treated as failure.
    if (CardPageComposer.exportCardPage(
            imgInPathName, paths, cardInfo
        ) != 0
    ) {
        throw RuntimeException("卡证生成失败")
    }

    return imgInPathName
}
