/*
 * Seven recognition kinds as a plain enum with no fields, so each value is known only by its name
 * and ordinal.
 */
package com.lornera.lib_database.type

/**
 * 功能：识别类型		"unknown":类型未知;
 *                                              "rec":文档识别;
 *                                              "card":卡证识别"
 *                                              "merge":合并识别
 */
enum class OcrDocType {
    unknown,
    rec,
    card,
    merge,
    cardPack,
    invoice,
    idPhoto
}
