/*
 * Keeps two in-memory maps of ImageInfo, keyed by every setting that shapes an ID photo: one for
 * intermediate results and one for final export results. Callers never build keys themselves; each
 * get and set method assembles an IdPhotoKey from its arguments, so equal arguments reach the same
 * entry. Both maps are concurrent, and entries stay until clearAllCache or an overwrite under the
 * same key.
 */
package com.lornera.app.views.idphoto.process

import com.lornera.app.views.idphoto.bean.BeautyType
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.Units

import java.util.concurrent.ConcurrentHashMap

/**
 * 证件照cache manager
 */
object IdPhotoImageCacheManager {

  /**
   * As a data class, its equals and hashCode cover all eight fields, so a change in any one of
   * them, including either value of the size pair, misses the cache.
   */
  data class IdPhotoKey(
    val imagePath: String,
    val size: Pair<Int, Int>,
    val unit: Units,
    val dpi: Int,
    val maxSize: Int,
    val bgColor: BgColor?,
    val beautyType: BeautyType,
    val clothesType: ClothesType,
  )

  // 中间结果的缓存
  private val mIdPhotoImageCache = ConcurrentHashMap<IdPhotoKey, ImageInfo>()
  // 最终结果的缓存
  private val mExportImageCache = ConcurrentHashMap<IdPhotoKey, ImageInfo>()

  fun clearAllCache() {
    mIdPhotoImageCache.clear()
    mExportImageCache.clear()
  }

  // 从内存缓存取数据
  fun getCache(imagePath: String, size: Pair<Int, Int>, unit: Units,
               dpi: Int, maxSize: Int, bgColor: BgColor?, beautyType: BeautyType, clothesType: ClothesType
  ): ImageInfo? {
    // Unlike the other methods, this one takes a nullable bgColor, which matches the
    // background-free copy stored by setCache.
    val key = IdPhotoKey(imagePath, size, unit, dpi, maxSize, bgColor, beautyType, clothesType)
    return mIdPhotoImageCache[key]
  }

  // 从内存缓存取数据(最终结果的缓存)
  fun getExportCache(
    imagePath: String, size: Pair<Int, Int>, unit: Units,
    dpi: Int, maxSize: Int, bgColor: BgColor, beautyType: BeautyType, clothesType: ClothesType
  ): ImageInfo? {
    val key = IdPhotoKey(imagePath, size, unit, dpi, maxSize, bgColor, beautyType, clothesType)
    return mExportImageCache[key]
  }

  // 设置到内存缓存
  fun setCache(
    imagePath: String, size: Pair<Int, Int>, unit: Units,
    dpi: Int, maxSize: Int, bgColor: BgColor, beautyType: BeautyType, clothesType: ClothesType,
    result: ImageInfo
  ) {
    val key = IdPhotoKey(imagePath, size, unit, dpi, maxSize, bgColor, beautyType, clothesType)
    mIdPhotoImageCache[key] = result
    // 再以不带背景色的key存一份
    val keyWithoutBg = IdPhotoKey(imagePath, size, unit, dpi, maxSize, null, beautyType, clothesType)
    // The second entry lets getCache with bgColor null find this result whatever colour was set.
    // For example, after setCache with colour X, getCache with null returns it; the export map
    // gets no such copy.
    mIdPhotoImageCache[keyWithoutBg] = result
  }

  // 设置到内存缓存(最终结果)
  fun setExportCache(
    imagePath: String, size: Pair<Int, Int>, unit: Units,
    dpi: Int, maxSize: Int, bgColor: BgColor, beautyType: BeautyType, clothesType: ClothesType,
    result: ImageInfo
  ) {
    val key = IdPhotoKey(imagePath, size, unit, dpi, maxSize, bgColor, beautyType, clothesType)
    mExportImageCache[key] = result
  }
}
