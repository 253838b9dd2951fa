/*
 * Shows a loading dialog that cannot be dismissed by touch or back press, in one of two layouts: a
 * rotating image for BUFFERED, or a GIF ring with optional caption, progress text and cancel
 * button for every other type. All display values come in through the constructor, are copied into
 * fields in init, and are read by onCreate to size the ring body and fill the text views. setPro
 * and setCurrent later replace the progress or page text by first hiding the caption views and
 * then showing again only the parts the type needs. addCancel and removeCancel rebuild the cancel
 * button, and dismiss stops the buffered animation before closing.
 */
package com.lornera.common.loading

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lornera.common.R
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseDialog
import com.lornera.common.databinding.DialogOverallLoadingBinding
import com.lornera.common.loading.enumeration.OverallLoadingType
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.AutoSizeUtils.dp2px

/**
 * 全局 Loading（普通、百分比、倍数）
 *
 * @property mLoadingType 当前 loading 的类型
 * @property mPro 百分比（进度）
 * @property mCurrentGroup 当前组次
 * @property mTotalGroup 总组数
 */
class OverallLoading(context: Context, themeResId: Int, loadingType: OverallLoadingType, description: String, cancel: String, pro: Int, currentGroup: Int, totalGroup: Int, currentPageCount: Int, totalPageCount: Int, listener: OnCancelListener?) : BaseDialog<DialogOverallLoadingBinding>(context, themeResId) {
    private var mLoadingType: OverallLoadingType = OverallLoadingType.NONE
    private var mDescription: String = ""
    private var mPro = 0
    private var mCurrentGroup = 0
    private var mTotalGroup = 0
    private var mCurrentPageCount: Int = 1
    private var mTotalPageCount: Int = 1
    private var mCancel = StringUtils.getString(R.string.base_loading_cancel)
    private var mOnCancelListener: OnCancelListener? = null

    /**
     * Runs after the field initializers above, so each default, including the cancel text read
     * from resources, is replaced by the constructor argument.
     */
    init {
        mLoadingType = loadingType
        mDescription = description
        mCancel = cancel
        mPro = pro
        mCurrentGroup = currentGroup
        mTotalGroup = totalGroup
        mCurrentPageCount = currentPageCount
        mTotalPageCount = totalPageCount
        mOnCancelListener = listener
    }

