package com.lornera.app.views.idphoto

import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean

/**
 * 常用寸照列表的新副本（选中状态各自独立，不影响 inchList）
 */
fun getInchList(): List<IdPhotoSizeDefaultBean> = inchList.map { it.copy() }
