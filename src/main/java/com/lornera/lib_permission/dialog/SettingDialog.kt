/*
 * Shows a dialog anchored to the bottom of the screen that lists the requested permissions as text
 * rows. onCreate inflates the binding, sets it as content, blocks cancelling by outside touches,
 * fills the list and then configures the window. The camera permission maps to a camera label,
 * while both storage permissions share one storage label.
 */
package com.lornera.lib_permission.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.lornera.lib_permission.R
import com.lornera.lib_permission.databinding.DialogSettingBinding
import com.lornera.lib_permission.databinding.PermissionLayoutBinding

/**
 * Because permissions is a Set, an identical permission string is looped over only once, before
 * any check on label text.
 */
class SettingDialog(context: Context,val permissions:Set<String>) : Dialog(context) {
    lateinit var binding: DialogSettingBinding

    private fun initPermissionLayout() {
        // One row is inflated per permission and added once per distinct text;
        // other permissions leave the layout's default text.
        val shown = mutableSetOf<String>()
        for(permission in permissions){
            var permission_layout = PermissionLayoutBinding.inflate(layoutInflater, binding.llPermissionList, false)
            when (permission) {
                Manifest.permission.CAMERA -> {
                    permission_layout.tvPermission.text = StringUtils.getString(R.string.dialog_permission_camera)
                }
                // Example: READ_EXTERNAL_STORAGE and then WRITE_EXTERNAL_STORAGE both get the
                // storage text, so the second row's shown.add returns false and that row is never
                // attached.
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    permission_layout.tvPermission.text = StringUtils.getString(R.string.dialog_permission_storage)
                }
            }
            if (shown.add(permission_layout.tvPermission.text.toString())) {
                binding.llPermissionList.addView(permission_layout.root)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be inflated here before initPermissionLayout reads
        // binding.llPermissionList.
        binding = DialogSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if the dialog has no window; setupWindow sets this same gravity again with
        // safe calls.
        window!!.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(false)
        initPermissionLayout()
        setupWindow()



    }


    // 暂不处理
    fun setTitle(title: String) {}

    // 暂不处理
    fun setDetail(detail: String) {}


    /**
     * Runs last in onCreate, after the content view and permission rows exist, and sets gravity,
     * animation style and full-width layout.
     */
    private fun setupWindow() {
        //这个Window在DecorView中的位置，位于底部
        window?.setGravity(Gravity.BOTTOM)
        //这个方法作用是加动画
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        //宽度填充父布局，高度自适应
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
