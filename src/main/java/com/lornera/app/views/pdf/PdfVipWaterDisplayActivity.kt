package com.lornera.app.views.pdf

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPdfVipWaterDisplayBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.DocAdDialog
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.DocAdDialogManager
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.pdf.adapter.PdfVipWaterDisplayAdapter
import com.lornera.app.views.pdf.bean.CompilePdfEntry
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.doc.entity.OcrDocument
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The PDF preview before an export: the document's pages as the PDF will show them, with the
 * app's watermark bar on every page while the user is not VIP. From here the user renames the
 * document, changes the PDF settings (password, page size, direction) and exports or shares it;
 * the watermark bar offers reward ads that lift it, or the VIP page. The result tells the caller whether it was exported or
 * renamed.
 */
class PdfVipWaterDisplayActivity : BaseBindingActivity<ActivityPdfVipWaterDisplayBinding>() {
    internal val mDocRepo: DBDocRepo get() = DBDocRepo
    private val mPageRepo: DBPageRepo get() = DBPageRepo
    private val mDocService: DBDocService get() = DBDocService

    internal var mData: ExportToPdfVipWater? = null
    internal var mDoc: OcrDocument? = null
    internal var mDocName: String = ""
    internal var mLastDocId: Long = -999L
    internal var mExportPage = false
    internal var mIsCard = false
    internal var mTraceless = false
    internal var mIsExport = false
    internal var mIsCardFolder = true
    internal var mIsReName = false
    internal var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    internal var mPurpose = 999

    /** True while the pages show without the watermark bar (a VIP user, or an ad reward earned for the document). */
    internal var mRemoveWaterMarker = false
    internal var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()
    internal var mCompilePdfEntryArray: ArrayList<CompilePdfEntry> = ArrayList()
    internal var mAdapter: PdfVipWaterDisplayAdapter? = null
    internal var mExportBean: ExportServiceBean? = null
    internal var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    internal val callback: ExportCallback by lazy { PdfVipWaterDisplayActivityCallback(this) }

