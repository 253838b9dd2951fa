/*
 * Sets up the bottom sheet behaviour of the activity's nestedScrollView from current view heights
 * and opens it half expanded. It then sizes editLayout to match that state and registers
 * ScrollViewBottomSheetCallback to keep editLayout sized as the sheet moves. It reads the heights
 * of bg, titleBar, emptyPageLayout and peekHeight, which are zero before those views are laid out,
 * so it has to run after layout.
 */
package com.lornera.app.views.recognition

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding
import com.lornera.common.utils.DLogger

import me.jessyan.autosize.utils.AutoSizeUtils

class ScrollViewPreDrawRunnable(private val view: View,
                                private val activity: RecognitionTranslationActivity) : Runnable {

    override fun run() {
        val behavior: BottomSheetBehavior<NestedScrollView> =
            BottomSheetBehavior.from((activity.vb as ActivityRecognitionTranslationBinding).body.nestedScrollView)
        behavior.isHideable = false
        // maxHeight is bg's height less 60 dp, less the title bar, and less emptyPageLayout only
        // while pageLayout is visible. E.g. 2000 - 180 - 150 - 200 = 1470 px if 60 dp is 180 px.
        behavior.maxHeight = ((activity.vb as ActivityRecognitionTranslationBinding).bg.height - AutoSizeUtils.dp2px(activity, 60f) -
                (activity.vb as ActivityRecognitionTranslationBinding).titleBar.height) - (if ((activity.vb as ActivityRecognitionTranslationBinding).pageLayout.isVisible == true) {
            (activity.vb as ActivityRecognitionTranslationBinding).emptyPageLayout.height
        } else {
            0
        })
        // With fitToContents off, the behaviour supports the half-expanded state that
        // halfExpandedRatio and the state set below rely on.
        behavior.isFitToContents = false
        behavior.peekHeight = (activity.vb as ActivityRecognitionTranslationBinding).peekHeight.height
        behavior.expandedOffset = 0
        behavior.halfExpandedRatio = 0.6f
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        DLogger.e("devuser", "behavior.maxHeight" + behavior.maxHeight)
        // The same 61 dp offset is handed to the callback below, so the initial sizing and later
        // updates subtract the same amount.
        val vbTopHeight = AutoSizeUtils.dp2px(activity, 61f)
        // Any state other than these three leaves editLayout as it is until the callback reacts to
        // a later change.
        when (behavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                layoutParams.height = (behavior.peekHeight - vbTopHeight)
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                layoutParams.height =
                    (behavior.maxHeight * behavior.halfExpandedRatio - vbTopHeight).toInt()
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                layoutParams.height = ((behavior.maxHeight) - vbTopHeight)
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            }
        }
        // addBottomSheetCallback adds to the behaviour's callbacks rather than replacing them.
        behavior.addBottomSheetCallback(
            ScrollViewBottomSheetCallback(
                activity,
                behavior,
                vbTopHeight
            )
        )
    }
}
