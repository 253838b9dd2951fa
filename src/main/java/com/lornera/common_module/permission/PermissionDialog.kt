/*
 * A dialog anchored to the bottom of the screen and stretched to full width. It shows a
 * caller-supplied title and explanation for one permission. It hands its cancel and confirm views
 * to BasePermissionDialog, which also receives the permission string and the dialog style.
 */
package com.lornera.common_module.permission

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lornera.common_module.R
import com.lornera.common_module.databinding.DialogPermissionTipBinding
import com.lornera.lib_permission.dialog.BasePermissionDialog

class PermissionDialog(
    context: Context,
    val title: String,
    val detail: String,
    val permission: String,
) : BasePermissionDialog(context, permission, R.style.dialog) {

    private lateinit var binding: DialogPermissionTipBinding

    private fun initView() {
        binding.title.text = title
        binding.detail.text = detail
    }

    /**
     * Both button getters read the lateinit binding, so they throw until onCreate has inflated it.
     */
    override val negativeButton: View? get() = binding.btnCancel


    override val positiveButton: View get() = binding.btnComplete

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPermissionTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window gravity and size are set after setContentView, and a tap outside the dialog
        // does not dismiss it.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)
        initView()
    }
}