    private val mPdfSettingLauncher = registerForActivityResult(PdfSettingActivityResultContract()) { result ->
        // Only a confirmed setting changes the document and the preview.
        if (result != null && result.result) {
            lifecycleScope.launch(Dispatchers.IO) { applyPdfSettingResult(result) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = PdfVipWaterDisplayActivityResultContract.Companion.Param.fromIntent(intent)
        mData = GsonUtils.fromJson(param.data, ExportToPdfVipWater::class.java)
        mExportPage = param.isExportPage
        mIsCard = param.isCard
        mTraceless = param.traceless
        mIsExport = param.isExport
        mIsCardFolder = param.isCardFolder
        mLayoutStyle = param.layoutStyle
        mPurpose = param.purpose
        mLastDocId = param.lastDocId
        mDocName = mData!!.docNameList.firstOrNull() ?: ""
        mRemoveWaterMarker = VipManager.isVip()
        initView()
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                incentiveAdStrategy = AdStrategyRepo.get(false)
                getData()
            }
            mAdapter?.setList(mCompilePdfEntryArray, mDoc?.pdfWaterMark)
            mDoc?.let { mAdapter?.setPdfSetting(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the VIP page: a user who became VIP sees the pages without the bar.
        refreshVip()
    }

    private fun initView() {
        vb.titleBar.setLeftTitle(mDocName)
        vb.titleBar.setBackClick { handleOnBack() }
        vb.titleBar.setLeftTitleClick {
            CommonEditDialogManager.builder(
                this,
                getString(R.string.bottom_view_rename),
                mDocName, "",
                getString(R.string.rename_fail_by_null),
                resources.getInteger(R.integer.limitDocName),
                RenameClickListener(this)
            )
        }
        vb.waterVipLy.setOnClickListener { adDialog() }
        mAdapter = PdfVipWaterDisplayAdapter(
            this, this, !mRemoveWaterMarker, lifecycleScope, mCompilePdfEntryArray,
            object : PdfVipWaterDisplayAdapter.IPdfVipWaterDisplayAdapter {
                override fun check() {
                    VipManager.openVipPage(this@PdfVipWaterDisplayActivity)
                }
            })
        vb.ry.layoutManager = LinearLayoutManager(this)
        vb.ry.adapter = mAdapter
        vb.ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Pages render only at rest; those bound while scrolling are drawn once it stops.
                mAdapter?.SCROLL_STATE = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE) mAdapter?.notifyDataSetChanged()
            }
        })
        vb.setting.setOnClickListener {
            val doc = mDoc ?: return@setOnClickListener
            mPdfSettingLauncher.launch(
                PdfSettingActivityResultContract.Companion.Param(
                    doc.pdfPassword, doc.pdfPageSizeType, doc.pdfDirectionType
                )
            )
        }
        vb.share.setOnClickListener {
            lifecycleScope.launch { reportSharePdfPreview(this@PdfVipWaterDisplayActivity) }
            showExportToDialog()
        }
        refreshVip()
    }

    private fun refreshVip() {
        // An ad reward earned for the document lifts the watermark while its exports last.
        val entry = DocAdCache.getDocAdEntry(mLastDocId)
        mRemoveWaterMarker = VipManager.isVip() || (entry != null && entry.adReward && entry.exportCount > 0)
        mAdapter?.setShow(!mRemoveWaterMarker)
        vb.waterVipLy.visibility = if (mRemoveWaterMarker) View.GONE else View.VISIBLE
    }

    /** The watermark bar: reward ads remove the watermark, or the dialog's VIP entry opens the VIP page. */
    private fun adDialog() {
        val doc = mDoc ?: return
        DocAdDialogManager.builder(this, this, lifecycleScope, doc.id, mLastDocId, mCompilePdfEntryArray.size,
            object : DocAdDialog.IDocAdDialog {
                override fun createAd() = showLoading(false)
                override fun createAdOver() = hideLoading()
                override fun removeWaterMarker(isFinish: Boolean) {
                    if (isFinish) refreshVip()
                }
            })
    }

    /** The export sheet for the document as previewed here (with this page's settings). */
    private fun showExportToDialog() {
        val data = mData ?: return
        mExportToBottomSheet?.dismiss()
        val sheet = ExportToBottomSheetDialogFragment()
        sheet.setData(
            ExportToData(
                data.type, data.docIdList, data.docNameList, data.pageIdArray, data.autoSplit,
                data.isOcr, data.wordFilter, data.picNum, data.shareType, mRemoveWaterMarker,
                VipManager.getFunctionInfo(data.functionName), data.exportPurposeList
            )
        )
        sheet.setCallback(PdfVipWaterExportCallback(this, sheet))
        mExportToBottomSheet = sheet
        sheet.show(supportFragmentManager, null)
    }

    /**
     * The document and its pages (those picked, or all of them), each page with the document's
     * PDF settings, watermark and cross-page seal.
     */
    internal suspend fun getData() {
        val data = mData ?: return
        mDoc = mDocRepo.getDocument(data.docIdList.firstOrNull() ?: return)
        val doc = mDoc ?: return
        val pages = if (data.pageIdArray.isEmpty()) {
            mPageRepo.getPagesByDocId(doc.id)
        } else {
            data.pageIdArray.mapNotNull { mPageRepo.getPageById(it.pageId) }
        }
        mCompilePdfEntryArray = ArrayList(pages.map { page ->
            CompilePdfEntry(
                page, doc.pdfPageSizeType, doc.pdfDirectionType, doc.pdfWaterMark,
                doc.crossPageSealPack, "", 0, 0
            )
        })
    }

    /** Renames the document when no other document of its folder has the name. */
    internal suspend fun onUpdateDocName(name: String) {
        val doc = mDoc ?: return
        val exists = withContext(Dispatchers.IO) {
            if (!mIsCard) {
                mDocService.existsNameInDirExcluding(doc.parentId, name, doc.id, mLastDocId)
            } else {
                mDocService.existsDocWithName(doc.parentId, name, doc.id)
            }
        }
        if (exists) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_fail))
            return
        }
        mDocName = name
        withContext(Dispatchers.IO) { updateDocNameInDb() }
        mIsReName = true
        vb.titleBar.setLeftTitle(name)
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_vip_water_rename_success))
        CommonEditDialogManager.dismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    internal suspend fun updateDoc(name: String) {
        updateDocLeg(name)
    }

    /** Local and album exports write files: they run once storage access is granted. */
    internal fun requestPermission() {
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ).title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { granted, _ ->
                val bean = mExportBean
                if (granted && bean != null && bean.handles.isNotEmpty()) {
                    showScaleLoading(
                        false, getString(R.string.pdf_vip_water_generation_file), "",
                        if (bean.handles.size == 1) -1 else bean.handles.size, 1, 1
                    )
                    lifecycleScope.launch(Dispatchers.Main) { exportDocument(bean) }
                }
            }
    }

    override fun handleOnBack() {
        setResult(
            Activity.RESULT_OK,
            PdfVipWaterDisplayActivityResultContract.Companion.Result(mIsExport, mIsReName).toIntent()
        )
        finish()
    }
}
