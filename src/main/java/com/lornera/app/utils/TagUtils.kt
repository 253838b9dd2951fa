/*
 * Maps an OCR document's type and subtype to a pair of color resource ids and a localized tag
 * label for display. Each lookup comes in two forms: the ByName variants turn stored strings into
 * enum constants, falling back to unknown, then delegate to the enum variants. In the enum
 * variants the document type is checked first, so card and invoice fix the result whatever the
 * subtype is. Only other document types fall through to a subtype switch, where any unlisted
 * subtype gets a default. The two switches list their subtypes separately, so a new subtype needs
 * a branch in each to get both its own color and its own label.
 */
package com.lornera.app.utils

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

object TagUtils {

    /**
     * Returns a Pair of color resource ids, not resolved colors, so callers still need a resource
     * lookup to get the actual color values. Names must match an enum constant exactly and
     * case-sensitively: "card" maps to OcrDocType.card, while "Card" becomes unknown.
     */
    fun getColorsByName(docType: String, subType: String): Pair<Int, Int> {
        val d: OcrDocType = OcrDocType.values().firstOrNull { it.name == docType } ?: OcrDocType.unknown
        val t: OcrSubType = OcrSubType.values().firstOrNull { it.name == subType } ?: OcrSubType.unknown
        return getColors(d, t)
    }

    fun getColors(docType: OcrDocType, subType: OcrSubType): Pair<Int, Int> {
        var res: Pair<Int, Int>
        when (docType) {
            OcrDocType.card -> {
                res =   Pair(R.color.color_CC55A5F5, R.color.color_FF3F99F2)
            }

            OcrDocType.invoice -> {
                res = Pair(R.color.color_A8FF7382, R.color.color_FFFF5F79)
            }

            else -> {
                // Reached for unknown and for any document type other than card or invoice; for
                // example (unknown, excel) yields the excel pair.
                when (subType) {
                    OcrSubType.excel -> {
                        res = Pair(R.color.color_CC91C262, R.color.color_FF8CBA5F)
                    }

                    OcrSubType.text -> {
                        res = Pair(R.color.color_CC8178FF, R.color.color_FF746AFF)
                    }

                    OcrSubType.word -> {
                        res = Pair(R.color.color_CC265EDD, R.color.color_FF265EDD)
                    }

                    OcrSubType.ppt -> {
                        res = Pair(R.color.color_CCFF8527, R.color.color_FFFF7912)
                    }

                    OcrSubType.testPaper -> {
                        res = Pair(R.color.color_CC55C9F3, R.color.color_FF11C0FF)
                    }

                    OcrSubType.jigsaw -> {
                        res = Pair(R.color.color_CCC994FF, R.color.color_FF9B4AFF)
                    }

                    OcrSubType.handWrite -> {
                        res = Pair(R.color.color_CCFFB600, R.color.color_FFFFB600)
                    }

                    OcrSubType.contract -> {
                        res = Pair(R.color.color_CCFF7777, R.color.color_FFF55555)
                    }

                    OcrSubType.idPhotot -> {
                        res = Pair(R.color.color_CC68D4E7, R.color.color_FF19B1ED)
                    }

                    OcrSubType.pinyin -> {
                        res = Pair(R.color.color_993BBAE1, R.color.color_FF00A0EA)
                    }

                    // These card-like subtypes reuse the exact pair given to OcrDocType.card, so a
                    // card subtype under another document type is colored like a card document.
                    OcrSubType.idCard, OcrSubType.singleCard, OcrSubType.bankCard,
                    OcrSubType.drivePermit, OcrSubType.driveLicense,
                    OcrSubType.houseHold, OcrSubType.singleHouseHold -> {
                        res = Pair(R.color.color_CC55A5F5, R.color.color_FF3F99F2)
                    }

                    else -> {
                        // Covers OcrSubType.unknown, which the ByName helpers produce for
                        // unmatched names, and every subtype not listed above.
                        res = Pair(R.color.color_CC3F66F2, R.color.color_FF3F66F2)
                    }
                }
            }
        }
        return res
    }

    /**
     * Uses the same name-to-enum fallback as getColorsByName, so both can be fed the same stored
     * strings and give a matching color and label.
     */
    fun getTagNameByName(docType: String, subType: String): String {
        val d: OcrDocType = OcrDocType.values().firstOrNull { it.name == docType } ?: OcrDocType.unknown
        val t: OcrSubType = OcrSubType.values().firstOrNull { it.name == subType } ?: OcrSubType.unknown
        return getTagName(d, t)
    }

    fun getTagName(docType: OcrDocType, subType: OcrSubType): String {
        var res: String
        when (docType) {
            OcrDocType.card -> {
                // StringUtils.getString resolves the resource through the application context, so
                // the label follows the current locale and no Context parameter is needed.
                res = StringUtils.getString(R.string.tag_name_card)
            }

            OcrDocType.invoice -> {
                res = StringUtils.getString(R.string.tag_name_invoice)
            }

            else -> {
                when (subType) {
                    OcrSubType.excel -> {
                        res = StringUtils.getString(R.string.tag_name_excel)
                    }

                    OcrSubType.text -> {
                        res = StringUtils.getString(R.string.tag_name_text)
                    }

                    OcrSubType.word -> {
                        res = StringUtils.getString(R.string.tag_name_word)
                    }

                    OcrSubType.ppt -> {
                        res = StringUtils.getString(R.string.tag_name_ppt)
                    }

                    OcrSubType.testPaper -> {
                        res = StringUtils.getString(R.string.tag_name_testPaper)
                    }

                    OcrSubType.handWrite -> {
                        res = StringUtils.getString(R.string.tag_name_handWrite)
                    }

                    OcrSubType.contract -> {
                        res = StringUtils.getString(R.string.tag_name_contract)
                    }

                    OcrSubType.idPhotot -> {
                        res = StringUtils.getString(R.string.tag_name_idPhoto)
                    }

                    OcrSubType.pinyin -> {
                        res = StringUtils.getString(R.string.tag_name_pinyin)
                    }

                    OcrSubType.idCard, OcrSubType.singleCard, OcrSubType.bankCard,
                    OcrSubType.drivePermit, OcrSubType.driveLicense,
                    OcrSubType.houseHold, OcrSubType.singleHouseHold -> {
                        // Card-like subtypes share the card label, in line with the shared card
                        // color in getColors.
                        res = StringUtils.getString(R.string.tag_name_card)
                    }

                    OcrSubType.jigsaw -> {
                        res = StringUtils.getString(R.string.tag_name_jigsaw)
                    }

                    else -> {
                        // Default label for unknown and unlisted subtypes, the counterpart of the
                        // default color pair.
                        res = StringUtils.getString(R.string.tag_name_doc)
                    }
                }
            }
        }
        return res
    }
}
