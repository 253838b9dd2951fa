/*
 * Bottom sheet with rename, delete and cancel actions for one folder, whose name it shows. Rename
 * and delete report the folder name given at construction to the optional listener, and only
 * cancel closes the sheet.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.view.View
import com.lornera.app.databinding.DialogDirectoryModifyBinding
import com.lornera.common.base.BaseBottomSheetDialogFragment

class DirectoryModifySheetDialogFragment(private val folderName: String, private val listener: OnClickListener? = null) :
    BaseBottomSheetDialogFragment() {
    /**
     * Lazy, so the binding is created on first use and shared by init and initRootView.
     */
    private val vb: DialogDirectoryModifyBinding by lazy { DialogDirectoryModifyBinding.inflate(layoutInflater) }

    private fun initView() {
        vb.folderName.setText(folderName)
        // Neither this nor the delete action dismisses the sheet; the listener decides what
        // follows.
        vb.clickModify.setOnClickListener {
            listener?.modifyName(folderName)
        }
        vb.clickDel.setOnClickListener {
            listener?.deleteFolder(folderName)
        }
        vb.clickCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun init() {
        initView()
    }

    override fun initRootView(): View {
        return vb.root
    }

    interface OnClickListener {
        fun modifyName(name: String)
        fun deleteFolder(name: String)
    }
}
