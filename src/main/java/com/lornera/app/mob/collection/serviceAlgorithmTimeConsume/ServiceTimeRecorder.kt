/*
 * Collects timing and traffic details for server-side image processing, one bean per traceId, and
 * persists them for ServiceAlgorithmCostTimeWorker. A caller starts with startRecord, which stores
 * a bean describing the app and network and returns a new traceId. recordOssToken,
 * recordProcessTime and recordImageCost then fill that bean, and each ignores traceIds that are
 * not in the map. saveData runs on a single-thread executor: it writes every current bean after
 * the stored list to "ServiceCostTimeStatData", then drops the saved traceIds. removeRecord
 * discards a trace without saving it.
 */
package com.lornera.app.mob.collection.serviceAlgorithmTimeConsume

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.model.ImageCostBean
import com.lornera.app.model.ServiceCostTimeBean
import com.lornera.app.views.edit.bean.QualityParam
import app.imageprocess.ImageEngine2
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.UuidUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

object ServiceTimeRecorder {
    /**
     * Keyed by traceId, and concurrent so that record calls and the save thread can touch it at
     * the same time.
     */
    private val beanMap = ConcurrentHashMap<String, ServiceCostTimeBean>()
    private val executor = Executors.newSingleThreadExecutor()

    fun saveData() {
        executor.execute {
            runBlocking {
                if (StrategyRepo.get().c_d.on) {
                    // Every entry is saved, including ones still being filled. After the removal,
                    // later record calls for those traceIds are ignored.
                    val snapshot = beanMap.toMap()
                    val list = snapshot.values.toMutableList()
                    // 与已保存但尚未上传的记录合并后写回
                    loadRecords().apply {
                        if (this != null) {
                            list.addAll(0, this)
                        }
                    }
                    // Unlike LocalTimeRecorder, this writes even when both lists are empty,
                    // storing an empty JSON array.
                    MmkvSingle.encode("ServiceCostTimeStatData", GsonUtils.toJson(list))
                    snapshot.keys.forEach { beanMap.remove(it) }
                }
            }
        }
    }

    fun buildAlgoTypes(qualityParam: QualityParam): List<Int> {
        val algo = mutableListOf<Int>()
        // Filter 2 with deHw 1 and deWm 0 yields [11, 8]. Filter 0, or any value outside 0 to 5,
        // gives code 0 and adds nothing.
        val filterCode: Int = when (qualityParam.filter) {
            0 -> 0
            1 -> 5
            2 -> 11
            3 -> 9
            4 -> 4
            5 -> 14
            else -> 0 // 无效或默认值
        }
        if (filterCode > 0) {
            algo.add(filterCode)
        }

        if (qualityParam.deHw == 1) {
            algo.add(8) // 笔迹
        }

        if (qualityParam.deWm == 1) {
            algo.add(7) // 水印
        }
        // When present, the filter code comes first, then 8, then 7.
        return algo
    }


    fun loadRecords(): ArrayList<ServiceCostTimeBean>? {
        val jsonArrayStr: String =
            MmkvSingle.decode("ServiceCostTimeStatData", "") as String
        if (jsonArrayStr.isNotEmpty()) {
            try {
                return GsonUtils.fromJson(
                    jsonArrayStr,
                    object : TypeToken<ArrayList<ServiceCostTimeBean?>?>() {}.type
                )
            } catch (_: Exception) {
            }
        }
        return null
    }


    fun recordImageCost(
        traceId: String,
        imagePath: String,
        startTime: Long,
        endTime: Long,
        appTraffic: Long,
        mobileTraffic: Long,
        imageType: Int
    ) {
        // Invalid files return before any lookup, so no image entry is added for them.
        if (!ImageEngine2.isValidImageFile(imagePath)) {
            return
        }
        if (beanMap.containsKey(traceId)) {
            val serviceCostTimeBean = beanMap[traceId]
            // The key can vanish between containsKey and get if saveData or removeRecord runs
            // meanwhile. The null case then removes the key again and stops.
            if (serviceCostTimeBean == null) {
                beanMap.remove(traceId)
                return
            }
            val width = BitmapEngine.getWidthHeight(imagePath)
            // Sizes and traffic are whole kilobytes by integer division: a 1,500-byte file is
            // stored as 1, and 1,000 bytes of traffic as 0.
            val length = FileUtils.getFileLength(imagePath) / 1024
            val imgMd5: String = FileUtils.getFileMD5ToString(imagePath)
            val imageCostTimeBean = ImageCostBean(
                imageType,
                startTime,
                endTime,
                imgMd5,
                width[0],
                width[1],
                length,
                appTraffic / 1024,
                mobileTraffic / 1024
            )
            // imageType 0 goes to the upload list, and every other value goes to the download
            // list.
            if (imageType == 0) {
                serviceCostTimeBean.uploadDetail.add(imageCostTimeBean)
            } else {
                serviceCostTimeBean.downLoadDetail.add(imageCostTimeBean)
            }
            beanMap[traceId] = serviceCostTimeBean
        }
    }

    /**
     * 记录 OSS Token 获取时间
     * @param traceId 记录 ID
     * @param time Token 获取耗时
     * @param isCache Token 是否来自缓存
     */
    fun recordOssToken(traceId: String, time: Long, isCache: Boolean) {
        if (beanMap.containsKey(traceId)) {
            val serviceCostTimeBean = beanMap[traceId]
            if (serviceCostTimeBean == null) {
                beanMap.remove(traceId)
                return
            }
            serviceCostTimeBean.ossTokenTime = time
            serviceCostTimeBean.cacheToken = if (isCache) 1 else 0
            beanMap[traceId] = serviceCostTimeBean
        }
    }

    /**
     * 记录图像处理完成时间
     * @param traceId 记录 ID
     * @param startTime 处理开始时间（毫秒时间戳）
     */
    fun recordProcessTime(traceId: String, startTime: Long) {
        if (beanMap.containsKey(traceId)) {
            val serviceCostTimeBean = beanMap[traceId]
            if (serviceCostTimeBean == null) {
                beanMap.remove(traceId)
                return
            }
            serviceCostTimeBean.processStartTime = startTime
            // The end time is taken at the call, so a call at 12,000 ms with startTime 10,000
            // records a 2,000 ms span.
            serviceCostTimeBean.processEndTime = System.currentTimeMillis()
            beanMap[traceId] = serviceCostTimeBean
        }
    }

    fun removeRecord(traceId: String) {
        if (beanMap.containsKey(traceId)) {
            beanMap.remove(traceId)
        }
    }

    /**
     * Must run before the other record calls, since they act only on a traceId this method has put
     * in the map.
     */
    fun startRecord(algoType: List<Int>): String {
        val traceId = UuidUtils.getUUID()
        val bean = ServiceCostTimeBean(
            AppUtils.getAppVersionName(),
            algoType,
            NetworkUtils.getNetworkType().toString().replace("NETWORK_", ""),
            if (AppUtils.isAppForeground()) 1 else 0,
            NetworkUtils.getIPAddress(true),
            NetworkUtils.getNetworkOperatorName()
        )
        beanMap[traceId] = bean
        return traceId
    }
}
