/*
 * Saves the current mDocName through updateDoc after the name changes.
 */
package com.lornera.app.views.longGraph

/**
 * 文档名称更改后同步更新文档
 */
internal suspend fun LongGraphVipWaterDisplayActivity.onUpdateDocName() {
    updateDoc(mDocName)
}
