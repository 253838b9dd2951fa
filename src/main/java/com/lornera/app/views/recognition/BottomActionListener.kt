/*
 * Handles taps on the recognition-translation page's bottom toolbar. For copy, it reports two
 * analytics events, records the copy action on the activity's current document, saves that
 * document off the main thread, shows a toast and puts the editor text on the clipboard. For
 * re-translate, it reports an event and hands off to the activity's reTranslation. Other enum
 * values do nothing.
 */
package com.lornera.app.views.recognition

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.common.constants.SecondaryFunction
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * **********************************************************************
 * 底部按钮操作监听器
 *
 * 处理复制和重新翻译操作
 * ***********************************************************************
 */
internal class BottomActionListener(private val activity: RecognitionTranslationActivity) :
    PageUiBottomViewAdapter.IPageUiBottomViewAdapter {
    override fun onCheck(e: PageUiBottomEnum) {
        when (e) {
            PageUiBottomEnum.COPY -> {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "copy",
                        module = "tool_bar"
                    )
                )

                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.COPY).report()

                // The copy marker is added only when the list already has entries and does not yet
                // contain it, so a null or empty secondFunction is left unchanged. mDoc must be
                // non-null here, or the !! throws.
                if (!activity.mDoc!!.secondFunction.isNullOrEmpty() && !activity.mDoc!!.secondFunction!!.contains(
                        SecondaryFunction.Copy.value
                    )
                ) {
                    // The cast needs the stored list to be an ArrayList. The value is appended to
                    // that same list in place, and the reassignment keeps the document field
                    // pointing at it.
                    val list = activity.mDoc!!.secondFunction as ArrayList<Int>
                    list.add(SecondaryFunction.Copy.value)
                    activity.mDoc!!.secondFunction = list
                    // The save runs on Dispatchers.Default inside the activity's lifecycle scope,
                    // so it stops if the activity is destroyed. The toast and clipboard copy below
                    // do not wait for it.
                    activity.lifecycleScope.launch(Dispatchers.Default) {
                        activity.mDocRepo.updateDocument(activity.mDoc!!)
                    }
                }

                ToastInstanceUtils.showToast(activity.getString(R.string.txt_recognition_copy_success))
                // This copies whatever the editor holds at tap time, including any edits made by
                // the user.
                ClipboardUtils.copyText((activity.vb as ActivityRecognitionTranslationBinding).body.editText.text)
            }

            PageUiBottomEnum.RE_TRANSLATORS -> {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "re_translate",
                        module = "tool_bar"
                    )
                )
                activity.reTranslation()
            }

            else -> {}
        }
    }
}
