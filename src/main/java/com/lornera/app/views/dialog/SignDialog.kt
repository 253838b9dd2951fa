/*
 * Shows a sign-result dialog whose message has chosen ranges enlarged and recolored, with buttons
 * that depend on the state passed in. onCreate inflates the binding and stretches the window to
 * full width with a transparent background. It then builds a SpannableString from mText using each
 * HighLightWord range and shows either btn1 or btnClose with space. Every dismissal, including a
 * tap on the root view, goes through SignDialogManager.dismiss() rather than this dialog's own
 * dismiss().
 */
package com.lornera.app.views.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import com.lornera.app.R
import com.lornera.app.databinding.DialogSignBinding
import com.lornera.app.usercenter.bean.HighLightWord
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.manager.SignDialogManager
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * mState defaults to 0, which matches neither constant, so it takes the same non-success layout as
 * SIGN_REPEAT.
 */
class SignDialog(context: Context, val mState: Int=0,val mText: String, val mHighLightWordList: MutableList<HighLightWord>) : Dialog( context, R.style.dialog) {


    companion object {
        //签名成功
        const val SIGN_SUCCESS = 1
        //重复签名
        const val SIGN_REPEAT = 2
    }
    private val binding: DialogSignBinding by lazy { DialogSignBinding.inflate(layoutInflater) }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.apply {
            setLayout(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding.apply {
            // Each word covers start until start + offset, end exclusive, so start 3 and offset 4
            // style characters 3 to 6. A range past the end of mText makes setSpan throw. The
            // color must be hex digits without '#', since one is prepended before
            // Color.parseColor.
            SpannableString(mText).apply {
                mHighLightWordList.forEach {
                    setSpan(
                        AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 24f)),
                        it.start,
                        it.start + it.offset,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#${it.color}")),
                        it.start,
                        it.start + it.offset,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                }
            }.apply {
                tv1.text = this
            }
           // Only SIGN_SUCCESS shows btn1; any other state shows btnClose and the space.
           if(mState==SIGN_SUCCESS){
               btn1.setVisibleOrGone(true)
               btnClose.setVisibleOrGone(false)
               space.setVisibleOrGone(false)
           }else{
               btn1.setVisibleOrGone(false)
               btnClose.setVisibleOrGone(true)
               space.setVisibleOrGone(true)
           }
            btn1.setOnClickListener {
                SignDialogManager.dismiss()
            }
            btnClose.setOnClickListener {
                SignDialogManager.dismiss()
            }
            root.setOnClickListener {
                SignDialogManager.dismiss()
            }
        }
    }


}
