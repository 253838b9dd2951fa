package com.lornera.app.global

import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle

/**
 * The app's settings (the settings screen and the camera's own toggles), kept in MMKV, and the
 * server environment (PubMode) that the test options screen picks.
 *
 * The settings screen changes an entry through its [Key]; the "remember" entries (camera and
 * album crop type, export format, document location) decide whether the last choice is reused.
 */
class AppSetting private constructor() {

    /** The entries of the settings screen, each stored under [key]. */
    enum class Key(val key: String) {
        APP_PERSONALIZED_PUSH(MmkvSingle.appSetting_push),
        APP_CAMERA_CROP("appSettingCameraCrop"),
        APP_ALBUM_CROP("appSettingAlbumCrop"),
        APP_EXPORT_FORMAT("appSettingExportFormat"),
        APP_DOC_LOCATION("appSettingDocLocation"),
        APP_NAME_OF_DOCUMENT_CONTENT("appSettingNameOfDocumentContent"),
        APP_CAMERA_SENSOR("appSettingCameraSensor"),
        APP_ARTICLE_GRADE("appSettingArticleGrade"),
        APP_REC_TXT_SHOW_1("appSettingRecTxtShow")
    }

    /** Whether the camera's stored crop choice is reset (only when the choice is remembered). */
    fun shouldResetAutoCropFlag(): Boolean = isAppCameraCrop()

