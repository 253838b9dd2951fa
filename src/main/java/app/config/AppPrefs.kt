/*
 * Persists app settings as key/value entries through MmkvSingle and declares the integer constants
 * that go with them. Most settings are a getter/setter pair sharing one key constant: the setter
 * encodes the value, and the getter decodes it with a default and casts it to the expected type.
 * Two settings hold a JSON object keyed by an integer purpose, so their writers decode the current
 * JSON, change one entry and encode the whole map back. The object itself holds no mutable state,
 * so every read goes to storage.
 */
package app.config

import com.blankj.utilcode.util.GsonUtils
import com.lornera.common.utils.MmkvSingle
import com.google.gson.reflect.TypeToken
object AppPrefs {
    //拍摄模式
    const val TAKE_MODE_NONE = 0
    const val TAKE_MODE_SINGLE = 1
    const val TAKE_MODE_MULTI = 2
    const val TAKE_MODE_BATCH = 3
    /**
     * The key strings, not the constant names, are what storage matches, so changing a string
     * leaves values saved under the old one unread.
     */
    const val TAKE_MODE_KEY = "take_mode"
    fun setTakeMode(mode: Int) {
        MmkvSingle.encode(TAKE_MODE_KEY, mode)
    }
    fun getTakeMode(): Int {
        // Passes TAKE_MODE_SINGLE (1), not TAKE_MODE_NONE (0), as decode's default; the as Int
        // cast throws ClassCastException if the decoded value is null or not an Int.
        return MmkvSingle.decode(TAKE_MODE_KEY, TAKE_MODE_SINGLE) as Int
    }
    // 枚举：状态码
    object Status {
        const val VALUE_1 = 1
        const val VALUE_0 = 0
        const val VALUE_2 = 2
    }

    // 枚举：切换状态
    object Toggle {
        const val VALUE_1 = 1
        const val VALUE_0 = 0
    }
    // 枚举：选项
    const val OPTION_ONE = 1
    const val OPTION_TWO = 2
    // 枚举：拍照方向
    const val ORIENTATION_DEFAULT = 1
    const val ORIENTATION_NONE = 0

