/*
 * Shows a bottom sheet with an optional title and a vertical list built from two string lists, and
 * reports the tapped row's position through Listener. The init override runs initView, which sets
 * up the title and divider visibility, the close button, the list adapter and, if a dialog exists,
 * a cancel listener. When the title equals the region-selection string, the close button logs a
 * "close" event and cancelling logs an "empty" event.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.app.Dialog
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogBottomSelectionBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.adapter.BottomSelectionAdapter
import com.lornera.common.base.BaseBottomSheetDialogFragment

class SelectionBottomSheetDialogFragment(
    private val title: String,
    list: List<String>,
    lr: List<String>,
    private var index: Int,
    private var selector: Boolean,
    private val listener: Listener? = null,
) : BaseBottomSheetDialogFragment() {
    private val vb by lazy { DialogBottomSelectionBinding.inflate(layoutInflater) }
    private var list: List<String> = ArrayList()
    private var listRight: List<String> = ArrayList()

    /**
     * Copies both lists with toMutableList, so the caller's lists can change afterwards without
     * changing what the adapter shows.
     */
    init {
        this.list = list.toMutableList()
        this.listRight = lr.toMutableList()
    }


    override fun initRootView(): View {
        return vb.root
    }

    fun initView() {
        if (TextUtils.isEmpty(title)) {
            vb.title.visibility = View.GONE
        } else {
            vb.title.visibility = View.VISIBLE
            vb.title.text = title
        }
        // The divider follows the same empty-title rule as the title; for example, a title of ""
        // hides both.
        if (title.length == 0) {
            vb.dotted.visibility = View.GONE
        } else {
            vb.dotted.visibility = View.VISIBLE
        }
        vb.crossV.setOnClickListener {
            // Compares against the localized string at runtime, so reporting happens only for the
            // region picker.
            if (title == (StringUtils.getString(R.string.bottom_selection_dialog_select_region))) {
                EventReportAllUtils.instance
                    .report(
                        EventReportAll(
                            operationName = "phone_area",
                            pageName = "login_phone",
                            eventName = "close",
                        )
                    )
            }
            dismiss()
        }
        val manager = LinearLayoutManager(context)
        vb.rv.layoutManager = manager
        // Tapping a row only forwards its position; it never dismisses the dialog, and with a null
        // listener nothing happens.
        val adapter =
            BottomSelectionAdapter(context, list, listRight, index, selector) { position ->
                listener?.doSelection(position)
            }
        vb.rv.adapter = adapter
        // The cancel listener is attached only when a dialog already exists. Android's dismiss()
        // does not fire it, so the close button and a cancel report different events.
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.setOnCancelListener { onCancel() }
        }
    }

    private fun onCancel() {
        if (title == (StringUtils.getString(R.string.bottom_selection_dialog_select_region))) {
            EventReportAllUtils.instance
                .report(
                    EventReportAll(
                        operationName = "phone_area",
                        pageName = "login_phone",
                        eventName = "empty",
                    )
                )
        }
    }

    override fun init() {
        initView()
    }

    /**
     * As a fun interface, callers can pass a lambda.
     */
    fun interface Listener {
        fun doSelection(position: Int)
    }
}
