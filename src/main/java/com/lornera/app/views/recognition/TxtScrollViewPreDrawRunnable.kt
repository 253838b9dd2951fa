/*
 * Runs once the views have been measured, because it reads real view heights to set up the bottom
 * sheet around the body's NestedScrollView. It fixes peek height and expanded offset, opens the
 * sheet half-expanded and derives the header heights from the laid-out views. It stores a minimum
 * edit height on the activity, sizes editLayout for the current state and then hands further
 * resizing to a ScrollViewSheetCallback.
 */
package com.lornera.app.views.recognition

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.app.databinding.ActivityRecognitionTxtBinding

class TxtScrollViewPreDrawRunnable(
    private val view: View,
    private val activity: RecognitionTxtActivity,
) : Runnable {
    override fun run() {
        val behavior =
            BottomSheetBehavior.from<NestedScrollView>( (activity.vb as ActivityRecognitionTxtBinding).body.nestedScrollView)
        behavior.isHideable = false
        // When pageLayout is not visible, the emptyPageLayout height is added, so the sheet peeks
        // taller.
        behavior.peekHeight =
            if ( (activity.vb as ActivityRecognitionTxtBinding).pageLayout.visibility == View.VISIBLE) (activity.vb as ActivityRecognitionTxtBinding).peekHeight.height else ( (activity.vb as ActivityRecognitionTxtBinding).peekHeight.height + (activity.vb as ActivityRecognitionTxtBinding).emptyPageLayout.height)
        // With fit-to-contents off, the half-expanded state is used, and the sheet's expanded top
        // is pinned at the peek height.
        behavior.isFitToContents = false
        behavior.expandedOffset = behavior.peekHeight
        behavior.halfExpandedRatio = 0.6f
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // Sum of the fixed rows above editLayout inside the sheet: view, languagely and
        // dottedLine.
        val vbBodyHeight = (activity.vb as ActivityRecognitionTxtBinding).body.view.height + ( (activity.vb as ActivityRecognitionTxtBinding).body.languagely.height + ( (activity.vb as ActivityRecognitionTxtBinding).body.dottedLine.height))
        val vbTopHeight =  (activity.vb as ActivityRecognitionTxtBinding).body.root.height - behavior.expandedOffset
        // Floor that onSlide will not shrink editLayout below; it can be negative if the fixed
        // rows are taller than the peek height.
        activity.minHeight = behavior.peekHeight - vbBodyHeight
        // The branch follows behavior.state as read back after the assignment above.
        when (behavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                layoutParams.height = vbTopHeight - vbBodyHeight
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                layoutParams.height = behavior.peekHeight - vbBodyHeight
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                // Example: root 2000 × 0.6 = 1200, minus 150 of fixed rows gives 1050.
                layoutParams.height = ( ((activity.vb as ActivityRecognitionTxtBinding).body.root.height *
                        behavior.halfExpandedRatio - vbBodyHeight).toInt())
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
        }
        // Registered last, so later drags and state changes resize editLayout with the values
        // computed here.
        behavior.addBottomSheetCallback(
            ScrollViewSheetCallback(
                activity,
                vbTopHeight,
                vbBodyHeight,
                behavior,
            ),
        )
    }
}
