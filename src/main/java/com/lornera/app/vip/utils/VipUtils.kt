/*
 * Converts VIP function usage data to and from HTTP header text. parseDeCodeInfo turns four
 * comma-separated response headers into per-group records. encodeDeductionsInfo builds the
 * comma-separated group id and unique id strings for a request. Both keep entries aligned by
 * position, so the nth value in each list belongs to the same group.
 */
package com.lornera.app.vip.utils

import com.lornera.app.vip.bean.DeCodeInfo
import com.lornera.app.vip.bean.EncodeInfo
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import okhttp3.Headers

object VipUtils {

    // 解析返回到的整体的消耗信息
    fun parseDeCodeInfo(responseHeaders: Headers): MutableList<DeCodeInfo> {
        // Each header lists values for all groups in one shared order, for example group ids
        // "3,0,7" with limits "5,1,2". A missing header becomes an empty list below.
        val groupIdsRaw = responseHeaders["rs-func-group-id"]
        val limitsRaw = responseHeaders["rs-func-limit"]
        val boughtLimitsRaw = responseHeaders["rs-func-bought-limit"]
        val uniqueIdsRaw = responseHeaders["rs-unique-id"]

        // 按逗号分割成对应的数组
        val groupIds = groupIdsRaw?.split(",") ?: listOf()
        val limits = limitsRaw?.split(",") ?: listOf()
        val boughtLimits = boughtLimitsRaw?.split(",") ?: listOf()
        val uniqueIds = uniqueIdsRaw?.split(",") ?: listOf()

        // This list stays empty when the split lists differ in length, so one missing or short
        // header drops every entry.
        val deCodeInfos = mutableListOf<DeCodeInfo>()

        // 确保所有数组的长度一致
        if (groupIds.size == limits.size &&
            groupIds.size == boughtLimits.size &&
            groupIds.size == uniqueIds.size){

            // 遍历所有元素，分别赋值
            for (i in groupIds.indices) {
                val groupId = groupIds[i]
                val uniqueId = uniqueIds[i]
                val limit = limits[i].toIntOrNull()
                val boughtLimit = boughtLimits[i].toIntOrNull()

                // Group "0" is skipped, so the example above yields groups 3 and 7 only. A limit
                // that is not an integer is kept as null.
                if(groupId != "0"){
                    val deCodeInfo = DeCodeInfo(groupId, uniqueId, limit, boughtLimit)
                    deCodeInfos.add(deCodeInfo)
                }
            }
        }
        return deCodeInfos
    }

    // 编码扣费信息
    fun encodeDeductionsInfo(infos: List<FunctionInfo>,globalIds: Map<String,String?>?): EncodeInfo {

        // 过滤出正常信息
        val filterInfo = infos.filterNot { it.functionName == FunctionName.no_care }

        // When every entry is no_care, both header values are null.
        if(filterInfo.isEmpty()){

            return EncodeInfo(null, null)
        }

        // 获取所有类型
        val groupIdStr = infos.joinToString(separator = ",") { "${it.groupId}" }

        // 获取所有唯一标识，没有的填0
        val uniqueIdStr = infos.joinToString(separator = ",") { functionInfo ->

            globalIds?.get("${functionInfo.groupId}") ?: "0"
        }

        // A group gets "0" when globalIds is null or has no value for it. For example, groups 3
        // and 5, with only 3 mapped to "a", give "3,5" and "a,0".
        return EncodeInfo(
            rsFuncGroupId = groupIdStr,
            rsUniqueId = uniqueIdStr
        )
    }

}
