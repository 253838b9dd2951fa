/*
 * A reusable top bar that inflates ViewCommonActionBarBinding into itself. The init block reads
 * the CommonActionBar XML attributes once: status-bar margin, title, right text and back icon.
 * After that, callers change the bar through setters, each acting on bound views. The title modes
 * shut each other out: setCenterTitle, setHintTitle, setLeftTitle and showTimer each show one
 * title area and hide the rest, so the last call wins. The network area opens network settings
 * through Navigator.
 */
package com.lornera.common.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.BarUtils
import com.lornera.common.R
import com.lornera.common.databinding.ViewCommonActionBarBinding
import navigation.Navigator

class CommonActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout, and every setter reaches them through this binding.
     */
    private val binding: ViewCommonActionBarBinding =
        ViewCommonActionBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // attrs may be null when the bar is built in code; the default values passed to each read
        // below then apply.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonActionBar)
        // This defaults to true, so the bar sits below the status bar unless the XML sets
        // topMargin to false.
        val isTopMargin = typedArray.getBoolean(R.styleable.CommonActionBar_topMargin, true)
        if (isTopMargin) {
            // The cast requires actionBarLy's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException here.
            val layoutParams =
                binding.actionBarLy.layoutParams as RelativeLayout.LayoutParams
            // For example, with a 24 px status bar the content of actionBarLy starts 24 px lower.
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            // Assigning layoutParams back requests a new layout, which changing the field alone
            // would not do.
            binding.actionBarLy.layoutParams = layoutParams
        }
        // getString returns null when the attribute is absent, and setting null text leaves the
        // TextView empty.
        binding.centerTitle.text = typedArray.getString(R.styleable.CommonActionBar_title)
        binding.txtExtension.text =
            typedArray.getString(R.styleable.CommonActionBar_rightBtnText)
        // Falls back to R.drawable.navibar_back when leftBtnDrawable is not set.
        binding.navibarBack.setImageResource(
            typedArray.getResourceId(
                R.styleable.CommonActionBar_leftBtnDrawable,
                R.drawable.navibar_back
            )
        )
        // Recycled after the last read, so the TypedArray must not be touched after this line.
        typedArray.recycle()
        binding.netLy.setOnClickListener {
            // Uses the context the view was constructed with.
            Navigator.getNetNavigator().openNetSettings(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setRightImgId(resId: Int) {
        // Also makes the image visible, so there is no need to call setRightImgVisibility first.
        binding.imgExtension.visibility = View.VISIBLE
        binding.imgExtension.setImageResource(resId)
    }

    fun setRightImgVerIconId(resId: Int) {
        binding.imgVer.visibility = View.VISIBLE
        binding.imgVer.setImageResource(resId)
    }

    fun setRightImgClick(listener: OnClickListener) {
        binding.imgExtension.setOnClickListener(listener)
    }

    fun setRightImgVerClick(listener: OnClickListener) {
        binding.imgVer.setOnClickListener(listener)
    }

    fun setBackClick(listener: OnClickListener) {
        // The listener goes on btnBack, while the icon is set on navibarBack by
        // setLeftBtnImageResource and init.
        binding.btnBack.setOnClickListener(listener)
    }

    fun setLeftBtnImageResource(@DrawableRes res: Int) {
        binding.navibarBack.setImageResource(res)
    }

    fun setRightTxClick(listener: OnClickListener) {
        binding.txtExtension.setOnClickListener(listener)
    }

    fun setNullRightTxClick(listener: OnClickListener) {
        // The NullRight setters all act on txtNullExtension, a different view from txtExtension,
        // which the RightTx setters use.
        binding.txtNullExtension.setOnClickListener(listener)
    }

    fun setCenterTitleClick(listener: OnClickListener) {
        binding.centerLy.setOnClickListener(listener)
    }

    fun setRightImgVisibility(visibility: Int) {
        binding.imgExtension.visibility = visibility
    }

    fun setRightBackImageResource(@DrawableRes res: Int) {
        binding.rightBackImg.setImageResource(res)
    }

    fun setRightBackVisibility(visibility: Int) {
        binding.rightBack.visibility = visibility
    }

    fun setNullRightTxVisibility(visibility: Int) {
        binding.txtNullExtension.visibility = visibility
    }

    fun setRightTxVisibility(visibility: Int) {
        binding.txtExtension.visibility = visibility
    }

    fun setRightTxAble(able: Boolean) {
        binding.txtExtension.isEnabled = able
    }

    fun setNullRightTxEnable(enable: Boolean) {
        binding.txtNullExtension.isEnabled = enable
    }

    fun setNullRightTxColor(color: Int) {
        binding.txtNullExtension.setTextColor(color)
    }

    fun setNullRightTxSize(size: Float) {
        binding.txtNullExtension.textSize = size
    }

    /**
     * width and height are pixels or LayoutParams constants such as MATCH_PARENT; as in init, the
     * parent must be a RelativeLayout.
     */
    fun setNullRightSize(width: Int, height: Int) {
        val layoutParams =
            binding.txtNullExtension.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        binding.txtNullExtension.layoutParams = layoutParams
    }

    /**
     * This Boolean overload changes only the hint view; the Int overload below changes the
     * enclosing hintLy instead.
     */
    fun setHintVisibility(isShow: Boolean) {
        if (isShow) binding.hint.visibility = View.VISIBLE else binding.hint.visibility = View.GONE
    }

    fun setHintColorAndText(color: Int, res: String) {
        binding.hint.setTextColor(color)
        binding.hint.text = res
    }

    fun setNullRightTx(res: String) {
        binding.txtNullExtension.text = res
    }

    fun setRightTx(res: String) {
        binding.txtExtension.text = res
    }

    fun setNetVisibility(visibility: Int) {
        binding.netLy.visibility = visibility
    }

    fun setRightTextColor(color: Int) {
        binding.tvRightText.setTextColor(color)
    }

    fun setRightText(res: String) {
        binding.tvRightText.text = res
    }

    fun setRightTextSize(size: Float) {
        binding.tvRightText.textSize = size
    }

    fun setRightTextVisibility(visibility: Int) {
        binding.tvRightText.visibility = visibility
    }

    fun setNullRightImageResource(res: Int) {
        // This sets txtNullExtension's background, so the drawable is drawn behind any text it
        // holds.
        binding.txtNullExtension.setBackgroundResource(res)
    }

    fun setRightTextMarginRight(marginRight: Int) {
        // Margin in pixels; the cast assumes a RelativeLayout parent.
        val layoutParams = binding.tvRightText.layoutParams as RelativeLayout.LayoutParams
        layoutParams.rightMargin = marginRight
        binding.tvRightText.layoutParams = layoutParams
    }

    fun setRightTextClick(clickAction: () -> Unit) {
        // Wraps the lambda in a click listener; the clicked View is not passed to clickAction.
        binding.tvRightText.setOnClickListener {
            clickAction()
        }
    }

    fun setHintClick(listener: OnClickListener) {
        binding.hintLy.setOnClickListener(listener)
    }

    fun setCenterTitle(title: String) {
        // Center mode shows only centerLy and hides the left and hint areas; setHintTitle,
        // setLeftTitle and showTimer repeat the same switch with other targets.
        binding.leftTly.visibility = View.GONE
        binding.centerLy.visibility = View.VISIBLE
        binding.hintLy.visibility = View.GONE
        binding.hint.visibility = View.GONE
        binding.centerTitle.text = title
    }

    fun setCenterTitle(@StringRes stringRes: Int) {
        binding.leftTly.visibility = View.GONE
        binding.centerLy.visibility = View.VISIBLE
        binding.hintLy.visibility = View.GONE
        binding.hint.visibility = View.GONE
        // getText keeps any styling spans in the string resource.
        binding.centerTitle.text = context.getText(stringRes)
    }

    fun setNavbarCloseVisibility(visibility: Int) {
        binding.navibarClose.visibility = visibility
    }

    fun setNavbarBackVisibility(visibility: Int) {
        binding.navibarBack.visibility = visibility
    }

    fun setNavbarLeftCountTx(c: Int) {
        // For example, 3 becomes the text "3"; visibility is left to setNavbarLeftCountVisibility.
        binding.count.text = "$c"
    }

    fun setNavbarLeftCountVisibility(visibility: Int) {
        binding.count.visibility = visibility
    }

    fun setLeftTitleVisibility(visibility: Int) {
        binding.leftTly.visibility = visibility
    }

    fun setCenterTitleVisibility(visibility: Int) {
        binding.centerLy.visibility = visibility
    }

    fun setHintVisibility(visibility: Int) {
        // This Int overload sets hintLy, not the hint view that setHintVisibility(Boolean)
        // changes.
        binding.hintLy.visibility = visibility
    }

    fun setHintTitle(title: String) {
        // Hint mode shows both hintLy and hint and hides the left and center areas.
        binding.leftTly.visibility = View.GONE
        binding.centerLy.visibility = View.GONE
        binding.hintLy.visibility = View.VISIBLE
        binding.hint.visibility = View.VISIBLE
        binding.hintTitle.text = title
    }


    fun setHintTitle(@StringRes stringRes: Int) {
        binding.leftTly.visibility = View.GONE
        binding.centerLy.visibility = View.GONE
        binding.hintLy.visibility = View.VISIBLE
        binding.hint.visibility = View.VISIBLE
        binding.hintTitle.text = context.getText(stringRes)
    }

    fun getCenterTitle(): String {
        // Reads the current text whether or not the view is shown.
        return binding.centerTitle.text.toString()
    }

    fun getRightTx(): String {
        return binding.txtExtension.text.toString()
    }

    fun getLeftTitle(): String {
        return binding.leftTitle.text.toString()
    }

    fun getHintTitle(): String {
        return binding.hintTitle.text.toString()
    }

    fun getNullRightTx(): String {
        return binding.txtNullExtension.text.toString()
    }

    fun setLeftTitle(title: String) {
        binding.leftTly.visibility = View.VISIBLE
        binding.centerLy.visibility = View.GONE
        binding.hintLy.visibility = View.GONE
        binding.hint.visibility = View.GONE
        binding.leftTitle.text = title
    }

    fun setLeftTitle(@StringRes stringRes: Int) {
        binding.leftTly.visibility = View.VISIBLE
        binding.centerLy.visibility = View.GONE
        binding.hintLy.visibility = View.GONE
        binding.hint.visibility = View.GONE
        binding.leftTitle.text = context.getText(stringRes)
    }

    fun setLeftTitleClick(listener: OnClickListener) {
        binding.leftTly.setOnClickListener(listener)
    }

    fun setRightImgTouch(listener: OnTouchListener?) {
        binding.imgExtension.setOnTouchListener(listener)
    }

    fun setRightImgVerTouch(listener: OnTouchListener?) {
        binding.imgVer.setOnTouchListener(listener)
    }

    fun setRightImgLyVisibility(visibility: Int) {
        binding.rightimgly.visibility = visibility
    }


    fun setRightImgVerVisibility(visibility: Int) {
        binding.imgVer.visibility = visibility
    }

    fun setBackEnable(enable: Boolean) {
        // Clears both flags; a later setBackClick makes btnBack clickable again, because
        // setOnClickListener sets clickable.
        binding.btnBack.isEnabled = enable
        binding.btnBack.isClickable = enable
    }

    fun setLeftTitleColor(color: Int) {
        binding.leftTitle.setTextColor(color)
    }

    fun setCenterTitleColor(color: Int) {
        binding.centerTitle.setTextColor(color)
    }

    fun setHintTitleColor(color: Int) {
        binding.hintTitle.setTextColor(color)
    }

    fun setRightBackClick(listener: OnClickListener) {
        binding.btnRightBack.setOnClickListener(listener)
    }

    fun setBarBackground(color: Int) {
        // Colors the inner commonActionBar view, not this FrameLayout.
        binding.commonActionBar.setBackgroundColor(color)
    }

    fun getVb(): ViewCommonActionBarBinding {
        // Exposes the binding for views that have no dedicated setter.
        return binding
    }

    fun showTimer() {
        // Timer mode keeps centerLy visible but hides centerTitle in favor of lyTimer; the title
        // setters neither hide lyTimer nor show centerTitle again.
        binding.leftTly.visibility = View.GONE
        binding.centerLy.visibility = View.VISIBLE
        binding.hintLy.visibility = View.GONE
        binding.hint.visibility = View.GONE
        binding.centerTitle.visibility = View.GONE
        binding.lyTimer.visibility = View.VISIBLE
    }
}
