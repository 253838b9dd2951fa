package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import androidx.annotation.StringRes
import com.lornera.app.cloud.type.SyncOption

/**
 * @property titleRes   对话框标题
 * @property textRes    对话框文本
 * @property okTextRes  确认按钮文本
 * @property confirmOption  用户点击确认后, 要更新的同步选项, `null` 为不更新
 * @property confirmAllowCard 用户点击确认后, 是否允许同步此卡包
 */
data class HintParam(
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int,
    @StringRes val okTextRes: Int,
    val confirmOption: SyncOption?,
    val confirmAllowCard: Boolean?,
)
