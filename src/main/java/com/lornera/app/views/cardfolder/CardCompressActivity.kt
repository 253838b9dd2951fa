/*
 * Lets the user shrink a batch of images by quality and size, preview the results in a list, and
 * save them to the album. onCreate reads the path list, and getData re-encodes each input into an
 * original copy plus a target copy and fills mCardCompressList. Only then does initView wire the
 * two segmented bars, the list adapter and the buttons. Moving a bar or toggling apply-all runs
 * cardImageJob, which writes the bar values into one entry or all entries and calls
 * cardImageCompress on the IO dispatcher to rebuild their target files. The complete button asks
 * for storage permission, then save reports the results and exports copies of the targets to the
 * album.
 */
package com.lornera.app.views.cardfolder

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.api.ApiEventService
import com.lornera.app.databinding.ActivityCardCompressBinding
import com.lornera.app.mob.CardCompressButtonEvent
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.cardfolder.adapter.CardCompressActivityAdapter
import com.lornera.app.views.cardfolder.bean.CardCompress
import com.lornera.app.views.cardfolder.contract.CardCompressActivityResultContract
import com.lornera.app.views.cardfolder.view.CardSegmentedProgressBar
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.div
import com.lornera.common_module.permission.PermissionRequestFactory

import app.imageprocess.ImageEngine2
import export.callback.ExportCallback
import view.DebouncedClickListener

