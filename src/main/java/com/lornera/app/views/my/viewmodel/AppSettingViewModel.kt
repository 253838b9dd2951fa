/*
 * Keeps one LiveData per settings option, each seeded from AppSetting when the view model is
 * built. changeValue picks a branch by key string and writes the new value through AppSetting. It
 * then posts back the value read from AppSetting, so observers see what was stored rather than the
 * raw input. Some keys have side effects: the push option updates the ad configuration, and
 * turning off either crop option resets a related preference. Turning off export format or
 * document location clears cached data on an IO coroutine.
 */
package com.lornera.app.views.my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ad.config.AdConfigManager
import app.config.AppPrefs
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.global.AppSetting
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.views.export.contract.DocLocationUtils
import com.lornera.app.views.export.contract.ExportFormatUtils
import com.lornera.common.utils.MmkvSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSettingViewModel : ViewModel() {
    /*
     * 设置页面的相关信息
     * */
    val appSetting_push: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isPersonalizedPush())

    val useLocalRec: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isUseLocalRec())

    val appSettingSound: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppSettingSound())

    val appUpdateWindow: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppUpdateWindow())

    val appRecTxtShow: MutableLiveData<String> =
        MutableLiveData(AppSetting.getRecTxtShow())

    //  相册裁剪设置
    val appSettingClipping: MutableLiveData<Float> =
        MutableLiveData(AppSetting.getAppSettingClipping())

    val appCameraCrop: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppCameraCrop())

    val appAlbumCrop: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppAlbumCrop())

    val appExportFormat: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppExportFormat())

    val appDocLocation: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppDocLocation())

    val appArticleGrade: MutableLiveData<Int> =
        MutableLiveData(AppSetting.getAppArticleGrade())

    val appNameOf: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppNameOf())

    val appSensorUse: MutableLiveData<Boolean> =
        MutableLiveData(AppSetting.isAppSensorUse())

    /**
     * postValue delivers on the main thread later, so observers get the stored grade again after
     * the value set at construction.
     */
    init {
        appArticleGrade.postValue(AppSetting.getAppArticleGrade())
    }


    /**
     * The value is cast according to the key, so a caller must pass the matching type. For
     * example, passing 1.0 (a Double) for the clipping key throws ClassCastException. A key
     * matching no branch is ignored with no error.
     */
    fun changeValue(key: String, value: Any) {
        if (key == AppSetting.Key.APP_PERSONALIZED_PUSH.key) {
            AppSetting.setPersonalizedPush(value as Boolean)
            appSetting_push.postValue(AppSetting.isPersonalizedPush())
            // Mirrors the stored push choice into the ad configuration. A copy is taken so the
            // other config fields stay unchanged.
            var config = AdConfigManager.config
            config =
                config.copy(
                    supportPersonalized =
                    AppSetting.isPersonalizedPush()
                )
            AdConfigManager.config = config
        } else if (key == MmkvSingle.useLocalRec) {
            // These three branches only persist the value. The matching LiveData fields are not
            // posted here and keep the value they had before.
            AppSetting.setUseLocalRec(value as Boolean)
        } else if (key == MmkvSingle.appSettingSound) {
            AppSetting.setAppSettingSound(value as Boolean)
        } else if (key == MmkvSingle.appSettingUpdateWindow) {
            AppSetting.setAppUpdateWindow(value as Boolean)
        } else if (key == MmkvSingle.appSettingClipping) {
            AppSetting.setAppSettingClipping(value as Float)
            appSettingClipping.postValue(AppSetting.getAppSettingClipping())
        } else if (key == AppSetting.Key.APP_CAMERA_CROP.key) {
            AppSetting.setAppCameraCrop(value as Boolean)
            // Reads back the stored value rather than trusting the input. When camera crop ends up
            // off, the auto-crop new flag is reset to 0.
            if (!AppSetting.isAppCameraCrop()) {
                AppPrefs.setAutoCropNewFlag(0)
            }
            appCameraCrop.postValue(AppSetting.isAppCameraCrop())
        } else if (key == AppSetting.Key.APP_ALBUM_CROP.key) {
            AppSetting.setAppAlbumCrop(value as Boolean)
            if (!AppSetting.isAppAlbumCrop()) {
                // With album crop off, the saved image crop type is reset to the automatic crop
                // type.
                UserBehaviorSetting.setImageCropType(ImageCropType.fromValue(ImageCropType.CROP_AUTO))
            }
            appAlbumCrop.postValue(AppSetting.isAppAlbumCrop())
        } else if (key == AppSetting.Key.APP_EXPORT_FORMAT.key) {
            AppSetting.setAppExportFormat(value as Boolean)
            if (!AppSetting.isAppExportFormat()) {
                /*
                * 缓存预存权限设置未开启
                * */
                CoroutineScope(Dispatchers.IO).launch {
                    ExportFormatUtils.clear()
                }
            }
            appExportFormat.postValue(AppSetting.isAppExportFormat())
        } else if (key == AppSetting.Key.APP_NAME_OF_DOCUMENT_CONTENT.key) {
            AppSetting.setAppNameOf(value as Boolean)
            appNameOf.postValue(AppSetting.isAppNameOf())
        } else if (key == AppSetting.Key.APP_DOC_LOCATION.key) {
            AppSetting.setAppDocLocation(value as Boolean)
            if (!AppSetting.isAppDocLocation()) {
                /*
                * 缓存预存权限设置未开启
                * */
                CoroutineScope(Dispatchers.IO).launch {
                    DocLocationUtils.clear()
                }
            }
            appDocLocation.postValue(AppSetting.isAppDocLocation())
        } else if (key == AppSetting.Key.APP_ARTICLE_GRADE.key) {
            // The value must be an Int. The posted value is the one re-read from AppSetting.
            AppSetting.setAppArticleGrade(value as Int)
            appArticleGrade.postValue(AppSetting.getAppArticleGrade())
        } else if (key == AppSetting.Key.APP_REC_TXT_SHOW_1.key) {
            // The value must be a String. The stored text is read back and posted.
            AppSetting.setRecTxtShow(value as String)
            appRecTxtShow.postValue(AppSetting.getRecTxtShow())
        } else if (key == AppSetting.Key.APP_CAMERA_SENSOR.key) {
            AppSetting.setAppSensorUse(value as Boolean)
            appSensorUse.postValue(AppSetting.isAppSensorUse())
        }
    }
}
