/*
 * Keeps the height of the activity's editLayout in step with a bottom sheet, so the layout fills
 * the visible part of the sheet less vbTopHeight. While the sheet moves, onSlide interpolates
 * between peekHeight and maxHeight. When the sheet settles collapsed, expanded or half-expanded,
 * onStateChanged sets the final height. Each branch edits the existing layout params, assigns them
 * back and requests a layout.
 */
package com.lornera.app.views.recognition

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding

class ScrollViewBottomSheetCallback(private val activity: RecognitionTranslationActivity,
                                    private val behavior: BottomSheetBehavior<NestedScrollView>,
                                    private val vbTopHeight: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // E.g. maxHeight 1470, slideOffset 0.5 and peekHeight 300 give h = 885, so editLayout
        // becomes 885 - 183 = 702 px.
        val h = behavior.peekHeight + (behavior.maxHeight - behavior.peekHeight) * slideOffset
        // Offsets of exactly 0 or 1, and negative offsets, are skipped here; the settled heights
        // for those come from onStateChanged.
        if (slideOffset > 0 && slideOffset < 1) {
            // With slideOffset above 0, h is only not above peekHeight when maxHeight is not
            // above peekHeight.
            if (h > behavior.peekHeight) {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                // toInt drops the fraction of the interpolated height.
                layoutParams.height = (h - vbTopHeight).toInt()
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            } else {
                // Pins the layout to the collapsed height, so it does not drop below peekHeight
                // minus vbTopHeight.
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                layoutParams.height = (behavior.peekHeight - vbTopHeight)
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging, settling and hidden states are not matched, so the height stays as onSlide
        // last set it.
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                // E.g. peekHeight 300 and vbTopHeight 183 give 117 px.
                layoutParams.height = (behavior.peekHeight - vbTopHeight)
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
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val layoutParams: ViewGroup.LayoutParams =
                    (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams
                // Uses maxHeight times the ratio rather than the onSlide interpolation. E.g.
                // maxHeight 1470 and ratio 0.6 give 882 - 183 = 699 px. With peekHeight 300,
                // onSlide at offset 0.6 gives 300 + 1170 * 0.6 = 1002, and 1002 - 183 = 819 px.
                layoutParams.height =
                    (behavior.maxHeight * behavior.halfExpandedRatio - vbTopHeight).toInt()
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.layoutParams = layoutParams
                (activity.vb as ActivityRecognitionTranslationBinding).body.editLayout.requestLayout()
            }
        }
    }
}
