package com.lornera.app.service.export.enumeration

/**
 * Where an export goes. ExportToBean parcels it by name.
 */
enum class ExportToType {
    EXPORT_DEFAULT,
    EXPORT_TO_ALBUM,
    EXPORT_TO_LOCAL,
    EXPORT_TO_PC,
    EXPORT_TO_EMAIL,
    EXPORT_TO_WECHAT,
    EXPORT_TO_WECHAT_MOMENTS,
    EXPORT_TO_PRINT,
    EXPORT_TO_PERIPHERAL,
    EXPORT_TO_MORE,
    EXPORT_TO_SHARE,
    EXPORT_TO_RECOGNITION,
    EXPORT_TO_EFILE,
    EXPORT_TO_OTHER
}
