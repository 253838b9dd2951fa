/*
 * Bottom-sheet callback that keeps the height of the activity's editLayout in step with the sheet.
 * While dragging, it scales the height by the slide offset. When the sheet settles, it sets a
 * fixed height for the expanded, collapsed or half-expanded state. Both paths change
 * layoutParams.height and then request a new layout.
 */
package com.lornera.app.views.recognition

import android.annotation.SuppressLint
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.app.databinding.ActivityRecognitionTxtBinding

class ScrollViewSheetCallback(
    private val activity: RecognitionTxtActivity,
    private val vbBodyHeight: Int,
    private val vbTopHeight: Int,
    private val behavior: BottomSheetBehavior<NestedScrollView>,
) :
    BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Height is the usable sheet span (body root height minus expandedOffset) times slideOffset,
     * e.g. root 2000, offset 200, slide 0.5 gives 900.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val height =
            (((activity.vb as ActivityRecognitionTxtBinding).body.root.height - behavior.expandedOffset) * slideOffset).toInt()
        // The endpoints 0 and 1 are left to onStateChanged, and any height at or below
        // activity.minHeight is ignored, so editLayout stops shrinking at that floor while the
        // drag continues.
        if (slideOffset > 0.0f && slideOffset < 1.0f && height > activity.minHeight) {
            val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
            layoutParams.height = height
            ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
            ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only these three states resize editLayout; dragging, settling and hidden keep whatever
        // height onSlide last set.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                // Expanded height is vbBodyHeight minus vbTopHeight as this class received them.
                layoutParams.height = vbBodyHeight - vbTopHeight
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                layoutParams.height = behavior.peekHeight - vbTopHeight
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val layoutParams = ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.layoutParams)
                // Half-expanded height is the body root height times halfExpandedRatio, e.g. 2000
                // × 0.6 = 1200; unlike the pre-draw setup, nothing is subtracted here.
                layoutParams.height = ( ((activity.vb as ActivityRecognitionTxtBinding).body.root.height *
                        behavior.halfExpandedRatio).toInt())
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.setLayoutParams(layoutParams))
                ( (activity.vb as ActivityRecognitionTxtBinding).body.editLayout.requestLayout())
            }
        }
    }
}
