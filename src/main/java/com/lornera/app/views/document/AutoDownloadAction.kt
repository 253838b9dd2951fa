package com.lornera.app.views.document

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

/**
 * 自动下载操作
 */
internal fun DocumentDetailsActivity.autoDownloadAction() =
    mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.AutoDownload)
