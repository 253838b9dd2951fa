/*
 * Models image effects as a sealed hierarchy: two singleton effects plus Filter instances cached
 * one per OcrFilterType, so equal filter types share one object. The companion writes a list of
 * effects as comma-separated names and parses such a string back through a fixed name table.
 * hasConvertFailed reports whether parsing would drop any name.
 */
package com.lornera.lib_database.type

import java.util.concurrent.ConcurrentHashMap

/**
 * 功能：滤镜
 */
sealed class OcrEffect {

    object RemoveWaterMark : OcrEffect()
    object RemoveHandWriting : OcrEffect()
    /**
     * Filter does not override equals, so the list lookups in isNet depend on getFilter returning
     * one shared instance per filter type.
     */
    class Filter() : OcrEffect() {

        /**
         * 单例实现**/
        companion object {

            /**
             * getOrPut on a ConcurrentMap inserts only when the key is absent. The lambda may run
             * more than once under contention, but every caller gets the instance that ended up in
             * the map.
             */
            private val mMap: ConcurrentHashMap<OcrFilterType, Filter> = ConcurrentHashMap()

            fun getFilter(filterType: OcrFilterType): Filter = mMap.getOrPut(filterType) {
                //默认创建
                Filter(filterType)
            }
        }

        /**
         * Assigned by the private constructor, so a cached instance's filterType equals the key it
         * was cached under.
         */
        private lateinit var mFilterType: OcrFilterType
        val filterType get() = mFilterType

        private constructor(filterType: OcrFilterType) : this() {
            mFilterType = filterType
        }
    }

    companion object {
        /**
         * 1、获取滤镜 text
         * 2、text 转滤镜
         * 3、转换失败判断**/
        private val netEffectList: List<OcrEffect> by lazy {
            // Built from getFilter, so it holds the same cached instances that callers receive,
            // and contains matches them.
            listOf(
                RemoveHandWriting,
                Filter.getFilter(OcrFilterType.enhanceAI),
                Filter.getFilter(OcrFilterType.hdAI),
                Filter.getFilter(OcrFilterType.removeMoire),
                Filter.getFilter(OcrFilterType.blackOnWhite),
                Filter.getFilter(OcrFilterType.lineDraft),
            )
        }

        /**
         * Keys match what effectListToString writes: every OcrFilterType name plus the lower-camel
         * names of the two object effects. A list written out and read back therefore yields the
         * same effects.
         */
        private val effectTypeMap: Map<String, OcrEffect> by lazy {
            mapOf(
                "origin" to Filter.getFilter(OcrFilterType.origin),
                "sharpen" to Filter.getFilter(OcrFilterType.sharpen),
                "brightness" to Filter.getFilter(OcrFilterType.brightness),
                "blackWhite" to Filter.getFilter(OcrFilterType.blackWhite),
                "threshold" to Filter.getFilter(OcrFilterType.threshold),
                "enhance" to Filter.getFilter(OcrFilterType.enhance),
                "enhanceAI" to Filter.getFilter(OcrFilterType.enhanceAI),
                "enhanceCard" to Filter.getFilter(OcrFilterType.enhanceCard),
                "hdAI" to Filter.getFilter(OcrFilterType.hdAI),
                "binarization" to Filter.getFilter(OcrFilterType.binarization),
                "blackOnWhite" to Filter.getFilter(OcrFilterType.blackOnWhite),
                "removeMoire" to Filter.getFilter(OcrFilterType.removeMoire),
                "removeWaterMark" to RemoveWaterMark,
                "removeHandWriting" to RemoveHandWriting,
                "lineDraft" to Filter.getFilter(OcrFilterType.lineDraft),
            )
        }

        fun effectListToString(effects: List<OcrEffect>): String {
            return effects.map {
                if (it is Filter) {
                    it.filterType.name
                } else {
                    // Object effects are named by their class name with the first letter lowered.
                    // For example, [RemoveWaterMark, hdAI filter] joins to "removeWaterMark,hdAI".
                    it::class.simpleName!!.let { className ->
                        if (className.isNotEmpty()) {
                            className[0].lowercase() + className.substring(1)
                        } else {
                            className
                        }
                    }
                }
            }.joinToString(",")
        }

        fun effectStrToOcrEffectList(
            effectStr:String
        ):List<OcrEffect>{
            // Empty pieces are dropped and unknown names are skipped silently. For example,
            // "hdAI,,foo" gives only the hdAI filter, and "" gives an empty list.
            return effectStr.split(",").filter { it.isNotEmpty() }.mapNotNull {
                effectTypeMap[it]
            }
        }

        /**
         * Uses the same splitting and is true when any non-empty name has no entry. For example,
         * "hdAI,,foo" gives true and "" gives false.
         */
        fun hasConvertFailed(effectStr: String):Boolean{
            return effectStr.split(",").filter { it.isNotEmpty() }.map { effectTypeMap[it] }.any { it==null }
        }

        fun isNet(effect: OcrEffect):Boolean{
            return netEffectList.contains(effect)
        }
        fun isOrigin(effect: OcrEffect):Boolean{
            return effect is Filter && effect.filterType == OcrFilterType.origin
        }
        fun isOnlyOrigin(effectList: List<OcrEffect>):Boolean{
            return effectList.size == 1 && isOrigin(effectList[0])
        }
    }
}
