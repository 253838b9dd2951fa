package com.lornera.app.views.recognition.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import app.event.PaySuccessEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    lateinit var mViewModel: DocumentDetailsViewModel

    /**
     * 页面来源标识，操作不一样的地方来源标识不一样
     */
    var mEntry: String? = ""

    var mDocId: Long = 0L
    var mDoc: OcrDocument? = null

    var mPageIdArray = arrayListOf<HandlePageId>()

    /**
     * RecType.word 文字识别
     * RecType.form 表格识别
     */
    var mType = RecType.WORD

    /**
     * 导出bean
     */
    private var mExportBean: ExportServiceBean? = null

    private var useLocalRec = false

    /**
     * 是否从详情页面操作进来的
     */
    var isDetail = false

    /**
     * 识别结果检测参数
     * @property recRes 识别结果
     * @property position 在不能识别的位置下标
     */
    data class CheckParam(val recRes: RecognizeResult, val position: Int)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.prompt.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the activity, so its state is shared with other screens of
        // the same activity.
        mViewModel = ViewModelProvider(requireActivity())[DocumentDetailsViewModel::class.java]
        EventBus.getDefault().register(this)

        arguments?.let {
            mDocId = it.getLong("docId")
            // From API 33 the typed overload is used; older releases fall back to the untyped
            // call. A missing list becomes an empty one, never null.
            mPageIdArray = (if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                it.getParcelableArrayList(
                    "PARAM_PAGEID_ARRAY",
                    HandlePageId::class.java
                )
            } else {
                it.getParcelableArrayList("PARAM_PAGEID_ARRAY")
            } ?: arrayListOf()) as ArrayList<HandlePageId>

            // This is read only when arguments exist; otherwise local recognition stays false.
            useLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean

            mEntry = it.getString("entry")
            mType = it.getInt("type")
            isDetail = it.getBoolean("PARAM_REC_EVENT_CODE")
        }

        showLoading(false)

        // 子线程获取文档，主线程初始化数据
        lifecycleScope.launch(Dispatchers.IO) {
            // The document query runs on IO. UI work is posted back to the main thread, and
            // loading is hidden on both the success and failure paths.
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc == null) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.display_recognition_fail))
                }
            } else {
                // initData receives hideLoading as its completion callback, so the loading view
                // stays up until data setup finishes.
                ThreadUtils.runOnUiThread { initData { hideLoading() } }
            }
        }
    }

    companion object {
        fun create(
            docId: Long, pageIdArray: ArrayList<HandlePageId>,
            entry: String? = "",
            type: Int,
            isDetail: Boolean
        ): RecognitionDisplayDelegate {
            // The keys here must match those read in onViewCreated.
            val arg = Bundle()
            arg.putLong("docId", docId)
            arg.putParcelableArrayList(
                "PARAM_PAGEID_ARRAY",
                pageIdArray
            )
            arg.putString("entry", entry)
            arg.putInt("type", type)
            arg.putBoolean("PARAM_REC_EVENT_CODE", isDetail)
            val delegate = RecognitionDisplayDelegate()
            delegate.arguments = arg
            return delegate
        }
    }

    override fun requestPermissionsFailure() {
        super.requestPermissionsFailure()

        binding.permissionPurpose.visibility = View.GONE
    }

    override fun requestPermissionsSucceed() {
        super.requestPermissionsSucceed()

        binding.permissionPurpose.visibility = View.GONE

        // Export runs only when a bean with at least one page exists; otherwise granting
        // permission just hides the purpose text.
        if (mExportBean != null && !mExportBean!!.getPages().isNullOrEmpty()) {
            // 单页不显示页数进度
            val total = if (mExportBean!!.getPages().size == 1) -1 else mExportBean!!.getPages().size
            showScaleLoading(
                false,
                getString(R.string.display_recognition_generation_file),
                "",
                total,
                1,
                1
            )
            // The callback is attached before the export starts so that no progress or result is
            // lost.
            mExportBean!!.setCallback(callback)
            lifecycleScope.launch(Dispatchers.IO) {
                // 写入外存卡内存
                DocExportService.export(mExportBean!!)
            }
        }
    }

}
