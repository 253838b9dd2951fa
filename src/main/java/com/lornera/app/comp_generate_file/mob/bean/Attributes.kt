package com.lornera.app.comp_generate_file.mob.bean

/**
 * 属性数据类
 */
data class Attributes(val fileType: String, val msg: String)
