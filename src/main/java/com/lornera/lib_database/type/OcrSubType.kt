/*
 * Maps recognition sub-types to integer feature codes in both directions through two tables that
 * mirror each other entry by entry. fromFeature falls back to unknown for unlisted codes and
 * fromOcrSubType falls back to 1000, while toFeature throws for a value missing from the table.
 * isCard picks out the thirteen card values.
 */
package com.lornera.lib_database.type

/**
 * 功能：识别子类型
 */
enum class OcrSubType {
    // 预设为1000，用于显式表示类型未知
    unknown,
    idCard,
    houseHold,
    singleHouseHold,
    driveLicense, //驾驶证
    drivePermit,  //行驶证
    bankCard,
    singleCard,
    passport,
    cet,
    businessLicenseA4,
    businessLicenseA3,
    degree,
    diploma,
    text,
    word,
    excel,
    testPaper,
    ppt,
    handWrite,
    pinyin,
    jigsaw,
    vat, //国内增值税发票
    cpt, //国内过路费通行费
    overseasVat,//海外发票
    picToPdf, // 直接导入文档 ：合并页专用
    contract, // 合同
    idPhotot, //拍证件照
    translation, // 拍照翻译
    ;

    companion object {
        /**
         * Unlisted codes, for example 4999, resolve to unknown in fromFeature. Code 1000 also maps
         * to unknown explicitly, so an unknown code and 1000 give the same result.
         */
        private val SUBTYPE_MAP: Map<Int, OcrSubType> = mapOf(
            4001 to OcrSubType.idCard,
            4002 to OcrSubType.houseHold,
            4003 to OcrSubType.driveLicense,
            4004 to OcrSubType.drivePermit,
            4005 to OcrSubType.bankCard,
            4006 to OcrSubType.singleCard,
            4007 to OcrSubType.singleHouseHold,
            4008 to OcrSubType.passport,
            4009 to OcrSubType.cet,
            4010 to OcrSubType.businessLicenseA4,
            4011 to OcrSubType.businessLicenseA3,
            4012 to OcrSubType.degree,
            4013 to OcrSubType.diploma,
            13001 to OcrSubType.vat,
            13002 to OcrSubType.cpt,
            13010 to OcrSubType.overseasVat,
            2000 to OcrSubType.text,
            3000 to OcrSubType.excel,
            5000 to OcrSubType.word,
            1000 to OcrSubType.unknown,
            8000 to OcrSubType.testPaper,
            9000 to OcrSubType.handWrite,
            7000 to OcrSubType.ppt,
            15000 to OcrSubType.picToPdf,
            16000 to OcrSubType.contract,
            19000 to OcrSubType.idPhotot,
            21000 to OcrSubType.translation,
            22000 to OcrSubType.pinyin,

        )
        /**
         * vat and cpt appear twice with the same codes, and mapOf keeps the last pair, so lookups
         * are unchanged. jigsaw has no entry here or in SUBTYPE_MAP.
         */
        private val FEATURE_MAP: Map<OcrSubType, Int> = mapOf(
            OcrSubType.idCard to 4001,
            OcrSubType.houseHold to 4002,
            OcrSubType.driveLicense to 4003,
            OcrSubType.drivePermit to 4004,
            OcrSubType.bankCard to 4005,
            OcrSubType.singleCard to 4006,
            OcrSubType.singleHouseHold to 4007,
            OcrSubType.passport to 4008,
            OcrSubType.cet to 4009,
            OcrSubType.businessLicenseA4 to 4010,
            OcrSubType.businessLicenseA3 to 4011,
            OcrSubType.degree to 4012,
            OcrSubType.diploma to 4013,
            OcrSubType.vat to 13001,
            OcrSubType.cpt to 13002,
            OcrSubType.overseasVat to 13010,
            OcrSubType.text to 2000,
            OcrSubType.excel to 3000,
            OcrSubType.word to 5000,
            OcrSubType.unknown to 1000,
            OcrSubType.testPaper to 8000,
            OcrSubType.handWrite to 9000,
            OcrSubType.pinyin to 22000,
            OcrSubType.ppt to 7000,
            OcrSubType.picToPdf to 15000,
            OcrSubType.vat to 13001,
            OcrSubType.cpt to 13002,
            OcrSubType.contract to 16000,
            OcrSubType.idPhotot to 19000,
            OcrSubType.translation to 21000,

            )

        fun fromFeature(feature: Int): OcrSubType {
            return SUBTYPE_MAP[feature] ?: unknown
        }
        /**
         * Lenient counterpart of toFeature: a value with no entry, such as jigsaw, yields 1000,
         * the same code as unknown.
         */
        fun fromOcrSubType(subType: OcrSubType): Int {
            return FEATURE_MAP[subType]?: 1000
        }
    }

    /**
     * The listed values are exactly those coded 4001 through 4013. A new list is built on each
     * call.
     */
    fun isCard(): Boolean {
        return this in listOf(
            idCard,
            houseHold,
            singleHouseHold,
            driveLicense,
            drivePermit,
            bankCard,
            singleCard,
            passport,
            cet,
            businessLicenseA4,
            businessLicenseA3,
            degree,
            diploma,
        )
    }

    /**
     * Throws NullPointerException through !! for any value without an entry, such as jigsaw.
     * fromOcrSubType returns 1000 in that case instead.
     */
    fun toFeature(): Int {
        return FEATURE_MAP[this]!!
    }
}
