/*
 * Builds the list of photo resolutions the scanner offers and stores a default one, and also works
 * out an equivalent focal length for a camera. getResolutions returns the JSON cached in MMKV when
 * there is one. Otherwise it calls getCamera2Sizes, which falls back to the legacy Camera API in
 * getLegacyCameraSizes when no camera ids are listed. Both size readers keep only sizes within
 * 0.001 of 4:3 or 16:9 and build each HSize with height and width swapped. getResolutions then
 * turns the sizes into Resolution entries, picks a default, and writes the list back to the cache.
 */
package com.gardanex.scanner.camera.utils

import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.text.TextUtils
import android.util.Log
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.bean.HSize
import com.lornera.common.utils.bean.Resolution
import com.lornera.common.utils.div
import app.config.AppConfig
import app.config.AppPrefs
import com.google.gson.reflect.TypeToken
import java.util.Collections
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The ratio constants are width over height, so 16:9 is about 1.7778 and 4:3 is about 1.3333.
 */
object CameraResolutionUtils {
    const val RATIO_16_9 = 16f / 9
    const val RATIO_4_3 = 4f / 3


    /**
     * 根据给定的宽度，返回最适合的分辨率索引，宽度小于输入的值
     * @param wid             摄像头宽度分辨率
     * @return 最适合的索引
     */
    fun findBestVideoSizeIndex(
        supportedVideoSizes: List<Camera.Size>,
        wid: Int
    ): Int {
        // Sorts the caller's list in place, widest first, so later index reads see the new order.
        // Example: for widths [640, 1920, 1280] and wid 1280, the list becomes [1920, 1280, 640].
        // The loop returns 2, because 1280 is not strictly less than 1280. When no width is
        // smaller than wid, or the list is empty, the result is 0.
        Collections.sort(
            supportedVideoSizes,
            BestVideoSizeComparator
        )
        val videoSize = supportedVideoSizes.size
        for (x in 0 until videoSize) {
            if (supportedVideoSizes[x].width < wid) {
                return x
            }
        }
        return 0
    }

