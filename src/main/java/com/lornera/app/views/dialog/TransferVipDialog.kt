/*
 * Lets the user pick one account from a list and reports the chosen position on confirm. The
 * adapter is built lazily over accounts, and its selection callback stores the position in
 * mCurrentPosition. The confirm button hands that position to clickListener without dismissing the
 * dialog.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.R
import com.lornera.app.databinding.DialogTransferVipBinding
import com.lornera.app.views.dialog.adapter.SingleChoiceTextAdapter
import com.lornera.app.views.dialog.bean.SelectedText
import com.lornera.common.base.BaseDialog

/**
 * Description: 转让会员
 */
class TransferVipDialog(
    context: Context,
    private val title: String,
    private val subTitle: String,
    private val accounts: MutableList<SelectedText>,
    private val clickListener: OnClickListener? = null
) :
    BaseDialog<DialogTransferVipBinding>(context, R.style.dialog) {

    private val mAdapter: SingleChoiceTextAdapter by lazy { SingleChoiceTextAdapter(accounts) }
    /**
     * Starts at 0, so confirming before any selection reports the first account.
     */
    private var mCurrentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        vb.tvTitle.text = title
        vb.tvMsg.text = subTitle
        vb.rv.layoutManager = LinearLayoutManager(context)
        vb.rv.adapter = mAdapter
        mAdapter.setOnItemSelectedListener(object : SingleChoiceTextAdapter.OnItemSelectedListener {
            override fun onSelected(position: Int, item: SelectedText) {
                mCurrentPosition = position
            }
        })
        // With no listener set, tapping confirm does nothing.
        vb.sure.setOnClickListener { clickListener?.doConfirm(mCurrentPosition) }
    }

    interface OnClickListener {
        fun doConfirm(position: Int)
    }
}
