/*
 * Finishes the card flow once the card documents exist. It posts a DocCreated event carrying their
 * ids, hides loading, calls PathUtils.Recycler.keepFinal() and closes the screen with a custom
 * exit animation.
 */
package com.lornera.app.views.edit

import com.lornera.app.R
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import document.event.DocAction
import org.greenrobot.eventbus.EventBus

/**
 * 名片处理完成
 */
suspend fun EditCardActivity.handleCardCompletion(
    cardDocs: List<OcrDocument>
) {
    EventBus.getDefault()
        .post(
            DocAction.DocCreated(
                cardDocs.mapTo(ArrayList(cardDocs.size)) { it.id }
            )
        )
    hideLoading()
    PathUtils.Recycler.keepFinal()
    // Set just before finish() so that this exit uses the given animations.
    overridePendingTransition(R.anim.activity_empty, R.anim.dialog_out_anim)
    finish()
}
