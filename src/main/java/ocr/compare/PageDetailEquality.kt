/*
 * Decides whether two OcrPageDetail records hold the same crop, border, rotation, card and cut
 * state. Both functions run the same field checks in the same order and return false at the first
 * mismatch. isSameDetailWithId also requires id and pageId to match. cropButtonState, borderResult
 * and rotateFlag must be strictly equal. The other fields also match when one side is null and the
 * other is empty.
 */
package ocr.compare

import com.lornera.lib_database.doc.entity.OcrPageDetail

/**
 * 页面详情比较工具，null 与空字符串视为相同
 */
object PageDetailEquality {

    fun OcrPageDetail.isSameDetail(detail: OcrPageDetail): Boolean {
        // Shortcut: if equals already reports a match, none of the field rules below are applied.
        if (this == detail) {
            return true
        }

        // A difference is forgiven only when both values are null or empty; for example, null
        // against an empty value passes, but null against a non-empty value returns false.
        if (cropState != detail.cropState) {
            if (!cropState.isNullOrEmpty() || !detail.cropState.isNullOrEmpty()) {
                return false
            }
        }

        // Unlike cropState, these three fields get no null-or-empty allowance, so any difference
        // fails.
        if (cropButtonState != detail.cropButtonState) {
            return false
        }

        if (borderResult != detail.borderResult) {
            return false
        }

        if (rotateFlag != detail.rotateFlag) {
            return false
        }

        if (cropStates != detail.cropStates) {
            if (!cropStates.isNullOrEmpty() || !detail.cropStates.isNullOrEmpty()) {
                return false
            }
        }

        if (cropButtonStates != detail.cropButtonStates) {
            if (!cropButtonStates.isNullOrEmpty() || !detail.cropButtonStates.isNullOrEmpty()) {
                return false
            }
        }

        if (borderResults != detail.borderResults) {
            if (!borderResults.isNullOrEmpty() || !detail.borderResults.isNullOrEmpty()) {
                return false
            }
        }

        if (rotateFlags != detail.rotateFlags) {
            if (!rotateFlags.isNullOrEmpty() || !detail.rotateFlags.isNullOrEmpty()) {
                return false
            }
        }

        if (cardResult != detail.cardResult) {
            if (!cardResult.isNullOrEmpty() || !detail.cardResult.isNullOrEmpty()) {
                return false
            }
        }

        if (cutState != detail.cutState) {
            if (!cutState.isNullOrEmpty() || !detail.cutState.isNullOrEmpty()) {
                return false
            }
        }
        // Reached only when every checked field matched or differed only between null and empty.
        return true
    }

    fun OcrPageDetail.isSameDetailWithId(detail: OcrPageDetail): Boolean {
        if (this == detail) {
            return true
        }

        // Identity is checked before content, so records with equal content but a different id or
        // pageId never match here.
        if (id != detail.id) {
            return false
        }

        if (pageId != detail.pageId) {
            return false
        }

        // From here on the checks repeat isSameDetail field for field, so a rule changed in one
        // function must be changed in the other to keep them consistent.
        if (cropState != detail.cropState) {
            if (!cropState.isNullOrEmpty() || !detail.cropState.isNullOrEmpty()) {
                return false
            }
        }

        if (cropButtonState != detail.cropButtonState) {
            return false
        }

        if (borderResult != detail.borderResult) {
            return false
        }

        if (rotateFlag != detail.rotateFlag) {
            return false
        }

        if (cropStates != detail.cropStates) {
            if (!cropStates.isNullOrEmpty() || !detail.cropStates.isNullOrEmpty()) {
                return false
            }
        }

        if (cropButtonStates != detail.cropButtonStates) {
            if (!cropButtonStates.isNullOrEmpty() || !detail.cropButtonStates.isNullOrEmpty()) {
                return false
            }
        }

        if (borderResults != detail.borderResults) {
            if (!borderResults.isNullOrEmpty() || !detail.borderResults.isNullOrEmpty()) {
                return false
            }
        }

        if (rotateFlags != detail.rotateFlags) {
            if (!rotateFlags.isNullOrEmpty() || !detail.rotateFlags.isNullOrEmpty()) {
                return false
            }
        }

        if (cardResult != detail.cardResult) {
            if (!cardResult.isNullOrEmpty() || !detail.cardResult.isNullOrEmpty()) {
                return false
            }
        }

        if (cutState != detail.cutState) {
            if (!cutState.isNullOrEmpty() || !detail.cutState.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }
}
