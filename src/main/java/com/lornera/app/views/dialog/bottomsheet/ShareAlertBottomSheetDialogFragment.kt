/*
 * A bottom sheet where the user renames the output, picks an export format and may remove a
 * watermark before sharing documents, pages or pictures. The caller's context, activity and
 * coroutine scope are passed in, and every coroutine here launches in that scope. init registers
 * with EventBus and runs initView. initView does its setup in one main-thread coroutine: it loads
 * format beans, loads export purposes on IO, cleans up the name, wires listeners and adapters,
 * loads thumbnails, starts the size computation and fills the count label. convert packs the
 * inputs and the current choices into an ExportToData, and dismiss undoes the registration,
 * keyboard and loader.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.databinding.DialogShareBinding
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import app.config.AppConfig
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.dialog.DocAdDialog
import com.lornera.app.views.dialog.manager.DocAdDialogManager
import com.lornera.app.views.dialog.MaxTextLengthFilterNew
import com.lornera.app.views.dialog.adapter.ItemVerticalShareAdapter
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBottomSheetDialogFragment
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.document.document.data.WordFilter
import com.lornera.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.LoginResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * adDialog and checkEquity read docIdList[0], so both need at least one document id; the other
 * list parameters may be empty.
 */
class ShareAlertBottomSheetDialogFragment(
    private val context: Context,
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    internal val type: ShareType = ShareType.LAYOUT_RECOGNITION,
    internal val docIdList: ArrayList<Long> = ArrayList(),
    var docNameList: ArrayList<String> = ArrayList(),
    internal val pageIdArray: ArrayList<HandlePageId> = ArrayList(),
    private val autoSplit: Boolean = false,
    private val isOcr: Boolean = false,
    private val wordFilter: WordFilter = WordFilter(),
    internal val iShareAlertDialog: IShareAlertDialog?
) : BaseBottomSheetDialogFragment(),
    View.OnTouchListener {
    /**
     * When pageIdArray is empty, the size of this list is the page count used by adDialog and
     * initData; convert passes only its size.
     */
    var mPicPaths: ArrayList<String> = arrayListOf()
    /**
     * The single loading dialog currently held; showLoading replaces it and both hide functions
     * set it back to null.
     */
    private var mOverallLoading: OverallLoading? = null
    /**
     * Inflated lazily on first access, so initRootView, dismiss and every listener work on the
     * same binding.
     */
    val vb by lazy {
        DialogShareBinding.inflate(layoutInflater)
    }
    /**
     * Layout manager for the format list verRy; linearLayoutManager below is the horizontal one
     * for the document list docRy.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mExportVerAdapter: ExportVerAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    var itemVerticalShareAdapter: ItemVerticalShareAdapter? = null
    /**
     * Stays TXT only when AlertBeanManager returns no beans; otherwise initView sets it to the
     * first bean's format.
     */
    var mShareType = ExportFormatType.EXPORT_FORMAT_TXT

    /**
     * Given to ItemVerticalShareAdapter at creation and handed to it again through setList after
     * loadShareThumbs finishes on IO.
     */
    var mDocFirstArray: ArrayList<String> = arrayListOf()
    /**
     * Set to true by the VIP path, by a successful checkEquity, or by the ad dialog's callback,
     * and never set back to false here; convert carries it into the export data.
     */
    var mRemoveWaterMarker: Boolean = false
    var mExportTypeList: ArrayList<ExportFormatBean> = arrayListOf()

    var mExportPurposeList: ArrayList<ExportToBean> = arrayListOf()

    var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    /**
     * LOCAL unless the type is PDF_TO_LONG, in which case initView switches it to PHOTO.
     */
    var mHorType = ShareHorType.LOCAL
    /**
     * Starts as the no_care function info; initView replaces it with the function of the first
     * format bean when there is one.
     */
    var mCurrentSelectedVerInfo: FunctionInfo = VipManager.getFunctionInfo(FunctionName.no_care)
    /**
     * Written by computeOriginalSize on the IO dispatcher and then pushed to the format adapter on
     * the main thread by computePdfSize.
     */
    var mOriginalSize = 0L
    internal var incentiveAdStrategy = AdStrategyConfig()

    /**
     * Takes a snapshot of the current choices at call time: the constructor inputs, the picture
     * count, the chosen format, the watermark flag, the selected function info and the purpose
     * list.
     */
    fun convert(): ExportToData {
        return ExportToData(
            type,
            docIdList,
            docNameList,
            pageIdArray,
            autoSplit,
            isOcr,
            wordFilter,
            mPicPaths.size,
            mShareType,
            mRemoveWaterMarker,
            mCurrentSelectedVerInfo,
            mExportPurposeList
        )
    }

    // 广告弹窗，完成后去除水印
    private fun adDialog() {
        // The ad dialog is keyed on the first document id, which is passed twice. Its page count
        // is pageIdArray.size when that list is non-empty, else mPicPaths.size; for example 3 page
        // ids and 5 picture paths give 3. A removeWaterMarker(false) callback changes nothing.
        DocAdDialogManager.builder(
            context,
            activity,
            lifecycleScope,
            docIdList[0],
            docIdList[0],
            if (pageIdArray.isNotEmpty()) pageIdArray.size else mPicPaths.size,
            object : DocAdDialog.IDocAdDialog {
                override fun createAd() {
                    showLoading(false)
                }

                override fun createAdOver() {
                    hideLoading()
                }

                override fun removeWaterMarker(removed: Boolean) {
                    if (removed) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.ad_dialog_toast))
                        mRemoveWaterMarker = true
                        itemVerticalShareAdapter?.setShow(false)
                    }
                }
            }
        )
    }

    /**
     * True only if DocAdCache has an entry for the first document, its adReward flag is set and
     * exportCount is above zero; adReward true with exportCount 0 gives false.
     */
    fun checkEquity(): Boolean {
        val entry = DocAdCache.getDocAdEntry(docIdList[0])
        return entry != null && entry.adReward && entry.exportCount > 0
    }

    /**
     * The format adapter was built with the size known at that moment. This coroutine computes the
     * size off the main thread and then hands the result to the adapter, which is how the adapter
     * receives it.
     */
    private fun computePdfSize() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                computeOriginalSize()
            }
            mExportVerAdapter?.setOriginalSize(mOriginalSize)
        }
    }

    // 按分享类型显示/隐藏控件
    private fun initLayout() {
        when (type) {
            ShareType.LAYOUT_RECOGNITION,
            ShareType.EXCEL_RECOGNITION,
            ShareType.INVOICE_RECOGNITION,
            ShareType.WRITE_TRANSLATE,
            ShareType.TRANSLATE,
            ShareType.TRANSLATION,
            ShareType.PDF_TO_LONG,
            ShareType.CARD,
            ShareType.CARD_RECOGNITION,
            ShareType.LARGER_IMAGE,
            ShareType.TXT_RECOGNITION,
            ShareType.WRITE_TXT_RECOGNITION,
            ShareType.PINYIN_ALL,
            ShareType.WRITE_PINYIN_ALL,
            ShareType.PINYIN_PINYIN,
            ShareType.WRITE_PINYIN_PINYIN,
            ShareType.PINYIN_TEXT,
            ShareType.WRITE_PINYIN_TEXT,
            ShareType.PIC_TO_PDF,
            ShareType.COMPILE_PDF,
            ShareType.RM_WATER,
            ShareType.MEETING_SELECTION_SINGLE,
            ShareType.MEETING_FORMAT,
            ShareType.PDF_ENCRYPTION -> {
                vb.newNameLy.visibility = View.VISIBLE
                vb.leftTv.visibility = View.GONE
                vb.docRy.visibility = View.GONE
                vb.verRy.visibility = View.VISIBLE
            }

            ShareType.PIC_TO_MERGE,
            ShareType.PIC_TO_SORT,
            ShareType.PIC_TO_EXTRACT -> {
                vb.newNameLy.visibility = View.VISIBLE
                vb.leftTv.visibility = View.GONE
                vb.docRy.visibility = View.GONE
                vb.verRy.visibility = View.GONE
            }

            ShareType.SCAN,
            ShareType.CARD_GENERATE_SCAN,
            ShareType.DOCUMENT_MANAGE,
            ShareType.TAKE_SCREEN,
            ShareType.TAKE_TEST_PAPER,
            ShareType.IMAGE_CORRECT,
            ShareType.TAKE_PERIPHERAL,
            ShareType.CONTRACT,
            ShareType.CARD_FOLDER,
            ShareType.MEETING_SELECTION -> {
                vb.newNameLy.visibility = View.VISIBLE
                vb.leftTv.visibility = View.VISIBLE
                vb.docRy.visibility = View.GONE
                vb.verRy.visibility = View.VISIBLE
            }

            ShareType.DOCUMENT_SELECTION_MORE -> {
                vb.newNameLy.visibility = if (docIdList.size == 1) View.VISIBLE else View.GONE
                vb.docRy.visibility = View.VISIBLE
                vb.leftTv.visibility = View.VISIBLE
                vb.verRy.visibility = View.VISIBLE
            }

            ShareType.DOCUMENT_SELECTION_SINGLE -> {
                vb.newNameLy.visibility = if (docIdList.size == 1) View.VISIBLE else View.GONE
                vb.docRy.visibility = View.GONE
                vb.leftTv.visibility = View.VISIBLE
                vb.verRy.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    private fun initView() {
        vb.root.setOnTouchListener(this)
        // Everything runs in one main-thread coroutine so the steps stay in order: the IO loads
        // finish before the name and adapters that depend on them are set up.
        lifecycleScope.launch(Dispatchers.Main) {
            mExportTypeList = AlertBeanManager.getBeansForShareType(type)
            if (mExportTypeList.isNotEmpty()) {
                mShareType = mExportTypeList[0].exportFormat
            }
            if (type == ShareType.PDF_TO_LONG) {
                //长图只有图片
                mHorType = ShareHorType.PHOTO
            }
            withContext(Dispatchers.IO) {
                loadExportPurposes()
            }
            // Falls back to the app name plus the current time, so the docNameList[0] reads below
            // always have an element.
            if (docNameList.isEmpty()) {
                docNameList =
                    arrayListOf(AppConfig.appName + TimeUtils.nowString())
            }
            vb.newNameEdit.setText(docNameList[0])
            vb.newName.text = docNameList[0]
            // This one limit drives the truncation below, the input filter, the check on Done and
            // the text watcher.
            val mLimitDocName = context.resources.getInteger(R.integer.limitDocName)
            if (docNameList[0].isNotEmpty()) {
                //去除字符串中第一个无意义字符
                var path: String? = docNameList[0]
                // Loops until the first character is neither a dot nor a space, rewriting the
                // field each time; for example ". .abc" becomes "abc". Only the EditText changes
                // here, not docNameList.
                while (!path.isNullOrEmpty() && (path[0] == '.' || path[0] == ' ')) {
                    path = path.substring(1, path.length)
                    vb.newNameEdit.setText(path)
                    vb.newNameEdit.setSelection(0)
                }
                //去除字符串末尾无意义字符
                var a = vb.newNameEdit.text.toString()
                // Works on the text already stripped at the front and drops every trailing space,
                // so "abc  " becomes "abc".
                while (a.isNotEmpty() && a[a.length - 1] == ' ') {
                    a = a.substring(0, a!!.length - 1)
                    vb.newNameEdit.setText(a)
                    vb.newNameEdit.setSelection(a.length)
                }

                // A name still longer than the limit keeps only its first limit characters, with
                // the cursor at the end; with a limit of 10, a 14-character name keeps 10.
                if (a.length > mLimitDocName) {
                    // 截取到限制长度
                    val truncatedString = a.subSequence(0, mLimitDocName)
                    vb.newNameEdit.setText(truncatedString)
                    Selection.setSelection(
                        vb.newNameEdit.text,
                        mLimitDocName
                    )
                }
            }
            vb.newName.visibility = View.VISIBLE
            //编辑文件名
            //限制最多输入字符数
            vb.newNameEdit.setFilters(
                arrayOf<InputFilter>(
                    MaxTextLengthFilterNew(mLimitDocName)
                )
            )
            //回车
            vb.newNameEdit.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty name shows a toast and is not saved.
                    if (TextUtils.isEmpty(vb.newNameEdit.text.toString().trim { it <= ' ' })) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_alert_dialog_name_cannot_empty))
                        return@setOnEditorActionListener false
                    }
                    if (vb.newNameEdit.text.toString().trim { it <= ' ' }.length > mLimitDocName) {
                        ToastInstanceUtils.showToast(
                            String.format(
                                StringUtils.getString(R.string.share_alert_dialog_toast_char_at_most),
                                mLimitDocName
                            )
                        )
                        return@setOnEditorActionListener false
                    }
                    KeyboardUtils.hideSoftInput(vb.newNameEdit)
                    //去除字符串末尾无意义字符
                    var a = vb.newNameEdit.text.toString()
                    while (a.isNotEmpty() && a[a.length - 1] == ' ') {
                        a = a.substring(0, a.length - 1)
                    }
                    vb.newNameEdit.setText(a)
                    docNameList[0] = vb.newNameEdit.text.toString()
                    return@setOnEditorActionListener false
                }
                return@setOnEditorActionListener false
            }
            // The watcher gets this fragment and the same limit used by the input filter.
            val nameLengthWatcher = ShareNameTextWatcher(this@ShareAlertBottomSheetDialogFragment, mLimitDocName)
            vb.newNameEdit.addTextChangedListener(nameLengthWatcher)
            // Tapping the name label switches to edit mode: it shows the edit row, makes the field
            // focusable, focuses it, puts the cursor at the end and opens the keyboard. The
            // paintbrush click below does the same.
            vb.newName.setOnClickListener {
                vb.newNameEditLy.visibility = View.VISIBLE
                vb.newNameEdit.isFocusable = true
                vb.newNameEdit.isFocusableInTouchMode = true
                vb.newNameEdit.requestFocus()
                vb.newName.visibility = View.GONE
                vb.newNameEdit.setSelection(vb.newNameEdit.text.length)
                KeyboardUtils.showSoftInput(vb.newNameEdit)
            }
            // Reports edit_title whenever focus is gained or lost. On losing focus, the text with
            // trailing spaces removed is stored in docNameList[0] and the edit row collapses back
            // to the label, which is refreshed in both cases.
            vb.newNameEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                // 编辑标题
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        type = "share",
                        eid = "edit_title",
                        source = "main"
                    )
                )
                if (hasFocus) {
                    vb.newNameEditLy.visibility = View.VISIBLE
                    vb.newName.visibility = View.GONE
                    KeyboardUtils.showSoftInput(vb.newNameEdit)
                } else {
                    //去除字符串末尾无意义字符
                    var a = vb.newNameEdit.text.toString()
                    while (a.isNotEmpty() && a[a.length - 1] == ' ') {
                        a = a.substring(0, a.length - 1)
                    }
                    vb.newNameEdit.setText(a)
                    docNameList[0] = vb.newNameEdit.text.toString()
                    vb.newNameEditLy.visibility = View.GONE
                    vb.newName.visibility = View.VISIBLE
                    KeyboardUtils.hideSoftInput(vb.newNameEdit)
                }
                vb.newName.text = vb.newNameEdit.text
            }
            // Clearing the field does not touch docNameList until Done or a loss of focus stores
            // the text.
            vb.folderCross.setOnClickListener {
                vb.newNameEdit.setText("")
            }
            vb.paintbrush.setOnClickListener {
                vb.newNameEditLy.visibility = View.VISIBLE
                vb.newNameEdit.isFocusable = true
                vb.newNameEdit.isFocusableInTouchMode = true
                vb.newNameEdit.requestFocus()
                vb.newName.visibility = View.GONE
                vb.newNameEdit.setSelection(vb.newNameEdit.text.length)
                KeyboardUtils.showSoftInput(vb.newNameEdit)
            }
            vb.crossImg.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        type = "share",
                        eid = "close",
                        source = "main"
                    )
                )
                dismiss()
            }
            //文件多选item
            linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
            vb.docRy.layoutManager = linearLayoutManager
            itemVerticalShareAdapter = ItemVerticalShareAdapter(
                context,
                mDocFirstArray,
                !VipManager.isSpecialRole(),
                ShareWatermarkCheckListener(this@ShareAlertBottomSheetDialogFragment)
            )
            vb.docRy.adapter = itemVerticalShareAdapter
            itemVerticalShareAdapter?.notifyDataSetChanged()

            //去水印
            if (VipManager.isSpecialRole() || type != ShareType.DOCUMENT_SELECTION_MORE) {
                vb.waterVipLy.visibility = View.GONE
            } else {
                vb.waterVipLy.visibility = View.VISIBLE
            }
            // A VIP removes the watermark at once. A non-VIP with one document removes it if
            // checkEquity passes, or else is asked for VIP or login while the sheet stays open.
            // With several documents the sheet is dismissed before the request.
            vb.waterVipLy.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        type = "share",
                        eid = "remove",
                        source = "main"
                    )
                )
                vb.waterVipLy.visibility = if (VipManager.isSpecialRole()) View.GONE else View.VISIBLE

                if (VipManager.isVip()) {
                    //专业版通道直接去除水印
                    mRemoveWaterMarker = true
                    // This branch runs only for a VIP, so the argument is false and the adapter
                    // hides the watermark.
                    itemVerticalShareAdapter?.setShow(!VipManager.isVip())
                } else {
                    if (docIdList.size == 1) {
                        //判断是否满足广告条件
                        if (checkEquity()) {
                            mRemoveWaterMarker = true
                            itemVerticalShareAdapter?.setShow(false)
                        } else {
                            VipManager.requireVipOrLogin(
                                activity,
                                true,
                                SingleDocVipNoOpAction
                            )
                        }
                    } else {
                        dismiss()
                        VipManager.requireVipOrLogin(
                            activity,
                            true,
                            MultiDocVipNoOpAction
                        )
                    }
                }
            }
            //分享格式
            mLinearLayoutManager = LinearLayoutManager(context)
            vb.verRy.layoutManager = mLinearLayoutManager
            if (mExportTypeList.isNotEmpty()) {
                // The first bean's function becomes the selected function info, so it matches the
                // default mShareType chosen above.
                mCurrentSelectedVerInfo =
                    VipManager.getFunctionInfo(mExportTypeList[0].function)
            }
            // The size passed here is whatever mOriginalSize holds now; the computed value arrives
            // later through computePdfSize.
            mExportVerAdapter = ExportVerAdapter(
                context,
                0,
                mExportTypeList,
                true,
                mOriginalSize,
                ExportVerCheckListener(this@ShareAlertBottomSheetDialogFragment)
            )
            vb.verRy.adapter = mExportVerAdapter
            // Runs after both lists have their adapters, so the visibility choices apply to lists
            // that are already configured.
            initLayout()

            // Thumbnails load on IO, and the document adapter is then refreshed on the main thread
            // with the same list instance.
            withContext(Dispatchers.IO) {
                loadShareThumbs()
            }
            itemVerticalShareAdapter?.setList(mDocFirstArray)
            // The listener is attached only at this point, so only cancellations after this step
            // report the empty event.
            dialog?.setOnCancelListener {
                onCancel()
                dismiss()
            }
            // computePdfSize starts its own coroutine, so initData fills the label without waiting
            // for the size.
            computePdfSize()
            initData()
        }
    }

    /**
     * Sends the share event with eid "empty" when the sheet is cancelled.
     */
    private fun onCancel() {

        EventReportAllUtils.instance.report(
            EventReportAll(
                type = "share",
                eid = "empty",
                source = "main"
            )
        )

    }

    /**
     * Posts the dismissal onto the main dispatcher; an IllegalArgumentException from dismiss is
     * logged, and the reference is cleared in finally either way.
     */
    fun hideLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                mOverallLoading?.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.e(
                    "BaseActivity",
                    "hide dialog exception: $e"
                )
            } finally {
                mOverallLoading = null
            }
        }
    }

    /**
     * Runs on the main thread. It first drops any current loader so that only one is held, then
     * builds a new one with the dimmed or plain style. requireContext throws if the fragment is no
     * longer attached when the coroutine runs.
     */
    fun showLoading(
        dimEnabled: Boolean,
        description: String = "",
        cancel: String = StringUtils.getString(com.lornera.common.R.string.base_loading_cancel),
        listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            val looder = OverallLoading(
                requireContext(),
                if (dimEnabled) com.lornera.common.R.style.loadingDialogDimEnabled else com.lornera.common.R.style.loadingDialog,
                OverallLoadingType.NONE,
                description,
                cancel,
                1,
                1,
                1,
                1,
                1,
                listener
            )
            mOverallLoading = looder
            if (!looder.isShowing) {
                looder.show()
            }
        }
    }

    /**
     * Same as hideLoading but runs at once, for callers already on the main thread such as
     * showLoading and dismiss.
     */
    private fun hideLoadingInMain() {
        try {
            mOverallLoading?.dismiss()
        } catch (e: IllegalArgumentException) {
            Log.e(
                "BaseActivity",
                "hide dialog exception: $e"
            )
        } finally {
            mOverallLoading = null
        }
    }

    /**
     * Unregistering first stops login events from reaching a closed sheet; then the keyboard and
     * any loader are dropped before the base class dismisses.
     */
    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        KeyboardUtils.hideSoftInput(vb.newNameEdit)
        hideLoadingInMain()
        super.dismiss()
    }

    /**
     * Registration here is paired with the unregister in dismiss.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        initView()
    }

    override fun initRootView(): View {
        return vb.root
    }

    /**
     * Documents, meetings and cards are counted from docIdList. Every other type counts pages from
     * pageIdArray, or from mPicPaths when it is empty; for example no page ids and 4 picture paths
     * show the picture string with 4.
     */
    fun initData() {

        if (type == ShareType.DOCUMENT_SELECTION_MORE || type == ShareType.DOCUMENT_SELECTION_SINGLE) {
            vb.leftTv.text = String.format(
                context.resources.getString(R.string.share_alert_dialog_selected_count_doc),
                docIdList.size
            )
        } else if (type == ShareType.MEETING_SELECTION) {
            vb.leftTv.text = String.format(
                context.resources.getString(R.string.share_alert_dialog_selected_count_meeting),
                docIdList.size
            )
        } else if (type == ShareType.CARD_GENERATE_SCAN) {
            vb.leftTv.text = String.format(
                context.resources.getString(R.string.share_alert_dialog_selected_count_card),
                docIdList.size
            )
        } else {
            if (pageIdArray.isNotEmpty()) {
                vb.leftTv.text = String.format(
                    context.resources.getString(R.string.share_alert_dialog_selected_count_pic),
                    pageIdArray.size
                )
            } else {
                vb.leftTv.text = String.format(
                    context.resources.getString(R.string.share_alert_dialog_selected_count_pic),
                    mPicPaths.size
                )
            }

        }

    }

    /**
     * Only ACTION_DOWN on the root is checked, and returning false lets the touch continue to
     * other handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            handleTouchOutsideEditText(event)
        }
        return false
    }

    /**
     * Builds the field's on-screen rectangle from getLocationOnScreen and its size, then compares
     * it with rawX and rawY, which are also screen coordinates. Clearing focus fires the focus
     * listener, which stores the name.
     */
    private fun handleTouchOutsideEditText(event: MotionEvent) {
        val location = IntArray(2)
        vb.newNameEdit.getLocationOnScreen(location)
        val editTextRect = Rect(
            location[0], location[1],
            location[0] + vb.newNameEdit.width,
            location[1] + vb.newNameEdit.height
        )
        // 获取触摸事件的坐标
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        // 如果触摸点不在 EditText 内部，清除焦点
        if (!editTextRect.contains(x, y) && vb.newNameEdit.hasFocus()) {
            vb.newNameEdit.clearFocus()
        }
    }

    fun setOnClickListener(view: View, listener: OnClickListener) {
        view.setOnClickListener(listener)
    }

    /**
     * Debounces clicks per listener instance. A click is accepted only if more than 1000 ms have
     * passed since the last accepted one; clicks at t, t+600 and t+1200 ms run forbidClick for the
     * first and third.
     */
    abstract class OnClickListener : View.OnClickListener {
        private var lastTime: Long = 0
        private val DELAYED_TIME = 1000

        override fun onClick(v: View) {
            if (System.currentTimeMillis() - lastTime > DELAYED_TIME) {
                lastTime = System.currentTimeMillis()
                forbidClick(v)
            }
        }

        abstract fun forbidClick(view: View)
    }

    /**
     * When a login result arrives, the purpose list is reloaded on IO through
     * loadExportPurposeList, which is a different call from the loadExportPurposes used in
     * initView.
     */
    @Subscribe
    fun onLoginEvent(event: LoginResultEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                loadExportPurposeList()
            }
        }
    }

}
