/*
 * Lets the user change the home's own tools through a CompileToolAdapter filled from
 * ToolViewModel.mToolArray, with each adapter callback written straight to MyToolsManager. The
 * first load passes true to getCompileData and each later reload passes false, and the adapter is
 * refilled from mToolArray after every load. The title back button and the system back both end in
 * restoreAndFinish, which writes mTempOptionalBeans back. Save instead posts
 * HomePageRefreshToolEvent and keeps what is stored.
 */
package com.lornera.app.views.home

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.HomePageRefreshToolEvent
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCompileToolBinding
import com.lornera.app.views.home.adapter.CompileToolAdapter
import com.lornera.app.views.home.adapter.OptionalToolAdapter
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.views.home.interfaces.ItemCompileToolOnItemClick
import com.lornera.app.views.home.tool.MyToolsManager
import com.lornera.app.views.home.vm.ToolViewModel
import com.lornera.common.base.BaseBindingActivity
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * Edits the home's own tools: the first row holds them (drag to reorder, tap to remove), the
 * category rows below add one. Each change is stored at once; save keeps them and refreshes the
 * home's tools, leaving any other way puts back the tools the page opened with.
 */
class CompileToolActivity : BaseBindingActivity<ActivityCompileToolBinding>() {

    private val mViewModel by viewModels<ToolViewModel>()

    private lateinit var mAdapter: CompileToolAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.titleBar.setCenterTitle(R.string.home_tool_title)
        vb.titleBar.setBackClick { restoreAndFinish() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = restoreAndFinish()
        })

        mAdapter = CompileToolAdapter(
            this, this, lifecycleScope, AutoSizeUtils.dp2px(this, 80f),
            object : ItemCompileToolOnItemClick {
                // A long press does nothing here.
                override fun onItemLongClick(clear: OptionalToolAdapter.ViewHolderOptional) {}

                override fun onItemMoveEnd(tempList: List<HomeBean.HomeChild>) {
                    // After a drag the whole reordered list is stored, with no reload.
                    MyToolsManager.putOptional(tempList)
                }

                override fun onAdd(name: String, maxPage: Int) {
                    // The list reloads only when putOptional returns true; otherwise the screen
                    // stays as it is.
                    if (MyToolsManager.putOptional(name)) refresh()
                }

                override fun onDelete(toolName: String, maxPage: Int) {
                    // The same rule holds for removal: there is no reload unless delOptional
                    // returns true.
                    if (MyToolsManager.delOptional(toolName)) refresh()
                }
            })
        vb.ry.layoutManager = LinearLayoutManager(this)
        vb.ry.adapter = mAdapter

        vb.save.setOnClickListener {
            EventBus.getDefault().post(HomePageRefreshToolEvent(null))
            finish()
        }

        // This must run before setList, which reads mToolArray as this load left it.
        mViewModel.getCompileData(true)
        mAdapter.setList(mViewModel.mToolArray)
    }

    private fun refresh() {
        mViewModel.getCompileData(false)
        mAdapter.setList(mViewModel.mToolArray)
    }

    private fun restoreAndFinish() {
        // Writes mTempOptionalBeans over whatever this page stored through add, delete or move.
        MyToolsManager.putOptional(mViewModel.mTempOptionalBeans)
        finish()
    }
}
