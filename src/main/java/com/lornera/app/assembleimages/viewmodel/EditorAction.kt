/*
 * Defines the sealed set of user intents the image-assembly editor receives as UiIntent values:
 * starting from a list of image strings, removing or adding pages, renaming and relocating the
 * document, opening, switching and hiding the size and layout panels, changing page size or
 * layout, saving, and the watermark steps. Actions that need input carry it in data-class fields.
 * Actions without input are data objects, so each one has a single instance.
 */
package com.lornera.app.assembleimages.viewmodel

import com.lornera.app.assembleimages.model.LayoutPanel
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.app.assembleimages.model.PageSizeType
import com.lornera.common_module.mvi.UiIntent
import model.DeleteInfo
import pagedata.DeletedData

/**
 * 文件编辑操作
 */
sealed class EditorAction : UiIntent {
    /**
     * 初始化
     */
    data class Init(val images: List<String>) : EditorAction()

    /**
     * 移除图片
     */
    data class RemoveImage(
        val deleteInfo: DeleteInfo,
        val afterDeletedData: DeletedData,
    ) : EditorAction()

    /**
     * 新加空白页
     */
    data object AddEmptyPage : EditorAction()

    /**
     * 更新保存路径
     */
    data class UpdateSaveLocation(
        val dirId: Long,
        val dirName: String,
    ) : EditorAction()

    /**
     * 更新文档取名
     */
    data class UpdateDocName(val name: String) : EditorAction()

    /**
     * 切换尺寸面板
     */
    data object ToggleSizePanel : EditorAction()

    /**
     * 切换排列方式面板
     */
    data object ToggleLayoutPanel : EditorAction()

    /**
     * 显示隐藏排列方式面板
     */
    data object HidePanel : EditorAction()

    /**
     * 变更文件尺寸
     */
    data class ChangePageSize(val type: PageSizeType) : EditorAction()

    /**
     * 变更排列方式
     */
    data class ChangeLayout(val type: LayoutType) : EditorAction()

    /**
     * Selects a specific LayoutPanel, whereas ToggleLayoutPanel carries no target value.
     */
    data class ChangeLayoutPanel(val panelType: LayoutPanel) : EditorAction()

    /**
     * Carries no fields, so anything the save needs must already be held by the receiver rather
     * than passed with this action.
     */
    data object ConfirmSave : EditorAction()

    /**
     * 为文档打水印作准备
     */
    data object PrepareDocForWaterMark : EditorAction()

    /**
     * 更新水印模式
     */
    data object UpdateWaterMark : EditorAction()

    /**
     * 更新文档数据
     */
    data class UpdateData(val data: DeletedData) : EditorAction()
}
