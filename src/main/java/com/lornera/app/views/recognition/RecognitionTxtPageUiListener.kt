/*
 * Dispatches taps on the recognition screen's bottom toolbar to the owning activity. Each handled
 * button reports an EventReportAll on page text_recognition, module tool_bar. Copy, to-word,
 * re-recognize and export also report a ScanTextButtonEvent; translate and pinyin do not. Copy
 * works here directly: it may record the Copy secondary function on mDoc and save it, then copies
 * the editor text. The other buttons call the matching activity method.
 */
package com.lornera.app.views.recognition

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.common.constants.SecondaryFunction
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecognitionTxtPageUiListener(private val activity: RecognitionTxtActivity) :
    PageUiBottomViewAdapter.IPageUiBottomViewAdapter {

    /**
     * Runs once per toolbar tap. Enum values without a branch are ignored by the empty else.
     */
    override fun onCheck(e: PageUiBottomEnum) {
        when (e) {
            // TEXT_COPY and HAND_COPY share one path, so both buttons produce the same copy event
            // and clipboard result.
            PageUiBottomEnum.TEXT_COPY,
            PageUiBottomEnum.HAND_COPY -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "copy",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.COPY).report()
                // textRec入口，记录已使用复制功能
                if (activity.mEntry!!.contains("textRec")) {
                    // Copy is recorded only when secondFunction already holds values and lacks
                    // Copy, so a null or empty list stays untouched and Copy is never added twice.
                    // Example: [a] becomes [a, Copy], while [a, Copy] is left as it is.
                    if (!activity.mDoc!!.secondFunction.isNullOrEmpty() &&
                        !activity.mDoc!!.secondFunction!!.contains(SecondaryFunction.Copy.value)
                    ) {
                        // The list is appended in place through this cast, then assigned back to
                        // mDoc.
                        val list = activity.mDoc!!.secondFunction as ArrayList<Int>
                        list.add(SecondaryFunction.Copy.value)
                        activity.mDoc!!.secondFunction = list

                        // 更新数据库
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            activity.mDocRepo.updateDocument(activity.mDoc!!)
                        }
                    }
                } else if (activity.mEntry!!.contains("textRecNoEnd")) {
                    // textRecNoEnd入口，记录已使用复制功能
                    if (!activity.mDoc!!.secondFunction.isNullOrEmpty() &&
                        !activity.mDoc!!.secondFunction!!.contains(SecondaryFunction.Copy.value)
                    ) {
                        val list = activity.mDoc!!.secondFunction as ArrayList<Int>
                        list.add(SecondaryFunction.Copy.value)
                        activity.mDoc!!.secondFunction = list

                        // 更新数据库
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            activity.mDocRepo.updateDocument(activity.mDoc!!)
                        }
                    }
                }

                // The toast appears before the copy call, and it shows whatever the copy outcome.
                ToastInstanceUtils.showToast(activity.getString(R.string.txt_recognition_copy_success))
                // Copies the editor's current text, including any edits the user has made, not the
                // original recognition output.
                ClipboardUtils.copyText(activity.vb.body.editText.text)
            }

            PageUiBottomEnum.TO_WORD -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "word_recgonize",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.TO_WORD).report()
                // The activity handles the conversion; this branch only adds the two events in
                // front of it.
                activity.toWord()
            }

            PageUiBottomEnum.RECOGNITION -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "re_recgonize",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.RE_RECOGNITION).report()
                // Event reporting happens first, then the activity restarts recognition.
                activity.reRecognition()
            }

            PageUiBottomEnum.TRANSLATORS -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "translate",
                        module = "tool_bar"
                    )
                )
                // Only the EventReportAll is sent before translating; no ScanTextButtonEvent is
                // reported for this button.
                activity.translation()
            }

            PageUiBottomEnum.SHARE -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "export",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.EXPORT).report()
                // Both events are reported before the activity's share flow starts.
                activity.share()
            }

            PageUiBottomEnum.PINYIN -> {
                // 事件上报
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition", name = "pinyin",
                        module = "tool_bar"
                    )
                )
                // Like translate, this button reports only the EventReportAll before handing off
                // to the activity.
                activity.pinyin()
            }

            else -> {}
        }
    }
}
