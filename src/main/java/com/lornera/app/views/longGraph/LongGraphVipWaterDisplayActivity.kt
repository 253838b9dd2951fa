/*
 * Previews a document's pages one under another as the long image, with a watermark bar that
 * follows the user's VIP state, and lets the user rename, export or share. onCreate copies the
 * launch contract's Param into the fields, builds the view, then loads the ad strategy and the
 * data on the IO dispatcher. The list is handed to the adapter back on the main thread.
 * mRemoveWaterMarker is read from VipManager at start and again on each resume, and it drives both
 * the adapter's bar and waterVipLy. handleOnBack returns mIsExport and mIsReName to the caller.
 */
package com.lornera.app.views.longGraph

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
import com.lornera.app.databinding.ActivityLongGraphWipWaterDisplayBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.longGraph.adapter.LongGraphVipWaterDisplayAdapter
import com.lornera.app.views.longGraph.bean.LongGraphEntry
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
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
 * The long-image preview before an export: the document's pages one under another as the long
 * image will show them, with the app's watermark bar under the last page while the user is not
 * VIP. From here the user renames the document and exports or shares it; the VIP bar leads to the
 * VIP page. Opened from the export page, "save" completes the export flow. The result tells the
 * caller whether it was exported or renamed.
 */
class LongGraphVipWaterDisplayActivity : BaseBindingActivity<ActivityLongGraphWipWaterDisplayBinding>() {
    internal val mDocRepo: DBDocRepo get() = DBDocRepo
    private val mPageRepo: DBPageRepo get() = DBPageRepo
    private val mDocService: DBDocService get() = DBDocService

    internal var mData: ExportToPdfVipWater? = null
    internal var mDoc: OcrDocument? = null
    internal var mDocName: String = ""
    /**
     * The default is replaced from the launch parameter in onCreate. For non-card documents it is
     * passed to the rename check alongside the document's own id.
     */
    internal var mLastDocId: Long = -999L
    internal var mExportPage = false
    internal var mIsCard = false
    internal var mTraceless = false
    /**
     * Copied from the launch parameter and handed back unchanged in the result by handleOnBack.
     */
    internal var mIsExport = false
    internal var mIsCardFolder = true
    /**
     * Set only after a rename has passed the name check and been written; handleOnBack returns it.
     */
    internal var mIsReName = false
    internal var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    /**
     * The default is always overwritten from the launch parameter in onCreate.
     */
    internal var mPurpose = 999

