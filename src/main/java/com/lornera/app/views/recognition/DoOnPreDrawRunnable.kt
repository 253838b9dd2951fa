/*
 * Builds the bottom page-UI adapter from the activity's current state and attaches it to the ry
 * list, deferred until the list's width can be read.
 */
package com.lornera.app.views.recognition

import android.view.View
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import me.jessyan.autosize.utils.AutoSizeUtils

class DoOnPreDrawRunnable(private val view: View, private val activity: RecognitionTxtActivity) :
    Runnable {
    override fun run() {
        // Reads ry.width when run() executes, so the width reflects layout only after measurement;
        // mEntry must be non-null here, and the fourth argument is true unless the entry contains
        // textRec.
        activity.mPageUiBottomViewAdapter = PageUiBottomViewAdapter(
            activity,
            (activity.vb as ActivityRecognitionTxtBinding).ry.width,
            activity.mPageUiBottomArray,
            !activity.mEntry!!.contains("textRec"),
            AutoSizeUtils.dp2px(activity, 69f),
            RecognitionTxtPageUiListener(activity)
        )
        (activity.vb as ActivityRecognitionTxtBinding).ry.adapter = activity.mPageUiBottomViewAdapter
    }
}
