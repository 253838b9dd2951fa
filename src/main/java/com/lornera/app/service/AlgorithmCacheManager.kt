/*
 * Keeps process-wide, in-memory caches of processed image results (ImageInfo), keyed by input
 * image path plus the parameters that produced them. The effects cache removes every origin-type
 * filter from the effect list before building its key, in both get and put, so lists that differ
 * only by origin filters share one entry. getEffects returns a hit only if the cached path still
 * opens as an image on disk. The quality and alternate quality maps use the same (inputImage,
 * docDirect) key but stay separate. The rename methods copy matching entries under a new input
 * path and leave the old entries in place.
 */
package com.lornera.app.service

import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.views.edit.bean.ImageInfo
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object AlgorithmCacheManager {
    // 缓存key数据类
    data class EffectsKey(
        val inputImage: String,
        val effectList: List<OcrEffect>,
        val filterExtraParam: Map<String, Any>,
        val docDirect: Int
    )

    /**
     * One key shape serves both qualityCache and altQualityCache, so the same input and docDirect
     * can hold a different result in each map.
     */
    data class QualityKey(
        val inputImage: String,
        val docDirect: Int
    )

    val effectsCache = ConcurrentHashMap<EffectsKey, ImageInfo>()

    //不携带特效的缓存
    val qualityCache = ConcurrentHashMap<QualityKey, ImageInfo>()

    //携带加了特效的缓存时使用的特殊缓存
    val altQualityCache = ConcurrentHashMap<QualityKey, ImageInfo>()

// 获取InputImage缓存
    fun getInputImage(inputImage: String): ImageInfo? {
        /**
         * Returns null when there is no entry; unlike getEffects, the file behind the cached path
         * is not checked.
         */
        return inputImageCache[inputImage];
    }

// 写入InputImage缓存
    fun putInputImage(inputImage: String, result: ImageInfo) {
        inputImageCache[inputImage] = result

    }

// 获取Effects缓存
    fun getEffects(
        inputImage: String,
        effectList: List<OcrEffect>,
        filterExtraParam: Map<String, Any>,
        docDirect: Int
    ): ImageInfo? {
        // Origin filters are dropped so they do not change the key: [Filter(origin), X] and [X]
        // both become [X]. The key compares lists element by element in order, so the effect order
        // still matters.
        val realList = arrayListOf<OcrEffect>();
        effectList.forEach { effect ->
            if (!(effect is OcrEffect.Filter && effect.filterType == OcrFilterType.origin)) {
                realList.add(effect)
            }
        }
        val key = EffectsKey(inputImage, realList, filterExtraParam, docDirect)
        val effects = effectsCache[key];
        val effectsFile = effects?.let { File(it.path) }
        // A missing entry or a file that is not a readable image gives null here; the stale entry
        // stays in the map.
        if (ImageUtils.isImage(effectsFile)) {
//            有效的缓存，直接返回出去
            return ImageInfo(effects!!.path, effects.url);
        }
        return null
    }

// 写入Effects缓存
    fun putEffects(
        inputImage: String,
        effectList: List<OcrEffect>,
        filterExtraParam: Map<String, Any>,
        docDirect: Int,
        result: ImageInfo
    ) {
        // Must filter exactly as getEffects does; otherwise a put stores under a key that lookups
        // never build.
        val realList = arrayListOf<OcrEffect>();
        effectList.forEach { effect ->
            if (!(effect is OcrEffect.Filter && effect.filterType == OcrFilterType.origin)) {
                realList.add(effect)
            }
        }
        val key = EffectsKey(inputImage, realList, filterExtraParam, docDirect)
        effectsCache[key] = result
    }

// 获取Quality缓存
    fun getQuality(
        inputImage: String,
        docDirect: Int
    ): ImageInfo? {
        val key = QualityKey(inputImage, docDirect)

        // Returns whatever was stored, with no file check.
        return qualityCache[key]
    }

// 写入Quality缓存
    fun putQuality(
        inputImage: String,
        docDirect: Int,
        result: ImageInfo
    ) {
        val key = QualityKey(inputImage, docDirect)
        qualityCache[key] = result

    }

    /**
     * Same key as getQuality, but reads altQualityCache, so results stored through putAltQuality
     * never show up in getQuality.
     */
    fun getAltQuality(
        inputImage: String,
        docDirect: Int
    ): ImageInfo? {
        val key = QualityKey(inputImage, docDirect)

        return altQualityCache[key]
    }

// 写入AltQuality缓存
    fun putAltQuality(
        inputImage: String,
        docDirect: Int,
        result: ImageInfo
    ) {
        val key = QualityKey(inputImage, docDirect)
        altQualityCache[key] = result

    }

    /** 中间图缓存：inputImage -> result(ImageInfo) */
    val inputImageCache = ConcurrentHashMap<String, ImageInfo>()

    /**
     * 当original image path 改变时，迁移corresponding image caches
     *
     */
    fun renameEffectsKeys(oldInputImage: String, newInputImage: String) {
        // filter builds a separate snapshot map, so the later putAll does not iterate over the map
        // it is changing.
        val matchingKeys = effectsCache.filter { it.key.inputImage == oldInputImage }
        val newKeys = matchingKeys.map { (key, value) ->
            val effectsKey = key.copy(inputImage = newInputImage);
            effectsKey to value
        }.toMap()
        // Adds entries under the new path as fresh ImageInfo objects with the same path and url;
        // the old-path keys are not removed, so lookups by either path hit.
        effectsCache.putAll(
            newKeys.mapValues { entry ->
                ImageInfo(entry.value.path, entry.value.url)
            }
        )
    }

    /**
     * 当original image path 改变时，迁移corresponding image cache
     */
    fun renameQualityKeys(oldInputImage: String, newInputImage: String) {
        // Same migration as renameEffectsKeys, applied to qualityCache only.
        val matchingQualityKeys = qualityCache.filter { it.key.inputImage == oldInputImage }
        val newQualityKeys = matchingQualityKeys.map { (key, value) ->
            val qualityKey = key.copy(inputImage = newInputImage);
            qualityKey to value
        }.toMap()
        qualityCache.putAll(
            newQualityKeys.mapValues { entry ->
                ImageInfo(entry.value.path, entry.value.url)
            }
        )
    }

    fun renameAltQualityKeys(oldInputImage: String, newInputImage: String) {
        // Same migration for altQualityCache; renameQualityKeys does not touch this map, so both
        // must be called to move all quality results.
        val matchingQualityKeys = altQualityCache.filter { it.key.inputImage == oldInputImage }
        val newQualityKeys = matchingQualityKeys.map { (key, value) ->
            val qualityKey = key.copy(inputImage = newInputImage);
            qualityKey to value
        }.toMap()
        altQualityCache.putAll(
            newQualityKeys.mapValues { entry ->
                ImageInfo(entry.value.path, entry.value.url)
            }
        )
    }
}
