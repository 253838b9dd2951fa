/*
 * Runs a screen where the user places hand signatures, seals or cross-page seals on a document's
 * pages. onCreate reads the launch parameters, loads the document and its pages on an IO
 * coroutine, and then calls initView on the UI thread. initView sets up the tabs, the sticker
 * panel or the paging seal view, and the saved-seal list according to mSource. mSource is the mode
 * that almost every method reads. New seals come from drawing, the OCR camera plus cropper, or the
 * image picker. Each one is stored through SealRepo, put at the front of mSeals, and placed on the
 * paging view when in cross-page mode. On completion the stickers are written into the first page,
 * or the cross-page pack is returned to the caller as JSON.
 */
package com.lornera.app.views.seal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.databinding.ActivitySealBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.H5Url
import com.lornera.app.model.HandlePageId
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.seal.adapter.SealAdapter
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.app.views.seal.contract.SealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.app.views.seal.view.CrossPageSealView
import com.lornera.app.views.views.StickerZoomImageView
import com.lornera.app.views.web.contract.HelpDetailWebActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import app.config.AppConfig
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.BinarizationUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SealInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.Sealdb
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives callbacks from the cross-page seal view. The only callback shown here, onTouchDown,
 * does nothing.
 */
class SealActivity : BaseBindingActivity<ActivitySealBinding>(),
    CrossPageSealView.OnCrossPageSealViewListener {

    /**
     * Created in initView. The result callbacks dereference it with !!, so they depend on initView
     * having already run.
     */
    var mAdapter: SealAdapter? = null
    /**
     * Set from the launch intent. A value of -999 makes onCreate show an error toast and close the
     * screen.
     */
    private var mDocId: Long = 0
    /**
     * When empty, every page of the document is loaded. Otherwise only these ids are loaded, in
     * this order, and any id whose page is not found is skipped.
     */
    private var mPageIdArray = ArrayList<HandlePageId>()
    /**
     * Loaded in onCreate. Its userId is written into each new Sealdb, and it is passed to
     * updatePage on completion.
     */
    var mDoc: OcrDocument? = null
    /**
     * Refreshed from pagingSealView each time hasChanged runs in cross-page mode.
     */
    var mCrossPageSealPack: CrossPageSealPack? = null
    /**
     * Kept so that opening a new sheet can dismiss the previous one first.
     */
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * Kept in step with mPagePathArray: entry i of the path list is the thumbPath of page i.
     * Sticker results are written to index 0, and the cross-page tab needs more than one entry.
     */
    var mPageArray = ArrayList<OcrPage>()
    var mPagePathArray = ArrayList<String>()

    /**
     * The current mode. It starts as CROSSPAGESEAL unless the intent supplies a source, and tab
     * clicks change it. Its name is stored in every Sealdb created here.
     */
    var mSource = SealType.CROSSPAGESEAL
    /**
     * Read only in SIGNATURE mode. A value of 1 hides the seal and cross-page tabs, 2 hides only
     * the cross-page tab, and any other value shows all three.
     */
    private var mSingle: Int = SealShowType.NONE
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * The getters return the shared repository objects rather than holding instances of their own.
     */
    private val mDocRepo: DBDocRepo
        get() = DBDocRepo
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo
    val mSealRepo: SealRepo
        get() = SealRepo

    /**
     * Backs the adapter. New entries go in at index 0 so the newest seal is shown first. The add
     * button refuses to add more once the list holds 10.
     */
    var mSeals = ArrayList<Sealdb>()
    /**
     * Baseline for the sticker-mode change check in hasChanged. Entries are compared with ==.
     */
    var mOldSeals = ArrayList<Seal>()
    /**
     * Baseline for the cross-page change check in hasChanged.
     */
    var mOldCrossPageSealPack: CrossPageSealPack? = null

    /**
     * Runs loadData in a main-dispatcher coroutine and passes it the callback. Each tab passes its
     * own list-refresh callback.
     */
    private fun getData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            loadData(callBack)
        }
    }

    /**
     * In cross-page mode, compares the baseline pack's seals with the current ones. In sticker
     * mode, rebuilds a Seal from each sticker that has a bitmap, the same way onComplete does but
     * without saving files. It then reports a change if any rebuilt seal has no equal in
     * mOldSeals, or if the counts differ. Example: old [A, B] and current [A] finds no new item,
     * but the sizes 1 and 2 differ, so the result is true. Old [A] and a moved A' gives a new
     * item, so also true.
     */
    private fun hasChanged(): Boolean {
        var isChanged = false
        if (mSource == SealType.CROSSPAGESEAL) {
            mCrossPageSealPack = vb.pagingSealView.getSealPack()
            val a = mOldCrossPageSealPack?.seals
            val b = mCrossPageSealPack?.seals
            isChanged = !sealValid(a, b)
        } else {
            val seals = ArrayList<Seal>()
            val stickers = vb.stickerPanel.getBank()
            stickers.forEach {
                val stickerItem = it.stickerItem
                val seal = Seal()

                if (stickerItem.bitmap != null) {
                    // The matrix holds 9 values in row-major order. Indexes 2 and 5 are the X and
                    // Y translation.
                    val values = FloatArray(9)
                    stickerItem.matrix.getValues(values)

                    seal.path = stickerItem.mPath
                    seal.data = values.toList() as ArrayList<Float>
                    // Removing the view padding makes the translation relative to the image
                    // content. Example: a translation X of 120 with contentXPadding 20 is stored
                    // as 100.
                    seal.data[2] = seal.data[2] - vb.img.contentXPadding
                    seal.data[5] = seal.data[5] - vb.img.contentYPadding
                    // The destination rectangle is stored as four floats in left, top, right,
                    // bottom order.
                    seal.rect.add(stickerItem.dstRect.left) // l
                    seal.rect.add(stickerItem.dstRect.top) // t
                    seal.rect.add(stickerItem.dstRect.right) // r
                    seal.rect.add(stickerItem.dstRect.bottom) // b
                    seal.rotate = stickerItem.rotateAngle
                    seal.sealbtw = stickerItem.bitmap.width
                    seal.sealbth = stickerItem.bitmap.height
                    // Records the content size that the matrix values were measured against.
                    seal.w = vb.img.contentWidth
                    seal.h = vb.img.contentHeight

                    seals.add(seal)
                }
            }


            // A seal counts as new only when no element of mOldSeals equals it. This check alone
            // cannot detect removed stickers.
            val temps = ArrayList<Seal>()
            for (item in seals) {
                var isAdd = true
                for (checkItem in mOldSeals) {
                    if (checkItem == item) {
                        isAdd = false
                    }
                }
                if (isAdd) {
                    temps.add(item)
                }
            }

            isChanged = temps.isNotEmpty()
            // The size comparison catches removals and duplicates that the new-item scan misses.
            if (mOldSeals.size != seals.size) {
                isChanged = true
            }
        }
        return isChanged
    }

    /**
     * Returns true when both lists are null or empty, so null and empty count as the same.
     * Otherwise it uses list equality, which relies on SealInfo's equals. Example: a null list
     * against a one-item list returns false.
     */
    private fun sealValid(
        seal: List<SealInfo>?,
        targetSeal: List<SealInfo>?
    ): Boolean {
        if ((seal.isNullOrEmpty() && targetSeal.isNullOrEmpty())) {
            return true
        }

        return if (seal != null) {
            seal == targetSeal
        } else targetSeal == seal

    }

    /**
     * On RESULT_OK, reads the drawn image path from the "result" extra and binarizes the bitmap
     * with a single threshold. It then overwrites the same file as a PNG. Only when that save
     * succeeds is a Sealdb stored, put at the front of mSeals, shown, and passed to setCrossSeal.
     * A failed save shows a toast instead.
     */
    private val signatureActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                if (result.resultCode == RESULT_OK) {
                    result.data?.let {
                        it.getStringExtra("result")?.let { path ->
                            val bitmap = ImageUtils.getBitmap(path)
                            val singleThreshold = BinarizationUtils.singleThreshold(bitmap, 0xe1)
                            if (ImageUtils.save(singleThreshold, path, Bitmap.CompressFormat.PNG, 100, true)) {
                                val seal = Sealdb(
                                    UuidUtils.getUUID(),
                                    path,
                                    mDoc!!.userId,
                                    mSource.name,
                                    System.currentTimeMillis(),
                                    0F,
                                    1F,
                                    0F,
                                    0F
                                )
                                mSealRepo.save(seal)
                                mSeals.add(0, seal)
                                // setList receives the same list object that has just been
                                // changed.
                                mAdapter!!.setList(mSeals)
                                // setCrossSeal has an effect only in cross-page mode. In the other
                                // modes the new seal appears only in the list.
                                setCrossSeal(path)
                            } else {
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_toast_gen_signature_failed))
                            }

                        }
                    }
                }
            }
        }

    /**
     * Parses the camera's JSON result and uses only the first detection. It cuts a central band
     * from that image, saves it as a JPEG under a new seal path, and sends it to the cropper. The
     * camera's source file is deleted only after the save succeeds.
     */
    private val ocrCameraActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                if (result.resultCode == 0) {
                    result.data?.let {
                        it.getStringExtra("result")?.let { json ->
                            val dataImpl = GsonUtils.fromJson(json, OcrCameraDataImpl::class.java)
                            if (dataImpl.imgBoxDetections != null && dataImpl.imgBoxDetections!!.isNotEmpty()) {
                                val path = NameUtils.getSealPathName()
                                val bitmap = ImageUtils.getBitmap(dataImpl.imgBoxDetections!![0].inPath)
                                // For a 1200x1600 image: x = 200, y = 600, width = 800, height =
                                // 400. The band ends at x 1000 and y 1000, so it always lies
                                // inside the bitmap.
                                val x = bitmap.width / 6
                                val y = bitmap.height * 3 / 8
                                val width = bitmap.width * 2 / 3
                                val height = bitmap.height / 4
                                val cropped = Bitmap.createBitmap(bitmap, x, y, width, height)
                                if (ImageUtils.save(cropped, path, Bitmap.CompressFormat.JPEG, 100)) {
                                    cropSealActivity.launch(CropSealActivityResultContract.Companion.Param(mSource, path))
                                    // The cropped copy is no longer needed here because the
                                    // cropper works from the saved file.
                                    cropped?.recycle()
                                    FileUtils.delete(dataImpl.imgBoxDetections!![0].inPath)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Called with the cropper's output path. A null or empty path is ignored. Otherwise the seal
     * is saved and shown as in the signature flow, but without binarization.
     */
    public val cropSealActivity =
        registerForActivityResult(
            CropSealActivityResultContract()
        ) { result ->
            if (result?.result.isNullOrEmpty().not()) {
                val seal = Sealdb(
                    UuidUtils.getUUID(),
                    result!!.result!!,
                    mDoc!!.userId,
                    mSource.name,
                    System.currentTimeMillis(),
                    0F,
                    1F,
                    0F,
                    0F
                )
                mSealRepo.save(seal)
                mSeals.add(0, seal)
                mAdapter!!.setList(mSeals)

                setCrossSeal(result.result!!)
            }
        }

    /**
     * On RESULT_OK, hands the picker's intent to handleMatisseResult in a main-dispatcher
     * coroutine.
     */
    private val matisseActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    lifecycleScope.launch(Dispatchers.Main) {
                        handleMatisseResult(it)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        // The source replaces the default mode only when it is non-null. The single value is
        // converted with toInt.
        SealActivityResultContract.Companion.Param.fromIntent(intent).apply {
            mDocId = docId
            mPageIdArray = pageIdArray
            source?.let {
                mSource = it
            }
            if (single != null) {
                mSingle = single!!.toInt()
            }
        }
        // Database reads run on the IO dispatcher. The calls that touch views are sent back with
        // ThreadUtils.runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            showLoading(false)
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mPageIdArray.isEmpty()) {
                val list = mPageRepo.getPagesByDocId(mDocId)
                list.forEach {
                    mPageArray.add(it)
                    mPagePathArray.add(it.thumbPath)
                }
            } else {
                mPageIdArray.forEach {
                    var page = mPageRepo.getPageById(it.pageId)
                    if (page != null) {
                        mPageArray.add(page)
                        mPagePathArray.add(page.thumbPath)
                    }
                }
            }

            // A -999 document id, or ending up with no pages, closes the screen with a toast. This
            // keeps initView from running without pages.
            if (mDocId == -999L || mPageArray.isEmpty()) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_data_error))
                    hideLoading()
                    finish()
                }
            } else {
                ThreadUtils.runOnUiThread {
                    // initView starts only after mDoc and the page lists are filled.
                    initView()
                }
            }
        }
    }

    /**
     * Also used by the title bar's back button. Unsaved edits bring up the discard prompt, which
     * is told to finish the activity. With no edits the screen closes at once.
     */
    public override fun handleOnBack() {
        if (hasChanged()) {
            showCrossPageDialog(isFinish = true)
        } else {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        vb.titleBar.setBackClick {
            handleOnBack()
        }

        // Chooses which tabs are visible and which editing surface is shown. Signature and seal
        // modes use the zoomable image with a sticker panel. Cross-page mode uses only
        // pagingSealView.
        when (mSource) {
            SealType.SIGNATURE -> {
                vb.tabSignature.visibility = View.VISIBLE
                when (mSingle) {
                    1 -> {
                        vb.tabSeal.visibility = View.GONE
                        vb.tabCrosspageSeal.visibility = View.GONE
                    }

                    2 -> {
                        vb.tabSeal.visibility = View.VISIBLE
                        vb.tabCrosspageSeal.visibility = View.GONE
                    }

                    else -> {
                        vb.tabSeal.visibility = View.VISIBLE
                        vb.tabCrosspageSeal.visibility = View.VISIBLE
                    }
                }
                tabSelect(vb.tvSignature)

                vb.img.visibility = View.VISIBLE
                // Passes every zoom or pan matrix to the sticker panel, so the stickers move
                // together with the page image.
                vb.img.setOnMatrixChangeListener(object :
                        StickerZoomImageView.OnMatrixChangeListener {
                        override fun onChange(matrix: Matrix) {
                            vb.stickerPanel.setMatrix(matrix)
                        }
                    })

                vb.stickerPanel.visibility = View.VISIBLE
                vb.pagingSealView.visibility = View.GONE
            }

            SealType.SEAL -> {
                vb.tabSignature.visibility = View.VISIBLE
                vb.tabSeal.visibility = View.VISIBLE
                vb.tabCrosspageSeal.visibility = View.VISIBLE
                tabSelect(vb.tvSeal)
                vb.img.visibility = View.VISIBLE

                vb.img.setOnMatrixChangeListener(object :
                        StickerZoomImageView.OnMatrixChangeListener {
                        override fun onChange(matrix: Matrix) {
                            vb.stickerPanel.setMatrix(matrix)
                        }
                    })

                vb.stickerPanel.visibility = View.VISIBLE
                vb.pagingSealView.visibility = View.GONE
            }

            SealType.CROSSPAGESEAL -> {
                vb.tabSignature.visibility = View.GONE
                vb.tabSeal.visibility = View.GONE
                vb.tabCrosspageSeal.visibility = View.VISIBLE
                tabSelect(vb.tvCrosspageSeal)
                vb.img.visibility = View.GONE


                vb.stickerPanel.visibility = View.GONE
                vb.pagingSealView.visibility = View.VISIBLE
            }
            else -> {}
        }

        // Posting defers panel setup until after this method returns and the view changes above
        // have been queued. The setup then runs in a main-dispatcher coroutine suited to the
        // current mode.
        vb.titleBar.post {
            when (mSource) {
                SealType.SIGNATURE, SealType.SEAL -> {
                    // An empty holder that initSealPanel receives.
                    val bitmapRef = Ref.ObjectRef<Bitmap?>()
                    lifecycleScope.launch(Dispatchers.Main) {
                        initSealPanel(bitmapRef)
                    }
                }

                SealType.CROSSPAGESEAL -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        setupPagingSeal()
                    }
                }

                else -> {}
            }
        }

        mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager!!.orientation = RecyclerView.HORIZONTAL

        vb.rv.layoutManager = mLinearLayoutManager
        // Delete goes through a confirmation dialog whose listener receives the item's position
        // and entry. Setting a seal calls setCrossSeal when the entry has a path.
        mAdapter = SealAdapter(
            this,
            this,
            mSeals,
            object : SealAdapter.SealOnItemClick {
                override fun onDelete(p: Int, sealdb: Sealdb?) {
                    CommonPromptDialog.show(
                        this@SealActivity,
                        StringUtils.getString(R.string.seal_sure_delete),
                        callback = SealDeleteClickListener(this@SealActivity, p, sealdb)
                    )

                }

                override fun onSetting(sealdb: Sealdb?) {
                    if (sealdb != null) {
                        val path = sealdb.path
                        if (path != null) {
                            setCrossSeal(path)
                        }
                    }

                }
            }
        )
        vb.rv.adapter = mAdapter

        // First load of saved seals for the starting mode, which then fills the adapter.
        getData {
            mAdapter?.setList(mSeals)
        }

        // Tapping outside the list leaves delete mode.
        vb.titleBar.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
        }

        vb.bottomLayout.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
        }

        vb.sealBody.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
        }

        // Returning false leaves the touch unconsumed, so zooming and sticker dragging still get
        // it.
        vb.img.setOnTouchListener { _, _ ->
            mAdapter?.isShowDelete(false, false)
            false
        }

        vb.stickerPanel.setOnTouchListener { _, _ ->
            mAdapter?.isShowDelete(false, false)
            false
        }

        // add
        vb.btnAdd.setOnClickListener {

            mAdapter?.isShowDelete(false, false)
            // At 10 or more seals, the phone vibrates for 50 ms and the list switches to delete
            // mode so the user can make room. Only signature and seal modes show a quota toast.
            if (mSeals.size >= 10) {
                val vibrator =
                    AppConfigs.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(50)
                mAdapter?.isShowDelete(true, false)
                when(mSource) {
                    SealType.SIGNATURE -> ToastInstanceUtils.showToast(
                        StringUtils.getString(R.string.seal_toast_reached_the_signature_quota)
                    )
                    SealType.SEAL -> ToastInstanceUtils.showToast(
                        StringUtils.getString(R.string.seal_toast_reached_the_seal_quota)
                    )
                    else -> {}
                }
                return@setOnClickListener
            } else {
                // The order of these options must match the position handling in
                // showSelectionBottomDialog. Signature mode offers three options and the other
                // modes offer two.
                val list: MutableList<String> = mutableListOf()
                when(mSource) {
                    SealType.SIGNATURE -> {
                        list.add(StringUtils.getString(R.string.seal_add_hand_signature))
                        list.add(StringUtils.getString(R.string.seal_scan_hand_signature))
                        list.add(StringUtils.getString(R.string.seal_import_signature))
                    }
                    SealType.SEAL -> {
                        list.add(StringUtils.getString(R.string.seal_scan_seal))
                        list.add(StringUtils.getString(R.string.seal_import_seal))
                    }
                    SealType.CROSSPAGESEAL -> {
                        list.add(StringUtils.getString(R.string.seal_scan_crosspage))
                        list.add(StringUtils.getString(R.string.seal_import_crosspage))
                    }
                    else -> {}
                }
                showSelectionBottomDialog(list)
            }
        }

        // signature
        vb.tabSignature.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.signature))
        vb.tabSignature.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
            // mSource is set before getData so that loadData and the refresh callback see the new
            // mode. Each tab passes a different refresh callback.
            mSource = SealType.SIGNATURE
            getData { refreshSealList() }
            tabSelect(vb.tvSignature)
        }

        // seal
        vb.tabSeal.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.seal))
        vb.tabSeal.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
            mSource = SealType.SEAL
            getData{ reloadSealList() }
            tabSelect(vb.tvSeal)
        }

        // crosspage
        vb.tabCrosspageSeal.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.cross_page_seal))
        vb.tabCrosspageSeal.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
            // only works on multi-page
            if (mPageArray.size > 1) {
                mSource = SealType.CROSSPAGESEAL
                getData{ updateSealList() }
                tabSelect(vb.tvCrosspageSeal)
            } else {
                CommonPromptDialog.show(
                    this@SealActivity,
                    title = StringUtils.getString(R.string.seal_at_least_2_images_add_crosspage),
                    sureBtnText = StringUtils.getString(R.string.seal_see)
                ) {
                    openCrossPageHelp()
                }
            }

        }

        vb.btnComplete.setOnClickListener {
            mAdapter?.isShowDelete(false, false)
            // Changed work first passes the membership gate for the current mode's function, which
            // then calls completeFromPanel. Unchanged work goes straight to onComplete.
            if (hasChanged()) {

                val function = when (mSource) {
                    SealType.SIGNATURE -> FunctionName.signature
                    SealType.SEAL -> FunctionName.seal
                    SealType.CROSSPAGESEAL  -> FunctionName.cross_page_seal
                    else -> FunctionName.no_care
                }
                VipManager.onFunctionClick(
                    this@SealActivity,
                    VipManager.getFunctionInfo(function)
                ) {
                    completeFromPanel()
                }

            } else {
                onComplete()
            }

        }
    }

    /**
     * Runs on the IO dispatcher. In sticker modes, each sticker bitmap is saved to a new PNG.
     * Saved stickers are sorted into seals or signatures by their own sealType, not by the current
     * tab. Both lists replace the first page's values and the page is persisted. In cross-page
     * mode, the pack is copied with fresh image files and returned as JSON, or an empty string
     * when there is no pack.
     */
    fun onComplete() {
        lifecycleScope.launch(Dispatchers.IO) {
            showLoading(false)
            when (mSource) {
                SealType.SIGNATURE, SealType.SEAL -> {
                    val signatures = ArrayList<Seal>()
                    val seals = ArrayList<Seal>()
                    vb.stickerPanel.getBank().forEach {
                        val stickerItem = it.stickerItem
                        val seal = Seal()
                        val path = NameUtils.getSealPathName()
                        // Only stickers whose bitmap could be written to disk are kept
                        if (stickerItem?.bitmap != null &&
                            ImageUtils.save(stickerItem?.bitmap, path, Bitmap.CompressFormat.PNG, 100)
                        ) {
                            val values = FloatArray(9)
                            stickerItem?.matrix?.getValues(values)
                            seal.data = values.toList() as ArrayList<Float>
                            seal.data[2] = seal.data[2] - vb.img.contentXPadding
                            seal.data[5] = seal.data[5] - vb.img.contentYPadding
                            seal.path = path
                            seal.rect.add(stickerItem.dstRect.left) // l
                            seal.rect.add(stickerItem.dstRect.top) // t
                            seal.rect.add(stickerItem.dstRect.right) // r
                            seal.rect.add(stickerItem.dstRect.bottom) // b
                            seal.rotate = stickerItem.rotateAngle
                            seal.sealbtw = stickerItem.bitmap.width
                            seal.sealbth = stickerItem.bitmap.height
                            seal.w = vb.img.contentWidth
                            seal.h = vb.img.contentHeight
                            if (stickerItem.sealType == SealType.SEAL.name) {
                                seals.add(seal)
                            } else {
                                signatures.add(seal)
                            }
                        }
                    }
                    // Only the first loaded page receives the stickers, even when several pages
                    // were loaded.
                    val page = mPageArray[0]
                    page.signature = signatures
                    page.seal = seals
                    DBRepoOperationService.updatePage(page, mDoc!!)
                    setResult(RESULT_OK, SealActivityResultContract.Companion.Result("true").toIntent())
                }

                SealType.CROSSPAGESEAL -> {
                    if (vb.pagingSealView.getSealPack() != null) {
                        var sealPackCopy: CrossPageSealPack? = null
                        vb.pagingSealView.getSealPack()?.let { sealPack ->
                            sealPackCopy = CrossPageSealPack(
                                sealPack.normalizedWidth,
                                sealPack.normalizedHeight,
                                ArrayList()
                            )
                            val list = ArrayList<SealInfo>()
                            // Copy each seal image to its own file so the result does not depend on temp files
                            sealPack.seals?.forEach { info ->
                                val path = NameUtils.getSealPathName()
                                if (FileUtils.copy(info.image, path)) {
                                    // A seal whose image copy fails is left out of the returned
                                    // pack, and the others are kept.
                                    list.add(SealInfo(path, info.matrixData))
                                }
                            }
                            sealPackCopy?.seals = list
                        }
                        setResult(
                            RESULT_OK,
                            SealActivityResultContract.Companion.Result(JsonUtils.toJson(sealPackCopy)).toIntent()
                        )
                    } else {
                        setResult(RESULT_OK, SealActivityResultContract.Companion.Result("").toIntent())
                    }
                }

                else -> {}
            }
            hideLoading()
            // finish is posted to the main looper because this coroutine runs on IO. setResult has
            // already been called above.
            Handler(mainLooper).post {
                finish()
            }
        }
    }

    /**
     * Opens the image picker for a single image, with camera capture through the app's file
     * provider and a portrait-only orientation. The selection returns to matisseActivity.
     */
    private fun openAlbum() {
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(false)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    AppConfig.fileProviderAuthority,
                    ""
                )
            )
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 10485760))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList -> }
            .showSingleMediaType(true)
            .originalEnable(false)
            .optionalEnable(false)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(false)
            .modeFixed(false)
            .showPreview(false)
            .verificationLegality(false)
            .setOnCheckedListener { isChecked -> }
            .forLauncher(matisseActivity)
    }

    /** Opens the help pages, where the cross-page seal is explained. */
    private fun openCrossPageHelp() {
        HelpDetailWebActivityResultContract.startIntent(
            this,
            HelpDetailWebActivityResultContract.Companion.Param(H5Url.getHelpUrl(), getString(R.string.my_help))
        )
    }

    /**
     * Starts the OCR camera with a mode object serialized to JSON in the "data" extra.
     * purposeDetail is set per mode and left at its default for other modes. The result comes back
     * to ocrCameraActivity.
     */
    private fun openCamera() {
        val dataImpl = OcrCameraDataImpl.defaultMode(6000)!!
        when (mSource) {
            SealType.SIGNATURE -> {
                dataImpl.purposeDetail = 6001
            }
            SealType.SEAL -> {
                dataImpl.purposeDetail = 6002
            }
            SealType.CROSSPAGESEAL -> {
                dataImpl.purposeDetail = 6003
            }
            else -> {

            }
        }

        val intent = Intent(this, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(dataImpl))
        ocrCameraActivity.launch(intent)
    }

    /**
     * Opens the drawing screen with a fade transition. The path of the drawing comes back to
     * signatureActivity.
     */
    private fun openSignature() {
        val intent = Intent(this, SignatureActivity::class.java)
        signatureActivity.launch(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Adds the image to the paging view only in cross-page mode, up to 5 seals. Example: with 4
     * seals the add makes 5. The next attempt shows a toast and adds nothing.
     */
    private fun setCrossSeal(path: String) {
        when(mSource) {
            SealType.CROSSPAGESEAL -> {
                if ((vb.pagingSealView.getSealPack()?.seals?.size ?: 0) >= 5) {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(R.string.seal_toast_reached_the_crosspage_quota)
                    )
                    return
                } else {
                    vb.pagingSealView.addSeal(path, true)
                }
            }

            else -> {}
        }
    }

    /**
     * Asks whether to discard the edits. The listener receives isFinish and this activity.
     */
    private fun showCrossPageDialog(isFinish: Boolean) {
        val contentText = getString(R.string.seal_back_will_delete_edit)
        CommonPromptDialog.show(
            this,
            contentText,
            callback = CrossPageDialogClickListener(isFinish, this)
        )
    }

    /**
     * Any open sheet is dismissed before a new one is created. In signature mode, positions 0, 1
     * and 2 mean draw, camera and album. In the other modes, 0 is camera and 1 is album, and 2
     * never occurs because only two options are offered.
     */
    private fun showSelectionBottomDialog(list: List<String>) {
        mSelectionBottomSheet?.dismiss()
        mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
            "",
            list,
            mutableListOf(),
            0,
            false,
            object :SelectionBottomSheetDialogFragment.Listener  {
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    when(position) {
                        0 -> {
                            if (mSource == SealType.SIGNATURE) {
                                openSignature()
                            } else {
                                openCamera()
                            }
                        }
                        1 -> {
                            if (mSource == SealType.SIGNATURE) {
                                openCamera()
                            } else {
                                openAlbum()
                            }
                        }
                        2 -> {
                            if (mSource == SealType.SIGNATURE) {
                                openAlbum()
                            }
                        }
                        else -> {

                        }
                    }

                }
            }
        )
        mSelectionBottomSheet?.show(this.supportFragmentManager, null)
    }

    /**
     * Resets all three tab labels to the default color, then highlights the chosen one. Only the
     * text color changes.
     */
    private fun tabSelect(view: TextView) {
        vb.tvSignature.setTextColor(ColorUtils.getColor(R.color.color_333))
        vb.tvSeal.setTextColor(ColorUtils.getColor(R.color.color_333))
        vb.tvCrosspageSeal.setTextColor(ColorUtils.getColor(R.color.color_333))

        view.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
    }

    /**
     * Required by the cross-page view listener. Touches on that view need no action here.
     */
    override fun onTouchDown() {
    }
}