    /** True while the pages show without the watermark bar (a VIP user). */
    internal var mRemoveWaterMarker = false
    internal var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()
    internal var mEntryArray: ArrayList<LongGraphEntry> = ArrayList()
    internal var mAdapter: LongGraphVipWaterDisplayAdapter? = null
    internal var mExportBean: ExportServiceBean? = null
    internal var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    /**
     * The lazy delegate builds the WaterDisplayExportCallback on first access, not when the
     * activity is created.
     */
    internal val callback: ExportCallback by lazy { WaterDisplayExportCallback(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = LongGraphVipWaterDisplayActivityResultContract.Companion.Param.fromIntent(intent)
        mData = GsonUtils.fromJson(param.data, ExportToPdfVipWater::class.java)
        mExportPage = param.isExportPage
        mIsCard = param.isCard
        mTraceless = param.traceless
        mIsExport = param.isExport
        mIsCardFolder = param.isCardFolder
        mLayoutStyle = param.layoutStyle
        mPurpose = param.purpose
        mLastDocId = param.lastDocId
        // The !! throws a NullPointerException when fromJson yields null. An empty docNameList
        // gives an empty title.
        mDocName = mData!!.docNameList.firstOrNull() ?: ""
        // This is read before initView, so the adapter is built with the matching bar state.
        mRemoveWaterMarker = VipManager.isVip()
        initView()
        lifecycleScope.launch(Dispatchers.Main) {
            // The ad strategy fetch and refreshData both run off the main thread. setList runs on
            // Main only after they return, so the adapter receives the list once it is filled.
            withContext(Dispatchers.IO) {
                incentiveAdStrategy = AdStrategyRepo.get(false)
                refreshData()
            }
            mAdapter?.setList(mEntryArray)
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
        vb.waterVipLy.setOnClickListener { VipManager.openVipPage(this) }
        mAdapter = LongGraphVipWaterDisplayAdapter(
            this, this, !mRemoveWaterMarker, lifecycleScope, mEntryArray,
            object : LongGraphVipWaterDisplayAdapter.ILongGraphVipWaterDisplayAdapter {
                override fun check() {
                    VipManager.openVipPage(this@LongGraphVipWaterDisplayActivity)
                }
            })
        vb.ry.layoutManager = LinearLayoutManager(this)
        vb.ry.adapter = mAdapter
        vb.ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Pages render only at rest; those bound while scrolling are drawn once it stops.
                mAdapter?.setSCROLL_STATE(newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) mAdapter?.notifyDataSetChanged()
            }
        })
        vb.save.setOnClickListener {
            // From the export page, save runs notInitFromDBFinishEnd on the main thread. Otherwise
            // it only leaves with the result, the same as back.
            if (mExportPage) {
                lifecycleScope.launch(Dispatchers.Main) { notInitFromDBFinishEnd() }
            } else {
                handleOnBack()
            }
        }
        vb.share.setOnClickListener {
            reportPreviewEvent(this)
            showExportToDialog()
        }
        // mAdapter exists by this point, so setShow takes effect here. onResume later repeats the
        // same check.
        refreshVip()
    }

    private fun refreshVip() {
        // Runs at the end of initView and on every onResume, so a change in VIP state updates both
        // the adapter bar and waterVipLy.
        mRemoveWaterMarker = VipManager.isVip()
        mAdapter?.setShow(!mRemoveWaterMarker)
        vb.waterVipLy.visibility = if (mRemoveWaterMarker) View.GONE else View.VISIBLE
    }

    /** The export sheet for the document as previewed here. */
    private fun showExportToDialog() {
        // Without launch data no sheet opens.
        val data = mData ?: return
        // Any sheet still showing is dismissed first, so only one is open. The new sheet gets
        // mRemoveWaterMarker as it is now; a VIP change after opening does not reach it.
        mExportToBottomSheet?.dismiss()
        val sheet = ExportToBottomSheetDialogFragment()
        sheet.setData(
            ExportToData(
                data.type, data.docIdList, data.docNameList, data.pageIdArray, data.autoSplit,
                data.isOcr, data.wordFilter, data.picNum, data.shareType, mRemoveWaterMarker,
                VipManager.getFunctionInfo(data.functionName), data.exportPurposeList
            )
        )
        sheet.setCallback(ExportShareAlertListener(this, sheet))
        mExportToBottomSheet = sheet
        sheet.show(supportFragmentManager, null)
    }

    /** The document and its pages (those picked, or all of them), one entry per page. */
    internal suspend fun getData() {
        // Returns early, leaving mEntryArray as it was, when there is no data or fetchDocument
        // gives null.
        val data = mData ?: return
        mDoc = fetchDocument()
        val doc = mDoc ?: return
        // An empty pageIdArray means the whole document, so all its pages come from
        // getPagesByDocId. Otherwise each picked id is looked up in order and mapNotNull drops
        // pages that are not found. Example: ids a, b, c with b gone give two entries, a then c.
        val pages = if (data.pageIdArray.isEmpty()) {
            mPageRepo.getPagesByDocId(doc.id)
        } else {
            data.pageIdArray.mapNotNull { mPageRepo.getPageById(it.pageId) }
        }
        // This assigns a new list rather than filling the old one, so the adapter, built with the
        // old list, sees it only through setList.
        mEntryArray = ArrayList(pages.map { LongGraphEntry(it, null) })
    }

    /** Renames the document when no other document of its folder has the name. */
    internal suspend fun onUpdateDocName(name: String) {
        // Nothing happens until a document is loaded.
        val doc = mDoc ?: return
        val exists = withContext(Dispatchers.IO) {
            // Card documents are checked with existsDocWithName against the folder and their own
            // id. Other documents also pass mLastDocId as a further id.
            if (!mIsCard) {
                mDocService.existsNameInDirExcluding(doc.parentId, name, doc.id, mLastDocId)
            } else {
                mDocService.existsDocWithName(doc.parentId, name, doc.id)
            }
        }
        // On a clash, the name, the title and the open dialog all stay as they were.
        if (exists) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_fail))
            return
        }
        // mDocName changes before the no-argument onUpdateDocName runs on the IO dispatcher.
        // mIsReName, the title and the dialog change only after that call returns.
        mDocName = name
        withContext(Dispatchers.IO) { onUpdateDocName() }
        mIsReName = true
        vb.titleBar.setLeftTitle(name)
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_vip_water_rename_success))
        CommonEditDialogManager.dismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    internal suspend fun updateDoc(name: String) {
        updateDocName(name)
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
                // Nothing happens if access is denied, no export bean is set, or the bean has no
                // handles.
                if (granted && bean != null && bean.handles.isNotEmpty()) {
                    showScaleLoading(
                        false, getString(R.string.pdf_vip_water_generation_file), "",
                        if (bean.handles.size == 1) -1 else bean.handles.size, 1, 1
                    )
                    lifecycleScope.launch(Dispatchers.Main) { exportPreviewBean(bean) }
                }
            }
    }

    override fun handleOnBack() {
        // The result is always RESULT_OK and carries both flags, whether or not anything was
        // exported or renamed.
        setResult(
            Activity.RESULT_OK,
            LongGraphVipWaterDisplayActivityResultContract.Companion.Result(mIsExport, mIsReName).toIntent()
        )
        finish()
    }
}