import me.jessyan.autosize.utils.AutoSizeUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class CardCompressActivity : BaseBindingActivity<ActivityCardCompressBinding>() {

    /**
     * Created in initView and still null while getData runs, so cardImageJob and setToAll check it
     * before use.
     */
    internal var mCardCompressActivityAdapter: CardCompressActivityAdapter? = null
    /**
     * When true, bar changes are written into every entry and all entries are recompressed;
     * otherwise only the entry at index mCardCompressActivityAdapter.p is.
     */
    internal var mIsApplyAll: Boolean = false
    /**
     * Set by save and cleared again by every cardImageJob run, so any later recompress makes
     * back() ask for confirmation again.
     */
    private var mIsSave: Boolean = false // 是否已经点击过完成按钮
    /**
     * Holds only the most recent cardImageJob launch; finish cancels it if it is still active.
     */
    private var mJob: Job? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Three columns, one for each of the three quality labels below.
     */
    private var mQualityShowColumn: IntArray = intArrayOf(1, 1, 1)
    private var mQualitySegmentStr: Array<String> = arrayOf(
        StringUtils.getString(R.string.card_compress_blurry),
        StringUtils.getString(R.string.card_compress_standard),
        StringUtils.getString(R.string.card_compress_hd)
    )
    /**
     * Five size columns; only the first, middle and last carry labels (1%, 50%, 100%).
     */
    private var mSizeShowColumn: IntArray = intArrayOf(1, 1, 1, 1, 1)
    private var mSizeSegmentStr: Array<String> = arrayOf("1%", "", "50%", "", "100%")

    /**
     * Filled by getData in the order of mPathList; the same instance is handed to the adapter, and
     * indexes into it are shared with the bars and the adapter.
     */
    internal var mCardCompressList: MutableList<CardCompress> = mutableListOf()
    internal var mPathList: MutableList<String> = mutableListOf()

    /**
     * cardImageCompress leaves images with either side at or below this unchanged, and it is also
     * the side length that a size coefficient of 0 maps to.
     */
    private val mMinPx = 100 // 最小尺寸
    internal val mMaxQuality = 100 // 最大压缩的质量系数  (最小压缩的质量系数为50)
    private var mCardType: String = ""

    /**
     * Asks for confirmation only when some entry's coefficients differ from its originals and save
     * has not run since the last recompress; confirming finishes the activity.
     */
    private fun back() {
        if (isAlter() && !mIsSave) {
            CommonPromptDialog.show(
                this@CardCompressActivity,
                StringUtils.getString(R.string.card_compress_compressed_image_not_saved),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }
                })
        } else {
            finish()
        }
    }

    /**
     * Rebuilds targetPath, targetFileSize, targetW and targetH for each entry from its
     * originalPath and target coefficients. Entries that are too small, or whose copy or scale
     * result is not an image, keep their previous target fields.
     */
    internal suspend fun cardImageCompress(list: List<CardCompress>) {
        run list@{
            list.forEach {
                if (it.originalW > mMinPx && it.originalH > mMinPx) {
                    // Maps the 0..100 coefficient onto quality 50..100 with integer arithmetic: 0
                    // gives 50, 33 gives 50*33/100+50 = 66, and 100 gives 100.
                    val mQuality = ((mMaxQuality - 50) * it.targetQualityCoefficient / 100 + 50)
                    val mSharePathName = NameUtils.getSharePathName()
                    // With nothing to change, the original file is copied rather than re-encoded,
                    // and the stored dimensions are read from the original.
                    if (mMaxQuality == mQuality && it.targetSizeCoefficient == it.originalSizeCoefficient) { // 即使压缩质量也没有压缩尺寸
                        if (LibFileUtils.copy(it.originalPath, mSharePathName)) { //复制一份出来给到后边操作
                            val mOriginalWidthHeight = BitmapEngine.getWidthHeight(it.originalPath)
                            it.targetPath = mSharePathName
                            it.targetFileSize = LibFileUtils.getSize(mSharePathName)
                            it.targetW = mOriginalWidthHeight[0]
                            it.targetH = mOriginalWidthHeight[1]
                        }
                        return@forEach
                    }
                    var mTargetW = 0f
                    var mTargetH = 0f
                    if (it.targetSizeCoefficient == it.originalSizeCoefficient) { //未压缩尺寸
                        mTargetW = it.originalW.toFloat()
                        mTargetH = it.originalH.toFloat()
                    } else {
                        // The shorter side is scaled linearly between mMinPx and its full length,
                        // and the longer side follows the aspect ratio: for 2200x1100 at
                        // coefficient 50, H = (1100-100)/100*50+100 = 600 and W = 2200/1100*600 =
                        // 1200.
                        if (it.originalW >= it.originalH) {
                            mTargetH =
                                ((it.originalH - mMinPx).div(100f, 2) * it.targetSizeCoefficient + mMinPx)
                            mTargetW =
                                it.originalW
                                    .div(
                                        it.originalH.toFloat(),
                                        2
                                    ) * mTargetH
                        } else {
                            mTargetW =
                                ((it.originalW - mMinPx).div(100f, 2) * it.targetSizeCoefficient + mMinPx)
                            mTargetH =
                                it.originalH
                                    .div(
                                        it.originalW.toFloat(),
                                        2
                                    ) * mTargetW
                        }
                    }
                    // Writes the scaled, re-encoded image under mSharePathName; the returned path
                    // is checked before any field is updated.
                    val mTargetPath = ImageEngine2.scaleAndSave(
                        it.originalPath,
                        mSharePathName,
                        mQuality,
                        mTargetW.toInt(),
                        mTargetH.toInt()
                    )
                    // Dimensions are read back from the written file rather than taken from
                    // mTargetW and mTargetH.
                    if (ImageUtils.isImage(mTargetPath)) {
                        val mWidthHeight = BitmapEngine.getWidthHeight(mTargetPath)
                        it.targetPath = mTargetPath
                        it.targetFileSize = LibFileUtils.getSize(mTargetPath)
                        it.targetW = mWidthHeight[0]
                        it.targetH = mWidthHeight[1]
                    }
                } else {
                    return@forEach
                }
            }
        }
    }

    /**
     * Shows loading, then on the IO dispatcher copies the current bar values into the affected
     * entries and recompresses them; back on the main thread it refreshes the adapter and hides
     * loading. Clearing mIsSave makes the new result count as unsaved.
     */
    internal fun cardImageJob() {
        showLoading(false)
        mIsSave = false
        mJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // In apply-all mode every entry gets the same two coefficients from the bars,
                    // which replaces whatever per-entry values setToAll copied earlier.
                    if (mIsApplyAll) {
                        mCardCompressList.forEach {
                            it.targetQualityCoefficient = vb.qualityProgressBar.pro
                            it.targetSizeCoefficient = vb.sizeProgressBar.pro
                        }
                        cardImageCompress(mCardCompressList)
                    } else {
                        // If the adapter has not been created yet, nothing is compressed, but
                        // loading is still hidden afterwards.
                        if (mCardCompressActivityAdapter != null) {
                            val p = mCardCompressActivityAdapter!!.p
                            mCardCompressList[p].targetQualityCoefficient = vb.qualityProgressBar.pro
                            mCardCompressList[p].targetSizeCoefficient = vb.sizeProgressBar.pro
                            val selected = mutableListOf(mCardCompressList[p])
                            cardImageCompress(selected)
                        }
                    }
                } catch (e: CancellationException) {
                    e.printStackTrace()
                }
            }
            mCardCompressActivityAdapter?.setList(mCardCompressList)
            hideLoading()
        }
    }

    /**
     * For each image path, re-encodes the file at mMaxQuality into a new original file and copies
     * that to a target file, so each entry starts unchanged with its own target. Paths that are
     * not images, or whose re-encode or copy fails, add no entry.
     */
    private fun getData(callBack: () -> Unit) {
        lifecycleScope.launch {
            showLoading(false)
            withContext(Dispatchers.IO) {
                mPathList.forEach {
                    if (ImageUtils.isImage(it)) {
                        val mCardCompress = CardCompress()
                        val mOriginalPath = NameUtils.getSharePathName()
                        // Keeps the two getSharePathName calls at least one millisecond apart.
                        Thread.sleep(1L)
                        val mTargetPath = NameUtils.getSharePathName()
                        var mOriginalWidthHeight = BitmapEngine.getWidthHeight(it)
                        val mPath =
                            ImageEngine2.scaleAndSave(
                                it,
                                mOriginalPath,
                                mMaxQuality,
                                mOriginalWidthHeight[0],
                                mOriginalWidthHeight[1]
                            )
                        if (ImageUtils.isImage(mPath) && LibFileUtils.copy(
                                mPath,
                                mTargetPath
                            )
                        ) { // 复制原图到目标文件
                            // originalW and originalH come from the input path, while targetW and
                            // targetH are read from the copied file.
                            mOriginalWidthHeight = BitmapEngine.getWidthHeight(it)
                            mCardCompress.originalPath = mPath
                            mCardCompress.originalFileSize = LibFileUtils.getSize(mPath)
                            mCardCompress.originalW = mOriginalWidthHeight[0]
                            mCardCompress.originalH = mOriginalWidthHeight[1]
                            val mWH = BitmapEngine.getWidthHeight(mTargetPath)
                            mCardCompress.targetPath = mTargetPath
                            mCardCompress.targetFileSize = LibFileUtils.getSize(mTargetPath)
                            mCardCompress.targetW = mWH[0]
                            mCardCompress.targetH = mWH[1]

                            mCardCompressList.add(mCardCompress)
                        }
                    }
                }
            }
            // A dropped path makes the two counts differ, which shows the data-error toast and
            // calls finish; callBack still runs after that.
            ThreadUtils.runOnUiThread {
                if (mPathList.size != mCardCompressList.size) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_compress_toast_data_error))
                    finish()
                }
                callBack()
                hideLoading()
            }
        }
    }

    private fun initView() {
        vb.titleBar.setBackClick({
            back()
        })

        vb.applyToAllImg.setImageResource(if (mIsApplyAll) R.drawable.ic_single_blue_check_mark_selected else R.drawable.ic_single_blue_check_mark_unselected)
        vb.applyToAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                mIsApplyAll = !mIsApplyAll
                setToAll()
            }
        })

        // The height is only known after layout, so the margin is set before the first draw: a 200
        // px view with 6 dp = 18 px gets bottomMargin -182.
        vb.bottomTop.doOnPreDraw {
            lifecycleScope.launch {
                vb.bottomTop.visibility = View.VISIBLE
                val layoutParams = vb.bottomTop.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = -(vb.bottomTop.height - AutoSizeUtils.dp2px(this@CardCompressActivity, 6f))
                vb.bottomTop.layoutParams = layoutParams
            }
        }


        vb.qualityProgressBar.init(
            true,
            mQualityShowColumn,
            AutoSizeUtils.dp2px(this, 2f),
            AutoSizeUtils.dp2px(this, 1f),
            AutoSizeUtils.dp2px(this, 11f),
            AutoSizeUtils.dp2px(this, 9f),
            2,
            mQualitySegmentStr,
            false,
            false,
            100
        )
        // Once the bar has been laid out, it is set to 100; the size bar below does the same.
        vb.qualityProgressBar.doOnPreDraw {
            lifecycleScope.launch {
                vb.qualityProgressBar.setPro(100)
            }
        }
        vb.qualityProgressBar.addISegmentedProgressBar(object : CardSegmentedProgressBar.ISegmentedProgressBar {
            override fun progress(p: Int) {
            }

            // Each update of the quality bar starts a recompress; progress events do nothing here.
            override fun update(p: Int) {
                cardImageJob()
            }
        })


        vb.sizeProgressBar.init(
            true,
            mSizeShowColumn,
            AutoSizeUtils.dp2px(this, 2f),
            AutoSizeUtils.dp2px(this, 1f),
            AutoSizeUtils.dp2px(this, 11f),
            AutoSizeUtils.dp2px(this, 9f),
            4,
            mSizeSegmentStr,
            false,
            false,
            100
        )
        vb.sizeProgressBar.doOnPreDraw {
            lifecycleScope.launch {
                vb.sizeProgressBar.setPro(100)
            }
        }
        vb.sizeProgressBar.addISegmentedProgressBar(object : CardSegmentedProgressBar.ISegmentedProgressBar {
            override fun progress(p: Int) {
                // While the bar moves, only the percentage label changes; compression runs on
                // update.
                vb.size.text = "${p}%"
            }

            override fun update(p: Int) {
                vb.size.text = "${p}%"
                cardImageJob()
            }
        })

        mLinearLayoutManager = LinearLayoutManager(applicationContext)
        vb.ry.layoutManager = mLinearLayoutManager
        mCardCompressActivityAdapter = CardCompressActivityAdapter(
            this,
            this,
            lifecycleScope,
            mCardCompressList,
            object : CardCompressActivityAdapter.ICardCompressActivityAdapter {
                // Selecting a row shows its size label, turns apply-all off and moves both bars to
                // that entry's stored coefficients.
                override fun check(p: Int) {
                    vb.size.text = "${mCardCompressList[p].targetSizeCoefficient}%"
                    setCardCompress(p)
                }
            })
        vb.ry.adapter = mCardCompressActivityAdapter
        if (mCardCompressList.isNotEmpty()) {
            vb.size.text = "${mCardCompressList[0].targetSizeCoefficient}%"
        }
        mCardCompressActivityAdapter?.setList(mCardCompressList)
        // The apply-all switch is hidden when there is only one image.
        if (mCardCompressList.size == 1) {
            vb.applyToAll.visibility = View.GONE
        } else {
            vb.applyToAll.visibility = View.VISIBLE
        }

        // Saving goes through the storage permission request first; see requestPermissionsSucceed.
        vb.btnComplete.setOnClickListener {
            requestPermission()
        }
    }

    // 原始数据是否被修改
    private fun isAlter(): Boolean {
        // Becomes true as soon as any entry's size or quality coefficient differs from its
        // original; an empty list gives false.
        var mIsAlter = false
        mCardCompressList.forEach {
            if (it.targetSizeCoefficient != it.originalSizeCoefficient || it.targetQualityCoefficient != it.originalQualityCoefficient) {
                mIsAlter = true
            }
        }
        return mIsAlter
    }

    /**
     * Either outcome hides permissionPurpose; only success goes on to save.
     */
    private fun requestPermission() {
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { isSuccess, _ ->
                if (isSuccess) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    private fun save() { // 保存到相册
        showLoading(false)
        // Reporting, events, copying and the export start all run on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            mIsSave = true
            // Builds one JSON object per entry: its Gson form without the two path fields, plus
            // cardType and both file sizes measured again with the common FileUtils, which replace
            // the serialized size fields.
            val mJsonArray = JSONArray()
            mCardCompressList.forEach {
                val mString = GsonUtils.toJson(it)
                val mJSONObject = JSONObject(mString)
                mJSONObject.remove("originalPath")
                mJSONObject.remove("targetPath")
                mJSONObject.put(
                    "cardType",
                    mCardType
                )
                mJSONObject.put(
                    "originalFileSize",
                    FileUtils.getFileSize(it.originalPath)
                )
                mJSONObject.put("targetFileSize", FileUtils.getFileSize(it.targetPath))
                mJsonArray.put(mJSONObject)
            }
            // The report and events are sent before the export starts, whatever its outcome.
            ApiEventService.reportCardCompress(mJsonArray)
            CardCompressButtonEvent(CardCompressButtonEvent.Companion.Function.SAVE).send()
            // The apply-all event is sent only when that mode is on at save time.
            if (mIsApplyAll) {
                CardCompressButtonEvent(
                    CardCompressButtonEvent.Companion.Function.APPLY_ALL
                ).send()
            }
            // Each target is copied again to a new share name for export. An entry is left out of
            // the export list when its target is not an image or when LibFileUtils.copy returns false.
            val mSharePathList: ArrayList<String> = ArrayList()
            mCardCompressList.forEach {
                val mTargetPath = NameUtils.getSharePathName()
                if (ImageUtils.isImage(it.targetPath) && LibFileUtils.copy(
                        it.targetPath,
                        mTargetPath
                    )
                ) {
                    mSharePathList.add(mTargetPath)
                }
            }
            // Exports the copied list to the album as pictures; loading is hidden and a toast
            // shown on generateError, sendError and sendSuccess, but not on generateSuccess.
            DocExportService.copyAndShareLocalAsync(
                this@CardCompressActivity,
                ShareType.CARD_GENERATE_SCAN,
                ExportToType.EXPORT_TO_ALBUM,
                ExportFormatType.EXPORT_FORMAT_PIC,
                "",
                mSharePathList,
                object : ExportCallback {
                    override fun generateError(
                        type: ShareType,
                        platform: ExportToType,
                        format: ExportFormatType,
                        errorCode: String,
                        errorMessage: String
                    ) {
                        ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_save_error_toast))
                        hideLoading()
                    }

                    override fun generateProgress(
                        type: ShareType,
                        platform: ExportToType,
                        format: ExportFormatType,
                        currentGroup: Int,
                        currentProcess: Int,
                        currentPageCount: Int,
                        totalPageCount: Int
                    ) {
                    }

                    override fun generateSuccess(
                        result: Any,
                        type: ShareType,
                        platform: ExportToType,
                        format: ExportFormatType,
                        currentGroup: Int,
                        currentProcess: Int,
                        currentPageCount: Int,
                        totalPageCount: Int
                    ) {
                    }

                    override fun sendError(
                        type: ShareType,
                        platform: ExportToType,
                        format: ExportFormatType,
                        errorCode: String,
                        errorMessage: String
                    ) {
                        ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_save_error_toast))
                        hideLoading()
                    }

                    override fun sendProgress(
                        type: ShareType,
                        platform: ExportToType,
                        url: ExportFormatType,
                        currentGroup: Int,
                        currentProcess: Int,
                        currentPageCount: Int,
                        totalPageCount: Int
                    ) {
                    }

                    override fun sendSuccess(
                        result: Any,
                        type: ShareType,
                        platform: ExportToType,
                        url: ExportFormatType
                    ) {
                        ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_save_success_toast))
                        hideLoading()
                    }
                }
            )
        }
    }

    /**
     * Clears apply-all first, so setToAll only resets the icon and the adapter's mode, then shows
     * entry p's coefficients on both bars.
     */
    internal fun setCardCompress(p: Int) {
        mIsApplyAll = false
        setToAll()
        lifecycleScope.launch {
            vb.qualityProgressBar.setPro(mCardCompressList[p].targetQualityCoefficient)
            vb.sizeProgressBar.setPro(mCardCompressList[p].targetSizeCoefficient)
        }
    }

    private fun setProgressFun() {
        if (mJob != null && mJob!!.isActive) {
            mJob!!.cancel()
        }
        cardImageJob()
    }

    /**
     * Turning apply-all on copies the coefficients of the entry at index adapter.p to every other
     * entry and recompresses them all; turning it off only changes the icon. The adapter is told
     * the new mode in both cases.
     */
    private fun setToAll() {
        if (mIsApplyAll) {
            mCardCompressActivityAdapter?.let { adapter ->
                for (i in 0 until mCardCompressList.size) {
                    if (i != adapter.p) {
                        mCardCompressList[i].targetSizeCoefficient = mCardCompressList[adapter.p].targetSizeCoefficient
                        mCardCompressList[i].targetQualityCoefficient = mCardCompressList[adapter.p].targetQualityCoefficient
                    }
                }
            }
            cardImageJob()
            vb.applyToAllImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        } else {
            vb.applyToAllImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }
        mCardCompressActivityAdapter?.setAll(mIsApplyAll)
    }

    /**
     * Cancels a running compress job before the activity closes.
     */
    override fun finish() {
        if (mJob != null && mJob!!.isActive) {
            mJob!!.cancel()
        }
        super.finish()
    }

    override fun handleOnBack() {
        back()
    }

    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    /**
     * Hides the purpose hint and starts save.
     */
    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        save()
    }

    /** Called when the activity is first created.  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.white))
        // A missing or empty path list ends the activity at once; otherwise initView runs only
        // after getData has built mCardCompressList.
        val mBundle = CardCompressActivityResultContract.Companion.Param.fromIntent(intent)
        if (mBundle.pathList == null || mBundle.pathList!!.isEmpty()) {
            ToastInstanceUtils.showToast(
                StringUtils.getString(R.string.card_compress_toast_data_error)
            )
            finish()
        } else {
            mPathList = mBundle.pathList!!
            mCardType = mBundle.cardType
            getData {
                initView()
            }
        }
    }
}