    companion object {
        private const val KEY_ENV = "appSettingEnv"
        private const val KEY_CONTINUOUS_DIRECTIONS = "appSettingContinuousDirections"
        private const val KEY_CONTINUOUS_GRID = "appSettingContinuousGrid"
        private const val KEY_CONTINUOUS_SENSOR = "appSettingContinuousSensor"
        private const val KEY_CAMERA_SHOT_SAVE = "appSettingCameraShotSave"
        private const val KEY_CAMERA_TRACELESS_SHOT_SAVE = "appSettingCameraTracelessShotSave"
        private const val KEY_RM_WATER_MARK_HINT_HIDDEN = "appSettingRmWaterMarkHintHidden"
        private const val KEY_RM_HAND_WRITE_HINT_HIDDEN = "appSettingRmHandWriteHintHidden"

        const val REC_TEXT_SHOW_LINE = "REC_TEXT_SHOW_LINE"
        private const val DEFAULT_GRADE = 1
        private const val DEFAULT_CLIPPING = 1.2f

        val instance: AppSetting by lazy { AppSetting() }

        /** The same entries, read through the settings object. */
        val settings: Companion get() = this

        private fun bool(key: String, default: Boolean): Boolean = MmkvSingle.decode(key, default) as Boolean

        private fun put(key: String, value: Boolean) = MmkvSingle.encode(key, value)

        // ---- environment ----

        fun getEnv(): BuildInfo.PubMode {
            val name = MmkvSingle.decode(KEY_ENV, BuildInfo.PubMode.PUB.name) as String
            return BuildInfo.PubMode.entries.firstOrNull { it.name == name } ?: BuildInfo.PubMode.PUB
        }

        fun setEnv(env: BuildInfo.PubMode) = MmkvSingle.encode(KEY_ENV, env.name)

        fun getBuildMode(): BuildInfo.PubMode = getEnv()

        fun currentPubMode(): BuildInfo.PubMode = getEnv()

        val pubMode: BuildInfo.PubMode get() = getEnv()

        /** The WeChat mini program environment follows the server environment. */
        val miniProgramType: BuildInfo.PubMode get() = getEnv()

        // ---- settings screen ----

        fun isPersonalizedPush(): Boolean = bool(Key.APP_PERSONALIZED_PUSH.key, true)
        fun setPersonalizedPush(value: Boolean) = put(Key.APP_PERSONALIZED_PUSH.key, value)

        fun isUseLocalRec(): Boolean = bool(MmkvSingle.useLocalRec, false)
        fun setUseLocalRec(value: Boolean) = put(MmkvSingle.useLocalRec, value)

        fun isAppSettingSound(): Boolean = bool(MmkvSingle.appSettingSound, false)
        fun setAppSettingSound(value: Boolean) = put(MmkvSingle.appSettingSound, value)

        fun isAppUpdateWindow(): Boolean = bool(MmkvSingle.appSettingUpdateWindow, true)
        fun setAppUpdateWindow(value: Boolean) = put(MmkvSingle.appSettingUpdateWindow, value)

        /** The crop magnifier's zoom. */
        fun getAppSettingClipping(): Float = MmkvSingle.decode(MmkvSingle.appSettingClipping, DEFAULT_CLIPPING) as Float
        fun setAppSettingClipping(value: Float) = MmkvSingle.encode(MmkvSingle.appSettingClipping, value)
        fun getMagnifierScaleFactor(): Float = getAppSettingClipping()

        /** Remember the camera's crop choice. */
        fun isAppCameraCrop(): Boolean = bool(Key.APP_CAMERA_CROP.key, true)
        fun setAppCameraCrop(value: Boolean) = put(Key.APP_CAMERA_CROP.key, value)
        fun isSaveAutoCropMode(): Boolean = isAppCameraCrop()
        fun shouldResetAutoCropNewFlag(): Boolean = isAppCameraCrop()

        /** Remember the crop choice made when importing pictures. */
        fun isAppAlbumCrop(): Boolean = bool(Key.APP_ALBUM_CROP.key, true)
        fun setAppAlbumCrop(value: Boolean) = put(Key.APP_ALBUM_CROP.key, value)
        fun isAutoCropEnabled(): Boolean = isAppAlbumCrop()
        fun isCropMemoryEnabled(): Boolean = isAppAlbumCrop()
        fun isKeepLastCropType(): Boolean = isAppAlbumCrop()
        fun isUseLastCropType(): Boolean = isAppAlbumCrop()
        fun useSavedCropType(): Boolean = isAppAlbumCrop()
        fun isUserBehaviorEnabled(): Boolean = isAppAlbumCrop()

        /** Remember the export formats chosen last. */
        fun isAppExportFormat(): Boolean = bool(Key.APP_EXPORT_FORMAT.key, true)
        fun setAppExportFormat(value: Boolean) = put(Key.APP_EXPORT_FORMAT.key, value)
        fun isExportRecordEnabled(): Boolean = isAppExportFormat()

        /** Remember the folder a document was saved to last. */
        fun isAppDocLocation(): Boolean = bool(Key.APP_DOC_LOCATION.key, true)
        fun setAppDocLocation(value: Boolean) = put(Key.APP_DOC_LOCATION.key, value)
        fun isDocLocationEnabled(): Boolean = isAppDocLocation()
        fun isRememberDocLocation(): Boolean = isAppDocLocation()

        /** Name a new document after its content. */
        fun isAppNameOf(): Boolean = bool(Key.APP_NAME_OF_DOCUMENT_CONTENT.key, true)
        fun setAppNameOf(value: Boolean) = put(Key.APP_NAME_OF_DOCUMENT_CONTENT.key, value)
        fun isOcrDocNameAutoNameEnabled(): Boolean = isAppNameOf()

        /** The camera's stabilizer. */
        fun isAppSensorUse(): Boolean = bool(Key.APP_CAMERA_SENSOR.key, true)
        fun setAppSensorUse(value: Boolean) = put(Key.APP_CAMERA_SENSOR.key, value)
        fun isSensorEnabled(): Boolean = isAppSensorUse()

        /** The essay grade (1-based). */
        fun getAppArticleGrade(): Int = MmkvSingle.decode(Key.APP_ARTICLE_GRADE.key, DEFAULT_GRADE) as Int
        fun setAppArticleGrade(value: Int) = MmkvSingle.encode(Key.APP_ARTICLE_GRADE.key, value)
        fun getArticleGrade(): Int = getAppArticleGrade()
        fun getDefaultGrade(): Int = getAppArticleGrade()
        fun setGradeLevel(value: Int) = setAppArticleGrade(value)
        fun setGrade(value: Int) = setAppArticleGrade(value)

        /** How recognised text is marked on the picture (REC_TEXT_SHOW_LINE or REC_TEXT_SHOW_LIGHT). */
        fun getRecTxtShow(): String = MmkvSingle.decode(Key.APP_REC_TXT_SHOW_1.key, REC_TEXT_SHOW_LINE) as String
        fun setRecTxtShow(value: String) = MmkvSingle.encode(Key.APP_REC_TXT_SHOW_1.key, value)
        var recTextShow: String
            get() = getRecTxtShow()
            set(value) = setRecTxtShow(value)

        // ---- the camera's own toggles ----

        /** Straighten the picture's direction. */
        fun isContinuousDirectionsMode(): Boolean = bool(KEY_CONTINUOUS_DIRECTIONS, true)
        fun setContinuousDirectionsMode(value: Boolean) = put(KEY_CONTINUOUS_DIRECTIONS, value)
        fun isDirectionsModeEnabled(): Boolean = isContinuousDirectionsMode()
        fun isDocDirectEnabled(): Boolean = isContinuousDirectionsMode()

        fun isGridModeEnabled(): Boolean = bool(KEY_CONTINUOUS_GRID, false)
        fun setContinuousGridMode(value: Boolean) = put(KEY_CONTINUOUS_GRID, value)

        /** Shoot when the phone holds still. */
        fun isSensorShotEnabled(): Boolean = bool(KEY_CONTINUOUS_SENSOR, false)
        fun setContinuousSensorApply(value: Boolean) = put(KEY_CONTINUOUS_SENSOR, value)

        /** Continuous shooting per camera purpose, as a JSON map (CameraShotUtils). */
        fun getCameraShotSave(): String = MmkvSingle.decode(KEY_CAMERA_SHOT_SAVE, "") as String
        fun setCameraShotSave(value: String) = MmkvSingle.encode(KEY_CAMERA_SHOT_SAVE, value)

        /** Traceless shooting per camera purpose, as a JSON map (CameraTracelessUtils). */
        fun getCameraTracelessShotSave(): String = MmkvSingle.decode(KEY_CAMERA_TRACELESS_SHOT_SAVE, "") as String
        fun setCameraTracelessShotSave(value: String) = MmkvSingle.encode(KEY_CAMERA_TRACELESS_SHOT_SAVE, value)

        fun isRemoveWaterMarkHintHidden(): Boolean = bool(KEY_RM_WATER_MARK_HINT_HIDDEN, false)
        fun isRemoveHandWriteHintHidden(): Boolean = bool(KEY_RM_HAND_WRITE_HINT_HIDDEN, false)
    }
}
