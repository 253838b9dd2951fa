/*
 * Dialog fragment that inflates a list with a cancel button below it, where callers supply the
 * list contents through setAdapter and both back press and cancel close the dialog.
 */
package com.lornera.app.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.common.base.BaseDialogFragment

class FeedbackTypeDialog : BaseDialogFragment() {

    private var mList: RecyclerView? = null

    override fun onBackPress() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The changed attributes are assigned back to the window so that the 0.35 dim takes
        // effect.
        dialog?.window?.attributes?.apply {
            dimAmount = 0.35f
            dialog?.window?.attributes = this
        }
        val view = inflater.inflate(R.layout.dialog_bottom_list, container, false)

        val mList = view.findViewById<RecyclerView>(R.id.bottom_list)
        val mCancel = view.findViewById<TextView>(R.id.btn_cancel)

        mList.layoutManager = LinearLayoutManager(view.context)

        this.mList = mList

        mCancel.setOnClickListener { dismiss() }
        return view
    }

    /**
     * The list is only stored in onCreateView, so an adapter passed before the view exists is
     * dropped by the safe call.
     */
    fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        mList?.adapter = adapter
    }

}
