/*
 * Builds and shows a full-width prompt dialog with an optional title, a detail text, one of four
 * button layouts, an optional close tap area and an optional "no prompt" toggle. Every companion
 * show overload ends in create, which sets cancel behaviour and the OnClickListener and returns
 * the dialog without showing it. onCreate fills the bound views, chooses margins from which of
 * title and detail are non-empty and whether the close area is shown, and wires the clicks to the
 * listener. After the first layout, a pre-draw pass sums the measured heights in contentHeight and
 * fixes the window height to that sum. The toggle state lives in isSelected and reaches the
 * listener only when confirm is pressed.
 */
package com.lornera.app.views.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogCommonPromptBinding
import com.lornera.app.utils.setVisibleOrGone
import me.jessyan.autosize.utils.AutoSizeUtils
import soup.neumorphism.NeumorphButton

/**
 *
 * @功能描述 通用提示弹窗
 */
class CommonPromptDialog(
    context: Context,
    private val mTitle: String,
    private val mDetail: CharSequence,
    private val mSureBtnText: String,
    private val mCancelBtnText: String,
    private val isShowClose: Boolean,
    private val detailTextStyle: Int,
    private val mBtnStyle: Int,
    private val mIsShowNoPrompt: Boolean,
    private val titleTextSize: Float?,
    private val descTextSize: Float?,
    private val noPromptText: String?,
) : Dialog(context, R.style.dialog) {

    /**
     * These point at the sure and cancel buttons of whichever button layout onCreate picks from
     * mBtnStyle. Both stay null for an unrecognised style, so the text and click setup after the
     * when is skipped.
     */
    private var btnCancel: NeumorphButton? = null
    private var btnSure: NeumorphButton? = null
    /**
     * Read at click time, not when the handlers are attached, so setClickListener can replace it
     * at any point before a button is pressed. When it is null, clicks do nothing, not even
     * dismiss.
     */
    private var onClickListener: OnClickListener? = null
    /**
     * Inflated on first access, which may come before onCreate: the Activity show overload touches
     * binding.detail before show(), and onCreate then attaches that same view tree.
     */
    private val binding: DialogCommonPromptBinding by lazy {
        DialogCommonPromptBinding.inflate(layoutInflater)
    }


    /**
     * Each default closes the dialog, so an override that does not call dismiss leaves it open.
     * onSelected defaults to doing nothing.
     */
    interface OnClickListener {
        fun onCancel(dialog: Dialog) {
            dialog.dismiss()
        }

        fun onConfirm(dialog: Dialog) {
            dialog.dismiss()
        }

        fun onClose(dialog: Dialog) {
            dialog.dismiss()
        }

        fun onSelected(selected: Boolean) {}

    }

    companion object {
        /**
         * Button style codes read by onCreate's when and by contentHeight. Any other value shows
         * no button layout from this code and adds no button height.
         */
        const val SINGLE_SURE = 0
        const val HORIZONTAL = 1
        const val VERTICAL = 2
        const val HORIZONTAL_REVERSE_HIGHLIGHT = 3


        /**
         * Builds the dialog but does not show it. Cancel behaviour and the listener are applied
         * here, while every view setting waits for onCreate.
         */
        fun create(
            context: Context,
            title: String = "",
            detail: CharSequence = "",
            sureBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            cancelBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_cancel),
            isShowClose: Boolean = false,
            detailTextStyle: Int = Gravity.CENTER,
            btnStyle: Int = HORIZONTAL,
            isShowNoPrompt: Boolean = false,
            cancelable: Boolean = false,
            canceledOnTouchOutside: Boolean = true,
            outSideCancelListener: DialogInterface.OnCancelListener? = null,
            titleTextSize: Float? = null,
            descTextSize: Float? = null,
            noPromptText: String? = null,
            callback: OnClickListener
        ): CommonPromptDialog {
            val dialog = CommonPromptDialog(
                context,
                title,
                detail,
                sureBtnText,
                cancelBtnText,
                isShowClose,
                detailTextStyle,
                btnStyle,
                isShowNoPrompt,
                titleTextSize,
                descTextSize,
                noPromptText
            )
            dialog.setCancelable(cancelable)
            // On the platform Dialog, passing true here also turns cancelable on. With the
            // defaults (cancelable = false, canceledOnTouchOutside = true), the back key can
            // therefore cancel too.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setClickListener(callback)
            // Every cancel passes through here, whether from an outside touch or, when cancelable,
            // the back key. outSideCancelListener is reached only when canceledOnTouchOutside is
            // true; with false it is never called.
            dialog.setOnCancelListener { if (canceledOnTouchOutside) {
                    dialog.dismiss()
                    outSideCancelListener?.onCancel(it)
                }}
            return dialog
        }

        fun show(
            context: Context,
            title: String = "",
            detail: CharSequence = "",
            sureBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            cancelBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_cancel),
            isShowClose: Boolean = false,
            detailTextStyle: Int = Gravity.CENTER,
            btnStyle: Int = HORIZONTAL,
            isShowNoPrompt: Boolean = false,
            cancelable: Boolean = false,
            canceledOnTouchOutside: Boolean = true,
            outSideCancelListener: DialogInterface.OnCancelListener? = null,
            titleTextSize: Float? = null,
            descTextSize: Float? = null,
            noPromptText: String? = null,
            callback: OnClickListener
        ) {
            // Positional arguments must follow create's parameter order, where cancelable and
            // canceledOnTouchOutside come right after isShowNoPrompt.
            val dialog = create(context, title, detail, sureBtnText, cancelBtnText, isShowClose, detailTextStyle, btnStyle, isShowNoPrompt,
                cancelable, canceledOnTouchOutside, outSideCancelListener, titleTextSize, descTextSize, noPromptText, callback)
            dialog.show()
        }

        /** The form the login screens call; a Spannable description is clickable as in [create]. */
        fun show(
            activity: Activity,
            title: String = "",
            description: CharSequence = "",
            confirmTxt: String = StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            contentClickable: Boolean = description is Spannable,
            highlightColor: Int? = null,
            callback: OnClickListener
        ) {
            // Everything else takes create's defaults: default cancel text, HORIZONTAL buttons,
            // centred detail, no close area, and cancel on outside touch.
            val dialog = create(activity, title, description, confirmTxt, callback = callback)
            // Because binding is lazy, this inflates the views early. The colour survives because
            // onCreate attaches the same views and never sets highlightColor.
            highlightColor?.let { dialog.binding.detail.highlightColor = it }
            dialog.show()
            // This must come after show(), because onCreate runs during show() and sets
            // LinkMovementMethod for a Spannable detail. Setting it here overwrites that, so
            // contentClickable = false removes link taps even from a Spannable.
            dialog.binding.detail.movementMethod = if (contentClickable) LinkMovementMethod.getInstance() else null
        }

        /**
         * With an Activity argument this resolves to the Activity overload above. contentClickable
         * therefore defaults to description is Spannable, and no highlight colour is set.
         */
        fun show(
            activity: Activity,
            title: String = "",
            description: CharSequence = "",
            confirmTxt: String = StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            listener: OnClickListener
        ) = show(activity, title, description, confirmTxt, callback = listener)

        /** [show] with null for the default title and button texts. */
        @JvmName("showWithDefaults")
        fun show(
            context: Context, title: String?, detail: CharSequence, sureBtnText: String?, cancelBtnText: String?,
            isShowClose: Boolean, detailTextStyle: Int, btnStyle: Int, isShowNoPrompt: Boolean, cancelable: Boolean,
            canceledOnTouchOutside: Boolean, outSideCancelListener: DialogInterface.OnCancelListener?,
            titleTextSize: Float?, descTextSize: Float?, noPromptText: String?, callback: OnClickListener
        ) = show(
            context, title ?: "", detail,
            sureBtnText ?: StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            cancelBtnText ?: StringUtils.getString(R.string.common_prompt_dialog_btn_cancel),
            isShowClose, detailTextStyle, btnStyle, isShowNoPrompt, cancelable, canceledOnTouchOutside,
            outSideCancelListener, titleTextSize, descTextSize, noPromptText, callback
        )

        /** The form with the confirm action as a trailing lambda; the dialog closes first. */
        fun show(
            context: Context,
            title: String = "",
            detail: CharSequence = "",
            sureBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_sure),
            cancelBtnText: String = StringUtils.getString(R.string.common_prompt_dialog_btn_cancel),
            onConfirm: () -> Unit
        ) = show(context, title, detail, sureBtnText, cancelBtnText, callback = object : OnClickListener {
            // Only confirm is overridden; cancel and close keep the interface defaults, which just
            // dismiss.
            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                onConfirm()
            }
        })
    }


    /**
     * Replaces the listener passed to create; null turns every button click into a no-op.
     */
    fun setClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * No-prompt toggle state. It starts false for each dialog instance and is flipped by taps on
     * the noPrompt row.
     */
    private var isSelected = false

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Width fills the screen and height wraps for now; the pre-draw callback below replaces
        // the height with a computed value. A transparent background leaves only the layout's own
        // background visible, and windowAnimations = 0 removes the enter and exit animation.
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.attributes.windowAnimations = 0
        }
        // Runs once, just before the first draw, when views have been measured and laid out, so
        // their heights and line counts are real. The margin and visibility changes made further
        // down in onCreate happen before this, so they are already reflected.
        binding.rlContent.doOnPreDraw {
            val dialogHeight = contentHeight
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)

            // 标题多于一行时左对齐
            if ((binding.title.layout?.lineCount ?: 0) > 1) {
                binding.title.gravity = Gravity.LEFT
            }
            // 详情多于一行时左对齐
            if ((binding.detail.layout?.lineCount ?: 0) > 1) {
                binding.detail.gravity = Gravity.LEFT
            }

        }
        binding.title.text = mTitle
        binding.detail.text = mDetail
        // The caller's alignment (Gravity.CENTER by default) lasts only while the detail fits on
        // one line; see the pre-draw check.
        binding.detail.gravity = detailTextStyle
        // A null value keeps the layout's own label text; likewise, a null text size keeps the
        // layout's size.
        noPromptText?.let {
            binding.tvNoPrompt.text = it
        }
        titleTextSize?.let {
            binding.title.textSize = it
        }
        descTextSize?.let {
            binding.detail.textSize = it
        }

        // Spans such as ClickableSpan react to taps only under LinkMovementMethod; plain text
        // keeps the default movement method.
        if (mDetail is Spannable) {
            binding.detail.movementMethod = LinkMovementMethod.getInstance()
        }

        // Six branches cover close area shown or not, times which of title and detail are
        // non-empty. They are mutually exclusive; when both texts are empty none runs, and margins
        // and close views stay as inflated. setMargins changes the same LayoutParams objects that
        // contentHeight later reads. With the close area, the first visible text sits 32 dp from
        // the top and a detail under a title sits 12 dp below it.
        if (isShowClose && mTitle.isNotEmpty() && mDetail.isNotEmpty()) {
            (binding.title.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.title.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 32f).toInt(),
                (binding.title.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.title.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            // 重新设置布局参数以触发重新布局
            binding.title.layoutParams = binding.title.layoutParams
            (binding.detail.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.detail.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 12f).toInt(),
                (binding.detail.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.detail.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.detail.layoutParams = binding.detail.layoutParams
        }
        // A detail hidden before the first layout measures 0 in contentHeight, but its margins are
        // still added there.
        if (isShowClose && mTitle.isNotEmpty() && mDetail.isEmpty()) {
            binding.detail.setVisibleOrGone(false)
            (binding.title.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.title.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 32f).toInt(),
                (binding.title.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.title.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.title.layoutParams = binding.title.layoutParams
        }

        if (isShowClose && mTitle.isEmpty() && mDetail.isNotEmpty()) {
            binding.title.setVisibleOrGone(false)
            (binding.detail.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.detail.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 32f).toInt(),
                (binding.detail.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.detail.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.detail.layoutParams = binding.detail.layoutParams
        }

        // 非关闭样式
        if (!isShowClose && mTitle.isNotEmpty() && mDetail.isNotEmpty()) {
            // Without the close area, both the icon and its tap space are hidden, so
            // ivCloseSpace.height drops out of contentHeight. The title then starts 15 dp from the
            // top instead of 32 dp.
            binding.ivClose.setVisibleOrGone(false)
            binding.ivCloseSpace.setVisibleOrGone(false)
            (binding.title.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.title.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 15f).toInt(),
                (binding.title.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.title.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.title.layoutParams = binding.title.layoutParams
            (binding.detail.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.detail.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 12f).toInt(),
                (binding.detail.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.detail.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.detail.layoutParams = binding.detail.layoutParams
        }
        // A lone title or a lone detail gets 20 dp above it.
        if (!isShowClose && mTitle.isNotEmpty() && mDetail.isEmpty()) {
            binding.ivClose.setVisibleOrGone(false)
            binding.ivCloseSpace.setVisibleOrGone(false)
            binding.detail.setVisibleOrGone(false)
            (binding.title.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.title.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 20f).toInt(),
                (binding.title.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.title.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.title.layoutParams = binding.title.layoutParams
        }

        if (!isShowClose && mTitle.isEmpty() && mDetail.isNotEmpty()) {
            binding.ivClose.setVisibleOrGone(false)
            binding.ivCloseSpace.setVisibleOrGone(false)
            binding.title.setVisibleOrGone(false)
            (binding.detail.layoutParams as LinearLayout.LayoutParams).setMargins(
                (binding.detail.layoutParams as LinearLayout.LayoutParams).leftMargin,
                AutoSizeUtils.dp2px(context, 20f).toInt(),
                (binding.detail.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (binding.detail.layoutParams as LinearLayout.LayoutParams).bottomMargin
            )
            binding.detail.layoutParams = binding.detail.layoutParams
        }


        // This flag also decides whether noPrompt.height counts in contentHeight and whether
        // confirm reports the toggle.
        if (mIsShowNoPrompt) {
            binding.noPrompt.setVisibleOrGone(true)
        } else
            binding.noPrompt.setVisibleOrGone(false)
        // The close tap target is ivCloseSpace, not ivClose. It calls onClose, whose default
        // dismisses.
        binding.ivCloseSpace.setOnClickListener {
            onClickListener?.onClose(this)
        }
        // Flips isSelected and swaps the check image. Nothing reaches the listener until confirm
        // is pressed.
        binding.noPrompt.setOnClickListener {
            isSelected = !isSelected
            if (isSelected) {
                binding.cb.setImageResource(R.drawable.icon_blue_select)
            } else {
                binding.cb.setImageResource(R.drawable.unselect)
            }
        }

        //设置按钮文字和样式
        when (mBtnStyle) {
            HORIZONTAL -> {
                binding.btnLayoutH.root.visibility = View.VISIBLE
                btnSure = binding.btnLayoutH.sure
                btnCancel = binding.btnLayoutH.cancel
            }

            VERTICAL -> {
                binding.btnLayoutV.root.visibility = View.VISIBLE
                btnSure = binding.btnLayoutV.sure
                btnCancel = binding.btnLayoutV.cancel
            }

            // Reuses the vertical layout with cancel hidden. btnCancel is still assigned, so its
            // text and click listener land on a gone view. contentHeight counts one 56 dp row
            // here, against two for VERTICAL.
            SINGLE_SURE -> {
                binding.btnLayoutV.root.visibility = View.VISIBLE
                binding.btnLayoutV.cancel.visibility = View.GONE
                btnSure = binding.btnLayoutV.sure
                btnCancel = binding.btnLayoutV.cancel
            }

            HORIZONTAL_REVERSE_HIGHLIGHT -> {
                binding.btnLayoutHReverseHighlight.root.visibility = View.VISIBLE
                btnSure = binding.btnLayoutHReverseHighlight.sure
                btnCancel = binding.btnLayoutHReverseHighlight.cancel
            }
        }
        // Texts and listeners are set after the when so that they reach the buttons of the chosen
        // layout.
        btnSure?.text = mSureBtnText
        btnCancel?.text = mCancelBtnText

        // Cancel does not report the no-prompt toggle; only confirm does.
        btnCancel?.setOnClickListener {
            onClickListener?.onCancel(this)
        }

        btnSure?.setOnClickListener {
            // onSelected runs before onConfirm, so the listener sees the toggle before the default
            // onConfirm dismisses the dialog.
            if (mIsShowNoPrompt) {
                onClickListener?.onSelected(isSelected)
            }
            onClickListener?.onConfirm(this)
        }
    }



    /**
     * 根据内容动态计算高度
     */
    private val contentHeight: Int
        get() {
            // The sum includes the heights of title, detail, noPrompt and the close space, their
            // margins, rlContent's bottom padding, and a fixed button allowance. The value is only
            // meaningful after layout, which is why it is read in doOnPreDraw; before layout the
            // view heights are 0. Each "topMargin" value here holds top plus bottom margin.
            val topMarginTitle =
                (binding.title.layoutParams as LinearLayout.LayoutParams).topMargin + (binding.title.layoutParams as LinearLayout.LayoutParams).bottomMargin
            val topMarginDetail =
                (binding.detail.layoutParams as LinearLayout.LayoutParams).topMargin + (binding.detail.layoutParams as LinearLayout.LayoutParams).bottomMargin
            // Only the top margin of the noPrompt row is counted, and it is added even when the
            // row is hidden.
            val topMargeNoPrompt =
                (binding.noPrompt.layoutParams as LinearLayout.LayoutParams).topMargin
            // Buttons are not measured; each row counts as 56 dp, and VERTICAL counts as two rows.
            // At 3 px per dp, HORIZONTAL adds 168 px, VERTICAL adds 336 px, and an unknown style
            // adds 0.
            val marginButton = when (mBtnStyle) {
                SINGLE_SURE -> AutoSizeUtils.dp2px(context, 56f).toInt()
                HORIZONTAL -> AutoSizeUtils.dp2px(context, 56f).toInt()
                VERTICAL -> AutoSizeUtils.dp2px(context, 56f).toInt() * 2
                HORIZONTAL_REVERSE_HIGHLIGHT -> AutoSizeUtils.dp2px(context, 56f).toInt()
                else -> 0
            }
            // Example with the close area shown at 3 px per dp: title 60 px plus 96 px margin,
            // detail 120 plus 36, hidden noPrompt 0 with a 0 top margin, HORIZONTAL 168, padding
            // 30, close space 45. That gives 60+96+120+36+0+0+168+30+45 = 555 px.
            val height =
                binding.title.height + topMarginTitle + binding.detail.height + topMarginDetail + binding.noPrompt.height + topMargeNoPrompt + marginButton + binding.rlContent.paddingBottom + binding.ivCloseSpace.height
            return height
        }
}
