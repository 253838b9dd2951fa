/*
 * Shows every page of one document as a vertical image list. onCreate reads the document id from
 * the intent, then loads the pages and their final image paths in an IO coroutine. When that
 * coroutine finishes, the completion handler goes back through onMainLooper and either fills the
 * list or shows a failure toast and closes.
 */
package com.lornera.app.views.document

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocSimplePreviewBinding
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.document.adapter.DocSimplePreviewAdapter
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import app.ext.setOnSingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 单文档预览
 */
class DocSimplePreviewActivity : BaseBindingActivity<ActivityDocSimplePreviewBinding>() {

    private val mPageRepo get() = DBPageRepo

    /**
     * Enabled from the start, so both the on-screen back button and the system back dispatcher
     * finish the activity.
     */
    private val mBackHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    companion object {
        /**
         * Default for a missing docId extra, so getting this value back means the intent carried
         * no document.
         */
        const val INVALID_DOC_ID = -1L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 状态栏高度
        vb.titleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = BarUtils.getStatusBarHeight()
        }

        // 点击返回
        vb.btnBack.setOnSingleClick {
            mBackHandler.handleOnBackPressed()
        }
        onBackPressedDispatcher.addCallback(mBackHandler)

        //  获取数据
        val docId = intent.getLongExtra("docId", INVALID_DOC_ID)
        if (docId == INVALID_DOC_ID) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
            finish()
            return
        }

        // Set only when every page produced a path, so an empty document, a missing path or a
        // cancelled job all end as failure.
        var loadingSuccess = false
        val imagePathList = arrayListOf<String>()
        showLoading(false)
        // 协程
        // Cancelled with the activity through lifecycleScope.
        val job = lifecycleScope.launch(Dispatchers.IO) {
            val pageList = mPageRepo.fetchPagesByDocId(docId)
            if (pageList.isEmpty()) return@launch
            for (item in pageList) {
                // 获取最终图片
                val path = FinalImageService.getFinalImagePathAsync(item) ?: return@launch
                imagePathList.add(path)
            }
            // 成功
            loadingSuccess = true
        }
        // Runs however the job ends, including cancellation or an exception, so the work goes
        // through onMainLooper and is guarded by isDestroyed before any view is touched.
        job.invokeOnCompletion { throwable ->
            onMainLooper {
                if (isDestroyed) return@onMainLooper
                // 隐藏加载
                hideLoading()
                // 失败
                if (!loadingSuccess) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                    return@onMainLooper
                }
                // 成功
                val adapter = DocSimplePreviewAdapter(imagePathList)

                vb.recyclerView.setEnableScale(true)
                vb.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
                vb.recyclerView.adapter = adapter
            }
        }

    }
}
