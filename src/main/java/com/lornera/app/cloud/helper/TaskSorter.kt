/*
 * Orders directory and document sync tasks by three checks, each applied only when the earlier
 * ones tie: a deleted local entity first, then server-only sync items, then complete sync items.
 * The two comparators follow the same steps and differ only in which deletion check they call on
 * the map value. sortDirectoryTasks and sortDocumentTasks sort the map entries with them and keep
 * only the task keys.
 */
package com.lornera.app.cloud.helper

import com.lornera.app.cloud.task.SyncTask
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import ocr.state.isDirectoryDeleted
import ocr.state.isDocumentDeleted

/**
 * 同步任务排序器
 *
 * 封装了共享的比较逻辑，供目录和文档任务排序调用
 *
 * 排序优先级：
 * 1. 删除状态优先
 * 2. 仅云端存在的任务优先
 * 3. 已完成的任务优先
 *
 */
object TaskSorter {

    // 常量定义，等同于Comparator中的返回值
    const val BEFORE = -1
    /**
     * BEFORE places the first argument earlier and AFTER places it later, following the usual
     * Comparator sign convention.
     */
    const val AFTER = 1

    /**
     * 目录任务比较器
     * 用于根据任务完成情况和本地同步状态对目录任务进行排序
     */
    val directoryComparator = Comparator<Map.Entry<SyncTask, OcrDirectory?>> { entry1, entry2 ->
        compareDirectories(entry1, entry2)
    }

    /**
     * 文档任务比较器
     * 用于根据任务完成情况和本地同步状态对文档任务进行排序
     */
    val documentComparator = Comparator<Map.Entry<SyncTask, OcrDocument?>> { entry1, entry2 ->
        compareDocuments(entry1, entry2)
    }

    /**
     * 目录比较核心逻辑
     */
    private fun compareDirectories(
        e1: Map.Entry<SyncTask, OcrDirectory?>,
        e2: Map.Entry<SyncTask, OcrDirectory?>
    ): Int {
        // 1. 删除状态优先
        val delete1 = e1.value?.isDirectoryDeleted() ?: false
        // A null local entity counts as not deleted, so a task with no local record never moves
        // ahead on this check.
        val delete2 = e2.value?.isDirectoryDeleted() ?: false

        if (delete1 != delete2) {
            // A check decides only when the two sides differ. Example: A is not deleted but is
            // server-only, while B is deleted and not server-only. B sorts first because deletion
            // is checked before server-only.
            return if (delete1) BEFORE else AFTER
        }

        // 2. 仅云端存在的任务优先
        val s1 = e1.key.syncItemId
        val s2 = e2.key.syncItemId

        // isServerOnly and isComplete are read from the task's syncItemId, not from the local
        // entity.
        if (s1.isServerOnly != s2.isServerOnly) {
            return if (s1.isServerOnly) BEFORE else AFTER
        }

        // 3. 已完成的任务优先
        if (s1.isComplete != s2.isComplete) {
            return if (s1.isComplete) BEFORE else AFTER
        }

        // 4. 保持原顺序
        return 0
    }

    /**
     * 文档比较核心逻辑
     */
    private fun compareDocuments(
        e1: Map.Entry<SyncTask, OcrDocument?>,
        e2: Map.Entry<SyncTask, OcrDocument?>
    ): Int {
        // 1. 删除状态优先
        val delete1 = e1.value?.isDocumentDeleted() ?: false
        val delete2 = e2.value?.isDocumentDeleted() ?: false

        if (delete1 != delete2) {
            // Same rule as for directories, but deletion is tested with isDocumentDeleted.
            return if (delete1) BEFORE else AFTER
        }

        // 2. 仅云端存在的任务优先
        val s1 = e1.key.syncItemId
        val s2 = e2.key.syncItemId

        if (s1.isServerOnly != s2.isServerOnly) {
            return if (s1.isServerOnly) BEFORE else AFTER
        }

        // 3. 已完成的任务优先
        if (s1.isComplete != s2.isComplete) {
            return if (s1.isComplete) BEFORE else AFTER
        }

        // 4. 保持原顺序
        return 0
    }

    /**
     * 排序目录任务列表
     * @param taskMap 目录任务映射表，键为同步任务，值为对应的OcrDirectory实例
     * @return 排序后的同步任务列表
     */
    fun sortDirectoryTasks(taskMap: Map<SyncTask, OcrDirectory?>): List<SyncTask> {
        // sortedWith is a stable sort, so tasks that compare equal keep the order in which the
        // map's entries iterate. The result is a new list, and the map itself is not changed.
        return taskMap.entries.sortedWith(directoryComparator).map { it.key }
    }

    /**
     * 排序文档任务列表
     * @param taskMap 文档任务映射表，键为同步任务，值为对应的OcrDocument实例
     * @return 排序后的同步任务列表
     */
    fun sortDocumentTasks(taskMap: Map<SyncTask, OcrDocument?>): List<SyncTask> {
        return taskMap.entries.sortedWith(documentComparator).map { it.key }
    }
}
