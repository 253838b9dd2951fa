package com.lornera.app.views.idphoto.bean

/**
 * 尺寸类型
 */
enum class SizeType {
    /**
     * Constant names are written to parcels, so renaming one breaks reading.
     */
    inch,//英寸
    test,//考试
    certificate,//证书
    visa,//签证
    custom//自定义

}
