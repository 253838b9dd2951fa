package com.lornera.app.views.recognition.fragment

import android.content.Context
import com.lornera.app.R
import com.lornera.app.views.dialog.manager.NoPromptDialogManager

/**
 * The reminder shown before a recognised page is exported as Word: confirm goes on with the
 * export; once "don't remind again" is confirmed, the export goes on without asking.
 */
object WordDetailRemindDialog {
    private const val KEY = "word_detail_remind_no_prompt"

    fun show(context: Context, confirm: () -> Unit) {
        NoPromptDialogManager.getNewInstance().builder(
            context,
            context.getString(R.string.word_detail_remind_title),
            context.getString(R.string.common_prompt_dialog_btn_cancel),
            context.getString(R.string.common_prompt_dialog_btn_sure),
            KEY,
            confirm
        )
    }
}
