package com.lornera.app.views.idphoto.bean

/**
 * 单位，px、mm
 */
enum class Units {
    /**
     * 毫米
     */
    mm,
    /**
     * 像素
     */
    px;
}