    //火花表格
    const val EXECEL_LOTTIE_KEY = "EXECEL_LOTTIE_TYPE"
    fun getExcelLottie(): Boolean {
        return MmkvSingle.decode(EXECEL_LOTTIE_KEY, true) as Boolean
    }
    fun setExcelLottie(value: Boolean) {
        MmkvSingle.encode(EXECEL_LOTTIE_KEY, value)
    }
    //大文本
    const val TXT_LOTTIE_KEY = "TXT_LOTTIE_TYPE"
    fun getTxtLottie(): Boolean {
        return MmkvSingle.decode(TXT_LOTTIE_KEY, true) as Boolean
    }
    fun setTxtLottie(value: Boolean) {
        MmkvSingle.encode(TXT_LOTTIE_KEY, value)
    }
    //火花文档
    const val WORD_LOTTIE_KEY = "WORD_LOTTIE_TYPE"
    fun getWordLottie(): Boolean {
        return MmkvSingle.decode(WORD_LOTTIE_KEY, true) as Boolean
    }
    fun setWordLottie(value: Boolean) {
        MmkvSingle.encode(WORD_LOTTIE_KEY, value)
    }
    //火花试卷
    const val TESTPAPER_LOTTIE_KEY = "TESTPAPER_LOTTIE_TYPE"
    fun getTestpaperLottie(): Boolean {
        return MmkvSingle.decode(TESTPAPER_LOTTIE_KEY, true) as Boolean
    }
    fun setTestpaperLottie(value: Boolean) {
        MmkvSingle.encode(TESTPAPER_LOTTIE_KEY, value)
    }
    //火花PPT
    const val PPT_LOTTIE_KEY = "PPT_LOTTIE_TYPE"
    fun getPptLottie(): Boolean {
        return MmkvSingle.decode(PPT_LOTTIE_KEY, true) as Boolean
    }
    fun setPptLottie(value: Boolean) {
        MmkvSingle.encode(PPT_LOTTIE_KEY, value)
    }
    //火花手写
    const val HAND_WRITING_LOTTIE_KEY = "HAND_WRITING_LOTTIE_TYPE"
    fun getHandWritingLottie(): Boolean {
        return MmkvSingle.decode(HAND_WRITING_LOTTIE_KEY, true) as Boolean
    }
    fun setHandWritingLottie(value: Boolean) {
        MmkvSingle.encode(HAND_WRITING_LOTTIE_KEY, value)
    }
    //发票卡证单据
    const val INVOICE_LOTTIE_KEY = "INVOICE_LOTTIE_TYPE"
    fun getInvoiceLottie(): Boolean {
        return MmkvSingle.decode(INVOICE_LOTTIE_KEY, true) as Boolean
    }
    fun setInvoiceLottie(value: Boolean) {
        MmkvSingle.encode(INVOICE_LOTTIE_KEY, value)
    }
    //火花合同
    const val CONTRACT_LOTTIE_KEY = "CONTRACT_LOTTIE_TYPE"
    fun getContractLottie(): Boolean {
        return MmkvSingle.decode(CONTRACT_LOTTIE_KEY, true) as Boolean
    }
    fun setContractLottie(value: Boolean) {
        MmkvSingle.encode(CONTRACT_LOTTIE_KEY, value)
    }
    //火花作文
    const val COMPOSITION_LOTTIE_KEY = "COMPOSITION_LOTTIE_TYPE"
    fun getCompositionLottie(): Boolean {
        return MmkvSingle.decode(COMPOSITION_LOTTIE_KEY, true) as Boolean
    }
    fun setCompositionLottie(value: Boolean) {
        MmkvSingle.encode(COMPOSITION_LOTTIE_KEY, value)
    }
    //火花翻译
    const val TRANSLATION_LOTTIE_KEY = "TRANSLATION_LOTTIE_TYPE"
    fun getTranslationLottie(): Boolean {
        return MmkvSingle.decode(TRANSLATION_LOTTIE_KEY, true) as Boolean
    }
    fun setTranslationLottie(value: Boolean) {
        MmkvSingle.encode(TRANSLATION_LOTTIE_KEY, value)
    }
    //证件拍摄证件照
    const val ID_PHOTO_LOTTIE_KEY = "ID_PHOTO_LOTTIE_TYPE"
    fun getIdPhotoLottie(): Boolean {
        return MmkvSingle.decode(ID_PHOTO_LOTTIE_KEY, true) as Boolean
    }
    fun setIdPhotoLottie(value: Boolean) {
        MmkvSingle.encode(ID_PHOTO_LOTTIE_KEY, value)
    }
    //用于临时记录 火花表格
    const val TEMP_EXCEL_LOTTIE_KEY = "TEMP_EXECEL_LOTTIE_TYPE"
    fun getTempExcelLottie(): Boolean {
        return MmkvSingle.decode(TEMP_EXCEL_LOTTIE_KEY, true) as Boolean
    }
    fun setTempExcelLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_EXCEL_LOTTIE_KEY, value)
    }
    //用于临时记录 大文本
    const val TEMP_TXT_LOTTIE_KEY = "TEMP_TXT_LOTTIE_TYPE"
    fun getTempTxtLottie(): Boolean {
        return MmkvSingle.decode(TEMP_TXT_LOTTIE_KEY, true) as Boolean
    }
    fun setTempTxtLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_TXT_LOTTIE_KEY, value)
    }
    //用于临时记录 火花文档
    const val TEMP_WORD_LOTTIE_KEY = "TEMP_WORD_LOTTIE_TYPE"
    fun getTempWordLottie(): Boolean {
        return MmkvSingle.decode(TEMP_WORD_LOTTIE_KEY, true) as Boolean
    }
    fun setTempWordLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_WORD_LOTTIE_KEY, value)
    }
    //用于临时记录 火花试卷
    const val TEMP_TESTPAPER_LOTTIE_KEY = "TEMP_TESTPAPER_LOTTIE_TYPE"
    fun getTempTestpaperLottie(): Boolean {
        return MmkvSingle.decode(TEMP_TESTPAPER_LOTTIE_KEY, true) as Boolean
    }
    fun setTempTestpaperLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_TESTPAPER_LOTTIE_KEY, value)
    }
    //用于临时记录 火花PPT
    const val TEMP_PPT_LOTTIE_KEY = "TEMP_PPT_LOTTIE_TYPE"
    fun getTempPptLottie(): Boolean {
        return MmkvSingle.decode(TEMP_PPT_LOTTIE_KEY, true) as Boolean
    }
    fun setTempPptLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_PPT_LOTTIE_KEY, value)
    }
    //用于临时记录 火花手写
    const val TEMP_HAND_WRITING_LOTTIE_KEY = "TEMP_HAND_WRITING_LOTTIE_TYPE"
    fun getTempHandWritingLottie(): Boolean {
        return MmkvSingle.decode(TEMP_HAND_WRITING_LOTTIE_KEY, true) as Boolean
    }
    fun setTempHandWritingLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_HAND_WRITING_LOTTIE_KEY, value)
    }
    //用于临时记录 发票卡证单据
    const val TEMP_INVOICE_LOTTIE_KEY = "TEMP_INVOICE_LOTTIE_TYPE"
    fun getTempInvoiceLottie(): Boolean {
        return MmkvSingle.decode(TEMP_INVOICE_LOTTIE_KEY, true) as Boolean
    }
    fun setTempInvoiceLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_INVOICE_LOTTIE_KEY, value)
    }
    //拍摄定义
    const val TAKE_DEFINITION_KEY = "take_definition"
    /**
     * Returns Any because decode's result is passed through uncast; the elvis turns a null result
     * into an empty string, and the setter accepts only a String.
     */
    fun getTakeDefinition(): Any {
        return MmkvSingle.decode(TAKE_DEFINITION_KEY, "") ?: ""
    }
    fun setTakeDefinition(value: String) {
        MmkvSingle.encode(TAKE_DEFINITION_KEY, value)
    }
    //用于临时记录 火花合同
    const val TEMP_CONTRACT_LOTTIE_KEY = "TEMP_CONTRACT_LOTTIE_TYPE"
    fun getTempContractLottie(): Boolean {
        return MmkvSingle.decode(TEMP_CONTRACT_LOTTIE_KEY, true) as Boolean
    }
    fun setTempContractLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_CONTRACT_LOTTIE_KEY, value)
    }
    //用于临时记录 火花作文
    const val TEMP_COMPOSITION_LOTTIE_KEY = "TEMP_COMPOSITION_LOTTIE_TYPE"
    fun getTempCompositionLottie(): Boolean {
        return MmkvSingle.decode(TEMP_COMPOSITION_LOTTIE_KEY, true) as Boolean
    }
    fun setTempCompositionLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_COMPOSITION_LOTTIE_KEY, value)
    }
    //用于临时记录 火花翻译
    const val TEMP_TRANSLATION_LOTTIE_KEY = "TEMP_TRANSLATION_LOTTIE_TYPE"
    fun getTempTranslationLottie(): Boolean {
        return MmkvSingle.decode(TEMP_TRANSLATION_LOTTIE_KEY, true) as Boolean
    }
    fun setTempTranslationLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_TRANSLATION_LOTTIE_KEY, value)
    }
    //用于临时记录 证件拍摄证件照
    const val TEMP_ID_PHOTO_LOTTIE_KEY = "TEMP_ID_PHOTO_LOTTIE_TYPE"
    fun getTempIdPhotoLottie(): Boolean {
        return MmkvSingle.decode(TEMP_ID_PHOTO_LOTTIE_KEY, true) as Boolean
    }
    fun setTempIdPhotoLottie(value: Boolean) {
        MmkvSingle.encode(TEMP_ID_PHOTO_LOTTIE_KEY, value)
    }
    const val SINGLE_CARD_TIP_KEY = "SINGLE_CARD_TIP_SHOW"
    fun getSingleCardTipShow(): Boolean {
        return MmkvSingle.decode(SINGLE_CARD_TIP_KEY, true) as Boolean
    }
    fun setSingleCardTipShow(value: Boolean) {
        MmkvSingle.encode(SINGLE_CARD_TIP_KEY, value)
    }
    const val ID_PHOTO_ORIENTATION_KEY = "ID_PHOTO_CAMERA_ORIENTATION"
    fun getIdPhotoCameraOrientation(): Int {
        // Passes ORIENTATION_DEFAULT (1) rather than ORIENTATION_NONE (0) as the default; the
        // setter does not check its argument against these constants, so any Int is stored.
        return MmkvSingle.decode(ID_PHOTO_ORIENTATION_KEY, ORIENTATION_DEFAULT) as Int
    }
    fun setIdPhotoCameraOrientation(value: Int) {
        MmkvSingle.encode(ID_PHOTO_ORIENTATION_KEY, value)
    }
    object Codes {
        const val VALUE_1 = 1
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
        const val VALUE_5 = 5
        const val VALUE_6 = 6
        const val VALUE_7 = 7
        const val VALUE_8 = 8
        const val VALUE_9 = 9
        const val VALUE_10 = 10
        const val VALUE_11 = 11
        const val VALUE_12 = 12
        const val VALUE_13 = 13
        const val VALUE_14 = 14
        const val VALUE_15 = 15
        const val VALUE_16 = 16
    }
    const val PURPOSE_1 = 1
    const val PURPOSE_2 = 2
    const val PURPOSE_3 = 3
    const val PURPOSE_4 = 4
    const val PURPOSE_5 = 5
    const val PURPOSE_6 = 6
    const val PURPOSE_7 = 7
    const val PURPOSE_8 = 8

    const val DELAY_MILLIS = 300
    const val MAX_ATTEMPTS = 3
    const val RETRY_LIMIT = 2
    const val DEFAULT_COUNT = 1
    const val DEFAULT_SCALE = 1
    const val IMAGE_WIDTH = 2448
    const val IMAGE_HEIGHT = 3264
    const val AUTO_CROP_ON_KEY = "AUTO_CROP_ON_DEFINITION"
    const val AUTO_CROP_OFF_KEY = "AUTO_CROP_OFF_DEFINITION"
    const val AUTO_A4_ON_KEY = "AUTO_A4_ON_DEFINITION"
    const val AUTO_CROP_NEW_FLAG_KEY = "auto_crop_new_flag"
    /**
     * This key and EXPERIENCE_NOW_ENABLE_KEY hold JSON text of a purpose-to-Boolean map rather
     * than a plain value; the helpers below read and write them.
     */
    const val AUTO_CROP_HINT_KEY = "auto_crop_hint"
    const val EXPERIENCE_NOW_ENABLE_KEY = "EXPERIENCE_NOW_ENABLE"
    const val AUTO_A4_KEY = "auto_a4"
    const val SHOW_A4_GUIDE_KEY = "show_a4_guide"
    const val SHOT_FLAG_KEY = "SHOT_FLAG"
    const val FLASH_FLAG_KEY = "FLASH_FLAG"

    /** Records the purpose the camera's shot bubble was last shown for. */
    fun setShotBubblePurpose(purpose: Int) {
        // Stored as an Int under SHOT_FLAG_KEY; this object declares no getter for it.
        MmkvSingle.encode(SHOT_FLAG_KEY, purpose)
    }

    fun getAutoCropNewFlag(): Int {
        // Passes 0 as the default, and the as Int cast throws ClassCastException on a null or
        // non-Int value.
        return MmkvSingle.decode(AUTO_CROP_NEW_FLAG_KEY, 0) as Int
    }

    fun setAutoCropNewFlag(value: Int) {
        MmkvSingle.encode(AUTO_CROP_NEW_FLAG_KEY, value)
    }
    /**
     * Gson needs a TypeToken subclass to keep the generic HashMap type at runtime. The read and
     * write token classes are identical, so either would parse the same JSON.
     */
    class AutoCropHintReadType : TypeToken<HashMap<Int?, Boolean?>?>()

    class AutoCropHintWriteType : TypeToken<HashMap<Int?, Boolean?>?>()

    // 读取自动裁剪提示状态，默认 true
    fun isAutoCropEnabled(purpose: Int): Boolean {
        /**
         * An empty string, the default passed to decode, is treated as no map stored yet, and
         * every purpose then counts as enabled.
         */
        val autoCropHint = MmkvSingle.decode(AUTO_CROP_HINT_KEY, "") as String
        if (autoCropHint.isEmpty()) {
            return true
        }
        val map: HashMap<Int, Boolean> =
            GsonUtils.fromJson(autoCropHint, AutoCropHintReadType().type)
        /**
         * A present key whose value is null compares unequal to true and gives false; only a
         * missing key takes the true default.
         */
        return if (map.containsKey(purpose)) map[purpose] == true else true
    }

    // 禁用自动裁剪提示，设置为 false
    fun setAutoCropHintDisabled(purpose: Int) {
        val autoCropHint = MmkvSingle.decode(AUTO_CROP_HINT_KEY, "") as String
        // Read-modify-write: the stored map is decoded so other purposes' entries survive, then
        // only this purpose is set to false. Calling it twice for one purpose leaves the same
        // JSON.
        val map = if (autoCropHint.isEmpty()) {
            HashMap<Int, Boolean>().apply { this[purpose] = false }
        } else {
            GsonUtils.fromJson<HashMap<Int, Boolean>>(autoCropHint, AutoCropHintWriteType().type).apply {
                this[purpose] = false
            }
        }
        // toJson writes the Int keys as JSON object keys in string form, which isAutoCropEnabled
        // parses back into Int.
        MmkvSingle.encode(AUTO_CROP_HINT_KEY, GsonUtils.toJson(map))
    }

    class ExperienceNowReadType : TypeToken<HashMap<Int?, Boolean?>?>()

    class ExperienceNowWriteType : TypeToken<HashMap<Int?, Boolean?>?>()

    // 读取是否启用“立即体验”，默认 false
    fun isExperienceNowEnabled(purpose: Int): Boolean {
        val experienceNowEnable = MmkvSingle.decode(EXPERIENCE_NOW_ENABLE_KEY, "") as String
        if (experienceNowEnable.isEmpty()) {
            // This mirrors isAutoCropEnabled with the opposite default: empty storage or a missing
            // purpose gives false, so the feature stays off until enableExperienceNow records that
            // purpose.
            return false
        }
        val map: HashMap<Int, Boolean> =
            GsonUtils.fromJson(experienceNowEnable, ExperienceNowReadType().type)
        return if (map.containsKey(purpose)) {
            map[purpose] == true
        } else {
            false
        }
    }

    // 启用“立即体验”，设置为 true
    fun enableExperienceNow(purpose: Int) {
        val experienceNowEnable = MmkvSingle.decode(EXPERIENCE_NOW_ENABLE_KEY, "") as String
        // Same merge as setAutoCropHintDisabled but storing true: stored {"2":true} followed by
        // enableExperienceNow(4) becomes a map with both 2 and 4 set to true.
        val map = if (experienceNowEnable.isEmpty()) {
            HashMap<Int, Boolean>().apply { this[purpose] = true }
        } else {
            GsonUtils.fromJson<HashMap<Int, Boolean>>(experienceNowEnable, ExperienceNowWriteType().type).apply {
                this[purpose] = true
            }
        }
        MmkvSingle.encode(EXPERIENCE_NOW_ENABLE_KEY, GsonUtils.toJson(map))
    }
}
