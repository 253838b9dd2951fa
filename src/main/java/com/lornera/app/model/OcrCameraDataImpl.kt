/*
 * Builds the settings object that configures the camera screen for a numeric purpose code, and
 * carries it between screens. defaultMode starts from a shared base built from stored preferences,
 * then overrides fields with a copy for each supported purpose. attachToIntent writes the object
 * as JSON to a temp file and puts only that file's path into the Intent. The receiver rebuilds the
 * object with fromIntent or fromLocalPath, and deleteIntent removes the file once it is no longer
 * needed.
 */
package com.lornera.app.model

import android.content.Intent
import app.config.AppPrefs
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.app.global.AppSetting
import com.lornera.app.views.camera.utils.CameraShotUtils
import com.lornera.app.views.camera.utils.CameraTracelessUtils
import com.lornera.common.app.BuildInfo
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.UuidUtils

/**
 * All fields are mutable vars and every one except source, purpose and needNum has a default, so
 * defaultMode passes just those three and sets the rest through copy; any field a branch leaves
 * out keeps the value from the base model.
 */
data class OcrCameraDataImpl(
    var source: Int,
    var purpose: Int,
    var purposeDetail: Int? = null,
    var needNum: Int,
    var pageNo: Int? = null,
    var switchEnable: Int? = 0,
    var imgBoxDetections: List<ImgBoxDetection>? = null,
    var hdUiShow: Boolean = true,
    var tracelessUiShow: Boolean = true,
    var tracelessApply: Boolean = false,
    var continuousShotUiShow: Boolean = true,
    var continuousShotApply: Boolean = false,
    var flashApply: Int = 0,
    var autoCropUiShow: Boolean = true,
    var autoCropApply: Int = 0,
    var switchCameraUiShow: Boolean = false,
    var cameraMode: Int = 1,
    var continuousSensorUiShow: Boolean = false,
    var continuousSensorApply: Boolean = false,
    var gestureViewAutoHide: Boolean = true,
    var showGestureZoomViewUiShow: Boolean = true,
    var takePictureModeObservable: Int = 2,
    var hideSwitchTakeUiShow: Boolean = true,//隐藏连拍单拍切换
    var docId: Long? = null,
    var directoryId: Long? = null,
    var shotMode: Int = 0,
    var untrace: Int = 0,//无痕扫描
    var importType: Int = 0,
    var cropHint: Boolean = true,
    var experienceNowEnableObservable: Boolean = true,//是否实时体验功能
    var continuousDirectionsModeShowUi: Boolean = true,
    var continuousDirectionsMode: Boolean = true,
    var continuousGridModeShowUi: Boolean = true,
    var continuousGridMode: Boolean = true,
) {
    /**
     * The object itself never goes into the extras; only a file path does, so the receiving side
     * must be able to read that file path.
     */
    fun attachToIntent(intent: Intent): Intent {
        // The file name joins the key, the current time string and a UUID, so two calls never
        // reuse a file even within the same second.
        val local = FileUtils.saveToFile(
            "PARAM_CAMERA_DATA" + TimeUtils.getNowString() + "_" + UuidUtils.getUUID(),
            FileUtils.getTransferTempFilePath("image_process"),
            GsonUtils.toJson(this)
        )
        // localPath is written here but never read in this class.
        localPath = local
        // The key must match the one that fromIntent and deleteIntent read, or the receiver gets
        // null.
        intent.putExtra("PARAM_CAMERA_DATA", local)
        return intent
    }

    companion object {
        private var localPath: String = ""

        // True when the purpose is one of the known camera purposes
        private fun inValidPurpose(purpose: Int): Boolean {
            // Membership is checked against a fresh list on each call; the list's order has no
            // effect on the result.
            return purpose in listOf(
                1000,
                2000,
                3000,
                5000,
                4000,
                6000,
                7000,
                8000,
                9000,
                10000,
                11000,
                12000,
                13000,
                14000,
                18000,
                15000,
                16000,
                17000,
                19000,
                20000,
                21000,
                22000,
                23000,
                24000
            )
        }

        /**
         * Every branch returns a new instance; originalDefaultModel and defaultModel are never
         * handed out, so a caller's changes to the result affect nothing else.
         */
        fun defaultMode(purpose: Int): OcrCameraDataImpl {
            // When this flag is true, every branch that sets tracelessApply ends up false,
            // whatever CameraTracelessUtils returns.
            val hasOverSeas = BuildInfo.isInternalBuild()
            // Codes outside the known set become 1000 in the stored purpose field. For example,
            // 99999 yields purpose = 1000, but the when below still matches on the raw 99999.
            val p = purpose
                .takeIf { inValidPurpose(it) } ?: 1000
            val defaultModel = OcrCameraDataImpl(
                source = 1,
                purpose = p,
                needNum = 300,
            )
            // These four preferences are read once, before branching, so every branch applies the
            // same snapshot.
            val autoCropLevel = AppPrefs.getAutoCropNewFlag()
            val autoSensor = AppSetting.isSensorShotEnabled()
            val takePictureMode = AppPrefs.getTakeMode()
            val directionsModel = AppSetting.isDirectionsModeEnabled()
            //base model
            val originalDefaultModel = defaultModel.copy(
                tracelessUiShow = false,
                cropHint = purpose.takeIf { inValidPurpose(it) }
                    ?.let { AppPrefs.isAutoCropEnabled(it) } ?: defaultModel.cropHint,
                continuousDirectionsMode = false,
                continuousGridMode = AppSetting.isGridModeEnabled(),
            )
            // This matches the raw argument, not p, so an unknown code takes the else branch even
            // though its purpose field reads 1000. That differs from passing 1000, where
            // tracelessUiShow is true and the sensor options are on.
            return when (purpose) {
                // This is the only branch that turns on the continuous sensor UI and applies the
                // stored sensor setting.
                1000 -> originalDefaultModel.copy(
                    tracelessUiShow = true,
                    tracelessApply = CameraTracelessUtils.get(purpose) && !hasOverSeas,
                    continuousShotApply = CameraShotUtils.get(purpose),
                    autoCropApply = autoCropLevel,
                    continuousSensorUiShow = true,
                    continuousSensorApply = autoSensor,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsMode = directionsModel,
                )
                // The same settings come out for 2000, 3000, 5000, 9000, 20000, 21000 and 22000:
                // the continuous-shot and directions UI are hidden, and the stored crop level and
                // take mode are applied.
                2000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                3000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                // Only this branch sets purposeDetail. needNum is 2 and the grid mode is forced
                // off. autoCropUiShow follows hasOverSeas, while autoCropApply keeps its default
                // of 0.
                4000 -> {
                    originalDefaultModel.copy(
                        purposeDetail = 4001,
                        needNum = 2,
                        tracelessUiShow = true,
                        tracelessApply = CameraTracelessUtils.get(4000) && !hasOverSeas,
                        continuousShotUiShow = false,
                        autoCropUiShow = hasOverSeas,
                        hideSwitchTakeUiShow = false,
                        continuousDirectionsModeShowUi = false,
                        continuousGridModeShowUi = false,
                        continuousGridMode = false
                    )
                }
                5000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                // The crop level (1) and take mode (1) are fixed here, so stored preferences have
                // no effect; needNum is 1.
                6000 -> originalDefaultModel.copy(
                    needNum = 1,
                    continuousShotUiShow = false,
                    autoCropUiShow = false,
                    autoCropApply = 1,
                    showGestureZoomViewUiShow = false,
                    takePictureModeObservable = 1,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsModeShowUi = false,
                    continuousGridModeShowUi = false,
                )
                // This is the same as 8000, plus gestureViewAutoHide set to false. It is the only
                // branch that changes that field.
                7000 -> originalDefaultModel.copy(
                    tracelessUiShow = true,
                    tracelessApply = CameraTracelessUtils.get(7000) && !hasOverSeas,
                    continuousShotApply = CameraShotUtils.get(7000),
                    autoCropApply = autoCropLevel,
                    gestureViewAutoHide = false,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel,
                )
                // The same settings come out for 24000, each using its own code for the traceless
                // and continuous-shot lookups.
                8000 -> originalDefaultModel.copy(
                    tracelessUiShow = true,
                    tracelessApply = CameraTracelessUtils.get(8000) && !hasOverSeas,
                    continuousShotApply = CameraShotUtils.get(8000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                9000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                // Crop is fixed at 1 with its UI hidden. Continuous directions mode is applied
                // from the preference even though its UI is hidden.
                10000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropUiShow = false,
                    autoCropApply = 1,
                    takePictureModeObservable = takePictureMode,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsModeShowUi = false,
                    continuousDirectionsMode = directionsModel,
                    continuousGridModeShowUi = false
                )
                // The same shape is used for 12000, 14000, 15000, 18000 and 23000, each asking
                // CameraShotUtils for its own code.
                11000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(11000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                12000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(12000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                // Unlike the 11000 group, the continuous-shot UI is hidden and continuousShotApply
                // stays false.
                13000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsModeShowUi = false
                )
                14000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(14000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                15000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(15000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                // Continuous shot is always on and the crop level is fixed at 2; the stored values
                // are ignored.
                16000 -> originalDefaultModel.copy(
                    continuousShotApply = true,
                    autoCropApply = 2,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                // needNum is 3. No crop level is set, so autoCropApply stays 0.
                // experienceNowEnableObservable is the only field that comes from
                // AppPrefs.isExperienceNowEnabled.
                17000 -> originalDefaultModel.copy(
                    needNum = 3,
                    continuousShotUiShow = false,
                    hideSwitchTakeUiShow = false,
                    experienceNowEnableObservable = AppPrefs.isExperienceNowEnabled(
                        purpose
                    ),
                    continuousDirectionsModeShowUi = false
                )
                18000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(18000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                // This is the only branch that shows the camera switch and sets cameraMode to 0
                // instead of the default 1. It also presets directoryId to -5000 and fixes
                // needNum, crop and take mode at 1.
                19000 -> {
                    originalDefaultModel.copy(
                        needNum = 1,
                        continuousShotUiShow = false,
                        autoCropUiShow = false,
                        autoCropApply = 1,
                        switchCameraUiShow = true,
                        cameraMode = 0,
                        takePictureModeObservable = 1,
                        hideSwitchTakeUiShow = false,
                        directoryId = -5000L,
                        continuousDirectionsModeShowUi = false,
                        continuousGridModeShowUi = false
                    )
                }
                20000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                21000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                22000 -> originalDefaultModel.copy(
                    continuousShotUiShow = false,
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsModeShowUi = false
                )
                23000 -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(23000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel
                )
                24000 -> originalDefaultModel.copy(
                    tracelessUiShow = true,
                    tracelessApply = CameraTracelessUtils.get(24000) && !hasOverSeas,
                    continuousShotApply = CameraShotUtils.get(24000),
                    autoCropApply = autoCropLevel,
                    hideSwitchTakeUiShow = false,
                    continuousDirectionsMode = directionsModel,
                )
                else -> originalDefaultModel.copy(
                    continuousShotApply = CameraShotUtils.get(1000),
                    autoCropApply = autoCropLevel,
                    takePictureModeObservable = takePictureMode,
                    continuousDirectionsMode = directionsModel
                )
            }
        }

        /**
         * This returns null in two cases: when the extra is missing, and when reading or parsing
         * the file throws. Callers must handle null instead of expecting defaults.
         */
        fun fromIntent(intent: Intent): OcrCameraDataImpl? {
            val local = intent.getStringExtra("PARAM_CAMERA_DATA") ?: return null
            return try {
                GsonUtils.fromJson(FileUtils.readTxt(local), OcrCameraDataImpl::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * This is the same parse as fromIntent, for callers that already hold the path, for
         * example one kept from the extra before the Intent is gone.
         */
        fun fromLocalPath(path: String): OcrCameraDataImpl? {
            return try {
                GsonUtils.fromJson(FileUtils.readTxt(path), OcrCameraDataImpl::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * This removes the temp file written by attachToIntent. After this, the same Intent's path
         * no longer points at data that fromIntent can read. A missing extra does nothing, and
         * errors from the delete are dropped.
         */
        fun deleteIntent(intent: Intent) {
            intent.getStringExtra("PARAM_CAMERA_DATA")?.let { local ->
                try {
                    com.lornera.common.utils.FileUtils.delete(local)
                } catch (e: Exception) {
                }
            }
        }
    }
}
