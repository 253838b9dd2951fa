/*
 * Sets up the bottom sheet holding the editor once view sizes are known, then keeps the editor's
 * height matched to the visible sheet. Every height subtracts tableHeight, the fixed block above
 * the editor, so these views must already be measured. The pre-draw step sets the peek height,
 * expanded offset and half ratio, starts half expanded, sizes the editor and registers the
 * callback.
 */
package com.lornera.app.views.recognition

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 预绘制时设置底部面板的状态、编辑框的高度及状态监听
 * */
fun RecognitionCardKVActivity.setScrollViewPreDraw(){
  val bottomSheetBehavior = BottomSheetBehavior.from(vb.body.nestedScrollView)
	bottomSheetBehavior.setHideable(false);
	// When pageLayout is not visible, the peek height also covers emptyPageLayout's height.
	bottomSheetBehavior.setPeekHeight(
		if(vb.pageLayout.visibility == View.VISIBLE){
			vb.peekHeight.height
		}else{
			vb.peekHeight.height + vb.emptyPageLayout.height
		}
	)
  bottomSheetBehavior.isFitToContents = false
	// With fit-to-contents off, expandedOffset applies, so a fully expanded sheet stops at peek
	// height from the top.
	bottomSheetBehavior.expandedOffset = bottomSheetBehavior.peekHeight
	bottomSheetBehavior.halfExpandedRatio = 0.6f
	bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

	// 编辑框上方固定部分的高度
	val tableHeight =
    (vb.body.view.height + vb.body.languagely.height + vb.body.dottedLine.height)
	// mScrollView放开的高度
	val scrollOffsetHeight = vb.body.root.height - bottomSheetBehavior.expandedOffset

	// minHeight is the editor height at peek; onSlide only applies heights above it.
	minHeight = bottomSheetBehavior.peekHeight - tableHeight

	// 按面板状态修改编辑框的高度
	when (bottomSheetBehavior.state) {

		// 编辑框放开
		BottomSheetBehavior.STATE_EXPANDED -> {
			val params = vb.body.editLayout.layoutParams
			params.height = scrollOffsetHeight - tableHeight
			vb.body.editLayout.setLayoutParams(params)
			vb.body.editLayout.requestLayout()
		}
		BottomSheetBehavior.STATE_COLLAPSED -> {
			val params = vb.body.editLayout.layoutParams
			params.height = bottomSheetBehavior.peekHeight - tableHeight
			vb.body.editLayout.setLayoutParams(params)
			vb.body.editLayout.requestLayout()
		}
		BottomSheetBehavior.STATE_HALF_EXPANDED -> {
			val params = vb.body.editLayout.layoutParams
			// Example: root 2000 px and table 300 px give 2000 * 0.6 - 300 = 900 px.
			params.height = (vb.body.root.height * bottomSheetBehavior.halfExpandedRatio - tableHeight).toInt()
			vb.body.editLayout.setLayoutParams(params)
			vb.body.editLayout.requestLayout()
		}
	}

  bottomSheetBehavior.addBottomSheetCallback(setScrollViewCallback(
    scrollOffsetHeight = scrollOffsetHeight,
    tableHeight = tableHeight,
    bottomSheetBehavior = bottomSheetBehavior))
}

/**
 * 面板滑动及状态变化时修改编辑框的高度：滑动时按偏移放开（不低于 minHeight），停下时同预绘制的三种状态。
 */
private fun RecognitionCardKVActivity.setScrollViewCallback(
  scrollOffsetHeight: Int,
  tableHeight: Int,
  bottomSheetBehavior: BottomSheetBehavior<*>
) = object : BottomSheetBehavior.BottomSheetCallback() {
  override fun onSlide(bottomSheet: View, slideOffset: Float) {
    // slideOffset runs from 0 (collapsed) to 1 (expanded); for example, offset 1500, table 300 and
    // slide 0.5 give 750 - 300 = 450.
    val height = (scrollOffsetHeight * slideOffset).toInt() - tableHeight
    // The endpoints are left to onStateChanged, and heights not above minHeight are ignored.
    if (slideOffset > 0f && slideOffset < 1f && height > minHeight) {
      val params = vb.body.editLayout.layoutParams
      params.height = height
      vb.body.editLayout.setLayoutParams(params)
      vb.body.editLayout.requestLayout()
    }
  }

  override fun onStateChanged(bottomSheet: View, newState: Int) {
    val params = vb.body.editLayout.layoutParams
    params.height = when (newState) {
      BottomSheetBehavior.STATE_EXPANDED -> scrollOffsetHeight - tableHeight
      BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.peekHeight - tableHeight
      BottomSheetBehavior.STATE_HALF_EXPANDED ->
        (vb.body.root.height * bottomSheetBehavior.halfExpandedRatio - tableHeight).toInt()
      else -> return
    }
    vb.body.editLayout.setLayoutParams(params)
    vb.body.editLayout.requestLayout()
  }
}
