package com.lornera.app.views.seal.bean

import com.lornera.lib_database.doc.bean.Seal

import java.util.ArrayList

/**
 * @param imagePath 图像路径
 * @param signatures 签名列表
 * @param seals 印章列表
 */
data class SealPageBean(
        val imagePath: String,
        val signatures: ArrayList<Seal> = ArrayList(),
        val seals: ArrayList<Seal> = ArrayList()
)
