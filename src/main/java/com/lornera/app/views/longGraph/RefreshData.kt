/*
 * Reloads the activity's data by delegating to getData.
 */
package com.lornera.app.views.longGraph

/**
 * 重新获取数据
 */
internal suspend fun LongGraphVipWaterDisplayActivity.refreshData() {
    getData()
}