    /**
     * Loaded on first use, which only the BUFFERED path of onCreate reaches; dismiss clears it
     * from the image only in that mode.
     */
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(this.context, R.anim.loadanimation)
    }

    /**
     * Loading 布局
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 触摸屏幕或按物理返回键，Dialog 不消失
        setCancelable(false)
        // 触摸屏幕，Dialog 不消失
        setCanceledOnTouchOutside(false)

        vb.run {
            if (mLoadingType == OverallLoadingType.BUFFERED) {
                //  缓冲加载
                animation.interpolator = LinearInterpolator()

                bufferedLy.visibility = View.VISIBLE
                conventionLy.visibility = View.GONE

                // The linear interpolator is set before starting, so the loaded animation runs at
                // an even rate; on this path onCreate does not call cancelView, so no cancel
                // button is set up here.
                bufferedImg.startAnimation(animation)

            } else {
                // 常规加载，圆环型 + 文字

                bufferedLy.visibility = View.GONE
                conventionLy.visibility = View.VISIBLE
                // Caption views start hidden; the type switch further down shows only the parts
                // that its mode uses.
                descriptionGone()

                (conventionBody.layoutParams as RelativeLayout.LayoutParams).run {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                    // The ring body defaults to 108dp square and grows to 114dp wide, and also to
                    // 128dp tall when a second text line is expected, according to the type rules
                    // below.
                    width = dp2px(AppConfigs.applicationContext2, 108f)
                    height = dp2px(AppConfigs.applicationContext2, 108f)
                    when (mLoadingType) {
                        // 圆环 + 不带百分比的文字
                        OverallLoadingType.NONE -> {
                            if (mDescription.isNotEmpty()) {
                                width = dp2px(AppConfigs.applicationContext2, 114f)
                            }
                        }
                        // 圆环 + 进度
                        OverallLoadingType.PERCENTAGE -> {
                            // A group count other than 1 adds the "current/total：" caption line,
                            // hence the taller body; this size is set only in onCreate, so a later
                            // setPro that changes the group count does not resize it.
                            if (mTotalGroup != 1){
                                width = dp2px(AppConfigs.applicationContext2, 114f)
                                height = dp2px(AppConfigs.applicationContext2, 128f)
                            }
                        }
                        // 圆环 + 组/页
                        OverallLoadingType.SCALE -> {
                            // A current group of -1 means no group caption is shown, so the body
                            // keeps the 108dp square size.
                            if (mCurrentGroup != -1){
                                width = dp2px(AppConfigs.applicationContext2, 114f)
                                height = dp2px(AppConfigs.applicationContext2, 128f)
                            }
                        }
                        else -> {

                        }
                    }
                    // Reassigning layoutParams makes the view apply the edited rules and sizes.
                    conventionBody.layoutParams = this
                }

                cancelView()

                conventionImg.visibility = View.VISIBLE
                // The GIF bypasses both memory and disk caching and is decoded at 47dp square.
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.loadinggif)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(AutoSizeUtils.dp2px(context, 47.0F),AutoSizeUtils.dp2px(context, 47.0F))
                        .into(conventionImg)

                when (mLoadingType) {
                    // 圆环 + 不带百分比的文字
                    OverallLoadingType.NONE -> {
                        if (mDescription.isNotEmpty()) {
                            setDescription(mDescription)
                        }
                    }
                    // 圆环 + 进度
                    OverallLoadingType.PERCENTAGE -> {
                        descriptionLy.visibility = View.VISIBLE
                        if (mTotalGroup != 1) {
                            // Example: description "Batch ", group 2 of 5 and pro 40 give the
                            // caption "Batch 2/5：" above a bold black "40" followed by "%"; with a
                            // single group only "40%" appears.
                            setDescription("$mDescription$mCurrentGroup/$mTotalGroup：")
                        }
                        setLeftDescription(
                                "$mPro",
                                ColorUtils.getColor(R.color.black),
                                true
                        )
                        setRightDescription("%")
                    }
                    // 圆环 + 组/页
                    OverallLoadingType.SCALE -> {
                        // Example: group 3 with page 4 of 10 gives the caption "<description>3："
                        // and a normal-weight "4/10"; group -1 drops the caption and shows "4" in
                        // bold with the color_3F66F2 colour, followed by "/10".
                        if (mCurrentGroup != -1) {
                            setDescription("$mDescription$mCurrentGroup：")
                            setLeftDescription(
                                    "${mCurrentPageCount}",
                                    ColorUtils.getColor(R.color.color_333),
                                    false
                            )
                        } else {
                            setLeftDescription(
                                    "${mCurrentPageCount}",
                                    ColorUtils.getColor(R.color.color_3F66F2),
                                    true
                            )
                        }
                        setRightDescription("/${mTotalPageCount}")
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * 描述文字
     */
    private fun setDescription(desc: String) {
        vb.run {
            description.visibility = View.VISIBLE
            description.text = desc
        }
    }

    /**
     * 描述文字左半边部分
     */
    private fun setLeftDescription(desc: String, color: Int, isBold: Boolean) {
        vb.run {
            // Showing the container here lets callers reveal the progress line again after
            // descriptionGone has hidden it.
            descriptionLy.visibility = View.VISIBLE
            descriptionBlue.visibility = View.VISIBLE
            descriptionBlue.setTextColor(color)
            descriptionBlue.text = desc
            // Bold is applied or cleared on every call, so an earlier style is not kept.
            if (isBold){
                descriptionBlue.setTypeface(null, Typeface.BOLD)
            } else {
                descriptionBlue.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * 描述文字右半边部分
     */
    private fun setRightDescription(desc: String) {
        vb.run {
            descriptionLy.visibility = View.VISIBLE
            descriptionBlack.visibility = View.VISIBLE
            descriptionBlack.text = desc
        }
    }

    /**
     * 隐藏描述文字
     */
    private fun descriptionGone(){
        vb.run {
            // Only the caption and the container are hidden; the left and right text views keep
            // their last visibility and text, and reappear as soon as descriptionLy is shown
            // again.
            description.visibility = View.GONE
            descriptionLy.visibility = View.GONE
        }
    }

    /**
     * 取消显示 view
     */
    private fun cancelView() {
        // 取消对话框
        when (mOnCancelListener) {
            // The cancel view is hidden, so after removeCancel it is no longer shown.
            null -> {
                //  loading 没有取消事件
                vb.conventionCancel.visibility = View.GONE
            }
            else -> {
                // 有取消事件
                (vb.conventionCancel.layoutParams as RelativeLayout.LayoutParams).run {
                    // Places the button 25dp below conventionBody, centered horizontally.
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    topMargin = dp2px(AppConfigs.applicationContext2, 25f)
                    addRule(RelativeLayout.BELOW, R.id.conventionBody)
                    vb.conventionCancel.layoutParams = this
                }
                vb.conventionCancel.setVisibility(View.VISIBLE)
                vb.conventionCancel.setText(mCancel)
            }
        }
        // The click handler is set in both cases; it calls the listener, if there is one, and then
        // always dismisses the dialog.
        vb.conventionCancel.setOnClickListener {
            mOnCancelListener?.onCancel()
            dismiss()
        }
    }

    /**
     * 添加取消事件
     */
    fun addCancel(listener: OnCancelListener) {
        mOnCancelListener = listener
        // Rebuilds the cancel button through the same path as onCreate, so it shows mCancel below
        // the ring.
        cancelView()
    }

    /**
     * 移除取消事件
     */
    fun removeCancel() {
        mOnCancelListener = null
        cancelView()
    }

    /**
     * 设置百分比样式 loading 的百分比
     *
     * @param currentGroup 当前处于 totalGroup 中的第几组
     * @param totalGroup 共 totalGroup 组
     * @param pro 0~100
     */
    fun setPro(pro: Int, currentGroup: Int, totalGroup: Int) {
        // The group values are stored, but pro is not written to mPro; only the text on screen
        // changes.
        mCurrentGroup = currentGroup
        mTotalGroup = totalGroup
        when (mLoadingType) {
            OverallLoadingType.PERCENTAGE -> {
                // Clearing first ensures that a group caption from an earlier call does not remain
                // once mTotalGroup is 1.
                descriptionGone()

                vb.descriptionLy.visibility = View.VISIBLE
                if (mTotalGroup != 1) {
                    setDescription(mDescription + "$mCurrentGroup/$mTotalGroup" + "：")
                }
                setLeftDescription(
                        "$pro",
                        ColorUtils.getColor(R.color.black),
                        true
                )
                setRightDescription("%")
            }
            else -> {
                // For any other type the progress values are not shown, and the view falls back to
                // the plain description.
                descriptionGone()
                setDescription(mDescription)
            }
        }
    }

    /**
     * Updates the group and page text of a SCALE loading; like setPro, it rewrites text only and
     * leaves the ring body size from onCreate unchanged.
     */
    fun setCurrent(currentGroup: Int, currentPageCount: Int, totalPageCount: Int){
        mCurrentGroup = currentGroup
        mCurrentPageCount = currentPageCount
        mTotalPageCount = totalPageCount
        when (mLoadingType) {

            OverallLoadingType.SCALE -> {
                descriptionGone()
                if (mCurrentGroup != -1) {
                setDescription("$mDescription$mCurrentGroup：")
                setLeftDescription(
                        "${mCurrentPageCount}",
                        ColorUtils.getColor(R.color.color_333),
                        false
                )
            } else {
                setLeftDescription(
                        "${mCurrentPageCount}",
                        ColorUtils.getColor(R.color.color_3F66F2),
                        true
                )
            }
                setRightDescription("/${mTotalPageCount}")
            }
            else -> {
                descriptionGone()
                setDescription(mDescription)
            }
        }
    }

    /**
     * 百分比取消事件
     */
    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * 获取 loading 类型
     */
    fun getLoadingType(): OverallLoadingType {
        return mLoadingType
    }

    override fun dismiss() {
        // Only BUFFERED mode starts an animation, so only in that mode is it cleared before the
        // dialog closes.
        if (mLoadingType == OverallLoadingType.BUFFERED) {
            vb.bufferedImg.clearAnimation()
        }
        super.dismiss()
    }
}