    /**
     * camera2
     * 获取可用分辨率
     * @return 可分辨率列表
     */
    fun getCamera2Sizes(): List<HSize> {
        val temp: HashSet<HSize> = HashSet()
        var result: MutableList<HSize> = ArrayList()
        // The service is looked up by its string name and cast straight to CameraManager.
        val manager: CameraManager = AppConfigs.applicationContext2.getSystemService("camera") as CameraManager
        try {

            val cameraIdList: Array<String> = manager.cameraIdList
            if (cameraIdList.isEmpty()) {
                return getLegacyCameraSizes()
            }
            for (cameraID in cameraIdList) {
                val chars: CameraCharacteristics = manager.getCameraCharacteristics(cameraID)
                val facing: Int? = chars.get(CameraCharacteristics.LENS_FACING)
                // Only back-facing lenses are read, and a lens that reports no facing is skipped.
                if ((facing != null) && (facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    val map: StreamConfigurationMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                    val lists: Array<Size>? = map.getOutputSizes(ImageFormat.JPEG)
                    if (lists != null) {
                        for (i in lists.indices) {
                            // Example: 4032x3024 gives 1.33333, within 0.001 of 4:3, so it is
                            // kept. 1920x1080 matches 16:9. 1600x1200 also matches 4:3, while
                            // 1440x1080 is dropped.
                            val ratio43: Boolean = abs(lists[i].width.toFloat() / lists[i].height - RATIO_4_3) < 0.001
                            val ratio169: Boolean =
                                abs(lists[i].width.toFloat() / lists[i].height - RATIO_16_9) < 0.001
                            if (ratio43 || ratio169) {
                                // The HashSet merges equal sizes from several back cameras. result
                                // is rebuilt from the whole set after each camera, so the list
                                // returned holds the union over all of them.
                                val swapped = HSize(lists[i].height, lists[i].width) //宽高颠倒
                                temp.add(swapped)
                            }
                        }
                        result = ArrayList(temp)
                        result.sort()
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            result = ArrayList()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            result = ArrayList()
        } catch (e: AssertionError) {
            e.printStackTrace()
        }
        return result
    }

    fun getLegacyCameraSizes(): MutableList<HSize>{
        val temp: MutableSet<HSize> = HashSet<HSize>()
        var result: MutableList<HSize> = ArrayList()

        var lists : MutableList<Camera.Size> = mutableListOf()
        val info: Camera.CameraInfo = Camera.CameraInfo()
        Log.i("CameraTest", "摄像头数量"+Camera.getNumberOfCameras())

        // Each camera is opened only to read its parameters and is released straight away.
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            var camera: Camera = Camera.open(i)
            var camparame: Camera.Parameters = camera.parameters
            lists  = camparame.supportedPictureSizes
            var  FrameSize = camparame.supportedPreviewSizes
            camera.release()

            // This call is made for its log, but it also sorts lists in place, widest first, so
            // lists[0] below is the widest picture size.
            Log.i("CameraTest", "预览分辨率地址: "+ findBestVideoSizeIndex(lists,FrameSize.firstOrNull()?.width ?: 0))

            // The loop stops at the first camera that reports any preview size. If none does,
            // lists keeps the picture sizes of the last camera opened.
            if (FrameSize.size > 0){
                Log.i("CameraTest", "摄像头最高分辨率宽: "+lists[0].width)
                Log.i("CameraTest", "摄像头最高分辨率高: "+lists[0].height)
                break
            }else{
                Log.i("CameraTest", "没取到值啊什么鬼")
                Log.i("CameraTest", "摄像头预览分辨率: "+FrameSize.firstOrNull()?.width)
            }
        }

        for (i in lists.indices) {
            val ratio43: Boolean = abs(lists[i].width.toFloat() / lists[i].height - RATIO_4_3) < 0.001
            val ratio169: Boolean = abs(lists[i].width.toFloat() / lists[i].height - RATIO_16_9) < 0.001
            if (ratio43 || ratio169) {
                val swapped = HSize(lists[i].height, lists[i].width) //宽高颠倒
                temp.add(swapped)
            }
        }

        // When no size passes the ratio filter, an empty list is returned.
        if (temp.size != 0) {
            result = ArrayList(temp)
            result.sort()
        }
        return result
    }

    /**
     * 获取可用分辨率
     * @return 可分辨率列表
     */
    fun getResolutions(): ArrayList<Resolution> {
        val resultlist: ArrayList<Resolution> = ArrayList()

        // A cached value that is neither the text "null" nor empty is parsed and returned as is.
        // That path neither reads the cameras nor sets a default definition.
        if(!("null" == MmkvSingle.decode(MmkvSingle.CameraInfo, "") as String) && !TextUtils.isEmpty(MmkvSingle.decode(MmkvSingle.CameraInfo, "") as String)){ //获取MMKV中缓存的分辨率
            val string = MmkvSingle.decode(MmkvSingle.CameraInfo, "") as String
            if(string.isEmpty()){
                return ArrayList()
            }
            return GsonUtils.fromJson(string, object : TypeToken<ArrayList<Resolution>>() {}.type)
        }

        val result = getCamera2Sizes()
        if (result.isEmpty()) {
            return ArrayList()
        }
        var needsDefault = true //是否还未选出不超过8M像素的默认分辨率
        val iterator = result.iterator()
        while (iterator.hasNext()) {
            val hSize = iterator.next()
            val temp = Resolution()
            // The definition text is written as "w*h" of the Resolution, with w taken from
            // hSize.height and h from hSize.width.
            val tempStr = "" + hSize.height + "*" + hSize.width
            temp.setCN_definition("")
            temp.definition = tempStr
            temp.w = hSize.height
            temp.h = hSize.width
            val ratio43: Boolean = abs(hSize.width.toFloat() / hSize.height - RATIO_4_3) < 0.001
            val ratio169: Boolean = abs(hSize.width.toFloat() / hSize.height - RATIO_16_9) < 0.001
            // Sizes whose width over height matches neither ratio keep their default scales.
            if (ratio43) {
                temp.setwScale(3)
                temp.sethScale(4)
            } else if (ratio169) {
                temp.setwScale(9)
                temp.sethScale(16)
            }

            // Only sizes under 20,000,000 pixels are listed. Example: 3024*4032 is 12,192,768
            // pixels and is kept.
            if (hSize.height * hSize.width < 20000000) {
                resultlist.add(temp)
            }
        }
        if(resultlist.size!=0) {
            resultlist.sort()
            if(AppPrefs.getTakeDefinition() == ""){  //设置默认分辨率
                // After sorting, the first entry with at most 8,000,000 pixels becomes the
                // default, and needsDefault blocks any later match. Example: 3024*4032
                // (12,192,768) is passed over, while 2448*3264 (7,990,272) qualifies.
                for(res in resultlist){ //第一个不超过8M像素的分辨率为默认分辨率
                    if(res.w * res.h <= 8000000 && needsDefault){
                        AppPrefs.setTakeDefinition(res.definition)
                        needsDefault = false
                    }
                }
                if(needsDefault){
                    AppPrefs.setTakeDefinition("2448*3264")  //没有符合条件的分辨率时使用该默认值
                }
            }
            // Caching the list means later calls return this stored list without reading the
            // cameras again.
            MmkvSingle.encode(MmkvSingle.CameraInfo, GsonUtils.toJson(resultlist))
            return resultlist
        } else {
            return ArrayList()
        }
    }

    // 根据传感器尺寸换算等效焦距
    fun updateFocalLength(characteristics: CameraCharacteristics, cameraID: String?) {
        // A null id returns before any characteristic is read.
        if(cameraID == null)
            return
        val availableFocalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        val sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        if (availableFocalLengths != null && availableFocalLengths.isNotEmpty() && sensorSize != null) {
            val f = 43.27 //对角线
            val sensorDiagonal = sqrt(
                Math.pow(sensorSize.width.toDouble(), 2.0)
                        + Math.pow(sensorSize.height.toDouble(), 2.0)
            )
            // The crop factor is the reference diagonal f divided by the sensor diagonal, with
            // scale argument 2 passed to div. Example: a 5.6 x 4.2 mm sensor has a diagonal of
            // 7.0, and 43.27 / 7.0 is about 6.18.
            val cropFactor = div(f, sensorDiagonal, 2)
            // Only the first listed focal length is used, and toInt truncates the result. Example:
            // 6.18 * 4.0 = 24.72, which is stored as 24.
            var fact = cropFactor * availableFocalLengths[0]
            AppConfig.currentCount =  fact.toInt()
        }
    }


    /**
     * Sorts by width alone, widest first. Sizes of equal width compare as 0, so sorting keeps
     * their relative order.
     */
    private object BestVideoSizeComparator: Comparator<Camera.Size> {
        override fun compare(s: Camera.Size, t1: Camera.Size): Int {
            return if (s.width > t1.width) {
                -1
            } else if (s.width == t1.width) {
                0
            } else {
                1
            }
        }
    }
}
