/*
 * Builds the bottom action adapter from the activity's bottom item array and the current width of
 * the ry list, then attaches it to that list. Width reads as zero before layout, so this should
 * run only after ry has been measured.
 */
package com.lornera.app.views.recognition

import android.view.View
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import me.jessyan.autosize.utils.AutoSizeUtils

internal class PageBottomPreDrawRunnable constructor(
    private val view: View,
    private val activity: RecognitionTranslationActivity
) : Runnable {

    override fun run() {
        // Item size is 69dp converted to pixels for the current screen.
        activity.mPageUiBottomViewAdapter = PageUiBottomViewAdapter(
            activity,
            (activity.vb as ActivityRecognitionTranslationBinding).ry.width,
            activity.mPageUiBottomArray,
            false,
            AutoSizeUtils.dp2px(activity, 69f),
            BottomActionListener(activity)
        )
        (activity.vb as ActivityRecognitionTranslationBinding).ry.adapter =
            activity.mPageUiBottomViewAdapter
    }

}
