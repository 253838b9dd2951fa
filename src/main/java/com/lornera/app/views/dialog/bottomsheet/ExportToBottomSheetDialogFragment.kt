/*
 * Shows a bottom sheet where the user can rename a single document and pick an export target from
 * a grid. A grid tap goes through a name check, VipManager.onFunctionClick, a login check for the
 * PC target, an analytics event, the long-image page prompt and, for peripherals, a choice of
 * device. It ends in toExportService, which builds an ExportServiceBean and hands it to the
 * IShareAlertDialog callback. exportToData is the shared state: the name field writes
 * docNameList[0] and the export path reads it. Callers must call setData before init runs and set
 * the callback before a target is tapped.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogExportToBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.MaxTextLengthFilterNew
import com.lornera.app.views.dialog.adapter.ShareAlertExportToAdapter
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.dialog.manager.SharePeripheralDialogManager
import com.lornera.app.views.export.DocExportActivity
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBottomSheetDialogFragment
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDevice
import export.callback.ExportCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the touch listener of its own root view, so a tap outside the name field clears its
 * focus and saves the edited name.
 */
class ExportToBottomSheetDialogFragment : BaseBottomSheetDialogFragment(), View.OnTouchListener {

    /**
     * Receives the finished ExportServiceBean through doExport. setCallback and setClickListener
     * both write this field, so the last call wins; while it is null an export builds the bean but
     * nothing receives it.
     */
    private var iShareAlertDialog: IShareAlertDialog? = null
    /**
     * Inflated on first access; initRootView and every listener below share this one binding.
     */
    private val vb: DialogExportToBinding by lazy { DialogExportToBinding.inflate(layoutInflater) }
    private var mGridLayoutManager: GridLayoutManager? = null
    private var mShareAlertExportToAdapter: ShareAlertExportToAdapter? = null

    /**
     * Filled in init and read by paths that can run after the sheet is dismissed (the device
     * picker result and toExportService); once the context is cleared those paths do nothing.
     */
    private var mContextRef: WeakReference<Context?> = WeakReference(null)

    private val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo
    /**
     * Local id of the signed-in user, or 0 when UserRepo has no user info; used only to query
     * devices.
     */
    var mUseId: Long = 0
    /**
     * Replaced on the IO thread in initView before the adapter is attached, so grid taps see the
     * loaded list; horClick takes the single-device shortcut only when it holds exactly one
     * device.
     */
    var mDeviceList: List<OcrDevice> = ArrayList()
    /**
     * docNameList[0] is the live document name: the name field's listeners overwrite it and
     * toExportService reads it.
     */
    internal lateinit var exportToData: ExportToData

    /**
     * Must be called before the fragment runs init; otherwise init returns early and the sheet
     * shows its layout with no listeners or grid.
     */
    fun setData(data: ExportToData) {
        exportToData = data
    }

    fun setCallback(callback: IShareAlertDialog?) {
        this.iShareAlertDialog = callback
    }

    /**
     * Without data nothing is wired up, and the context is captured only when there is data.
     */
    override fun init() {
        if (!this::exportToData.isInitialized) {
            return
        }
        mContextRef = WeakReference(requireContext())
        initView()
    }

    override fun initRootView(): View {
        return vb.root
    }

    /**
     * 文档名是否不为空
     */
    private fun emptyDocName(): Boolean {
        return if (exportToData.docNameList.size == 0) {
            false//为空
        } else !TextUtils.isEmpty(exportToData.docNameList[0])
    }

    /**
     * 方式点击
     */
    internal fun horClick(index: Int) {
        // A signed-out user who picks the PC target gets the login screen instead: the sheet
        // closes, and no event or export follows. Other targets go on even when signed out.
        if (!LoginService.isLoggedIn()) { //推送到电脑
            if (exportToData.exportPurposeList[index].type === ExportToType.EXPORT_TO_PC) {
                dismiss()
                LoginRouter.launchLogin(requireContext(), "SEND_PC", true)
                return
            }
        }
        // The platform event is sent on the IO dispatcher without waiting for it, so the export
        // below goes on whether or not reporting finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            DocExportServiceUtils.sendExportPlatformEvent(
                page = "share",
                dst = exportToData.exportPurposeList[index].beanName,
                shareType = exportToData.shareType,
                docIdArray = exportToData.docIdList,
                pageIdArray = exportToData.pageIdArray,
                isTrace = ActivityUtils.isActivityExistsInStack(DocExportActivity::class.java))
        }
        // Peripheral targets need device ids; every other target passes an empty list.
        if (exportToData.exportPurposeList[index].type === ExportToType.EXPORT_TO_PERIPHERAL) {
            // With exactly one registered device its encrypted id is used without asking the user.
            if (mDeviceList.size == 1) {
                if (ExportFormatType.EXPORT_FORMAT_LONG_PIC == exportToData.shareType) {
                    // A long image of more than 20 pictures needs confirmation first: picNum 21
                    // shows the prompt, picNum 20 exports at once. The export runs only from
                    // onConfirm.
                    if (exportToData.picNum > 20) {
                        CommonPromptDialog.show(
                            requireContext(),
                            null,
                            requireContext().getString(R.string.export_dialog_long_export_limit_hint),
                            null,
                            null,
                            false,
                            0,
                            0,
                            false,
                            false,
                            false,
                            null,
                            null,
                            null,
                            null,
                            object : CommonPromptDialog.OnClickListener {
                                override fun onConfirm(dialog: Dialog) {
                                    dialog.dismiss()
                                    toExportService(
                                        exportToData.isOcr,
                                        exportToData.docIdList,
                                        exportToData.docNameList,
                                        exportToData.autoSplit,
                                        exportToData.pageIdArray,
                                        exportToData.shareType,
                                        exportToData.exportPurposeList[index].type,
                                        listOf(mDeviceList[0].encryptedDeviceId),
                                        exportToData.wordFilter
                                    )
                                }
                            })
                        // Stops the direct export below from also running; the only export left is
                        // the one in onConfirm.
                        return
                    }
                }
                toExportService(
                    exportToData.isOcr,
                    exportToData.docIdList,
                    exportToData.docNameList,
                    exportToData.autoSplit,
                    exportToData.pageIdArray,
                    exportToData.shareType,
                    exportToData.exportPurposeList[index].type,
                    listOf(mDeviceList[0].encryptedDeviceId),
                    exportToData.wordFilter
                )
            } else {
                //2个 及以上设备
                dismiss()
                // With zero or several devices the sheet closes before the picker opens, and the
                // picker's selection becomes deviceIdList. The callback therefore reaches the
                // context through mContextRef rather than requireContext, which throws once the
                // fragment is detached.
                SharePeripheralDialogManager.getNewInstance()
                    .builder(requireContext()) { selectList ->
                        if (ExportFormatType.EXPORT_FORMAT_LONG_PIC == exportToData.shareType) {
                            if (exportToData.picNum > 20) {
                                // If the weak context is gone, neither the prompt nor the export
                                // happens, and return@builder below still skips the direct export.
                                mContextRef.get()?.let { context ->
                                    CommonPromptDialog.show(
                                        context,
                                        null,
                                        context.getString(R.string.export_dialog_long_export_limit_hint),
                                        null,
                                        null,
                                        false,
                                        0,
                                        0,
                                        false,
                                        false,
                                        false,
                                        null,
                                        null,
                                        null,
                                        null,
                                        object : CommonPromptDialog.OnClickListener {
                                            override fun onConfirm(dialog: Dialog) {
                                                dialog.dismiss()
                                                toExportService(
                                                    exportToData.isOcr,
                                                    exportToData.docIdList,
                                                    exportToData.docNameList,
                                                    exportToData.autoSplit,
                                                    exportToData.pageIdArray,
                                                    exportToData.shareType,
                                                    exportToData.exportPurposeList[index].type,
                                                    selectList,
                                                    exportToData.wordFilter
                                                )
                                            }
                                        })
                                }
                                // Leaves only the picker callback, so the unconfirmed long-image
                                // export does not run.
                                return@builder
                            }
                        }
                        toExportService(
                            exportToData.isOcr,
                            exportToData.docIdList,
                            exportToData.docNameList,
                            exportToData.autoSplit,
                            exportToData.pageIdArray,
                            exportToData.shareType,
                            exportToData.exportPurposeList[index].type,
                            selectList,
                            exportToData.wordFilter
                        )
                    }
            }
        } else {
            //非外设
            if (ExportFormatType.EXPORT_FORMAT_LONG_PIC == exportToData.shareType) {
                if (exportToData.picNum > 20) {
                    CommonPromptDialog.show(
                        requireContext(),
                        null,
                        requireContext().getString(R.string.export_dialog_long_export_limit_hint),
                        null,
                        null,
                        false,
                        0,
                        0,
                        false,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        object : CommonPromptDialog.OnClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                toExportService(
                                    exportToData.isOcr,
                                    exportToData.docIdList,
                                    exportToData.docNameList,
                                    exportToData.autoSplit,
                                    exportToData.pageIdArray,
                                    exportToData.shareType,
                                    exportToData.exportPurposeList[index].type,
                                    emptyList(),
                                    exportToData.wordFilter
                                )
                            }
                        })
                    return
                }
            }
            toExportService(
                exportToData.isOcr,
                exportToData.docIdList,
                exportToData.docNameList,
                exportToData.autoSplit,
                exportToData.pageIdArray,
                exportToData.shareType,
                exportToData.exportPurposeList[index].type,
                emptyList(),
                exportToData.wordFilter
            )
        }
    }

    /**
     * Loads the user's devices off the main thread, then wires the name field and the target grid
     * on the main thread. Because everything below waits for the query, the grid and the name
     * listeners exist only once loading ends.
     */
    private fun initView() {
        val userInfo = UserRepo.getUserInfo()
        mUseId = userInfo?.localId ?: 0
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                mDeviceList = mDeviceRepo.getDevicesByUser(mUseId).toMutableList()
            }
            // docNameList must have at least one entry, since index 0 is read here and in the
            // listeners. The label keeps the unnormalised name until focus handling rewrites it.
            vb.newNameEdit.setText(exportToData.docNameList[0])
            vb.newName.setText(exportToData.docNameList[0])
            // Normalises the initial name: leading dots and spaces go, then trailing spaces, then
            // the name is cut to limitDocName. For example "..  report  " becomes "report  " after
            // the first loop and "report" after the second. The TextWatcher and length filter are
            // attached later, so these setText calls do not trigger them.
            if (exportToData.docNameList[0].isNotEmpty()) {
                var s = exportToData.docNameList[0]
                //记录文档名称字符串的数量
                var strLen = s.length
                while (strLen > 0 && (s[0] == '.' || s[0] == ' ')) {
                    s = s.substring(1, strLen)
                    vb.newNameEdit.setText(s)
                    strLen = s.length
                    vb.newNameEdit.setSelection(0)
                }
                s = vb.newNameEdit.text.toString()
                strLen = s.length
                while (strLen > 0 && s[strLen - 1] == ' ') {
                    s = s.substring(0, strLen - 1)
                    vb.newNameEdit.setText(s)
                    strLen = s.length
                    vb.newNameEdit.setSelection(strLen)
                }
                // Keeps the first limitDocName characters and places the cursor at the end.
                if (strLen > requireContext().resources.getInteger(R.integer.limitDocName)) {
                    strLen = requireContext().resources.getInteger(R.integer.limitDocName)
                    vb.newNameEdit.setText(s.subSequence(0, strLen))
                    Selection.setSelection(vb.newNameEdit.text, strLen)
                }
            }
            // Lets handleTouchOutsideEditText see taps on the sheet. Clearing focus there runs the
            // focus listener's save branch.
            requireView().setOnTouchListener(this@ExportToBottomSheetDialogFragment)
            vb.newName.visibility = View.VISIBLE
            vb.newNameEdit.filters = arrayOf<InputFilter>(
                MaxTextLengthFilterNew(
                    requireContext().resources.getInteger(R.integer.limitDocName)
                )
            )
            // Returning false leaves the IME's default Done handling in place. An empty name shows
            // a toast and is not stored.
            vb.newNameEdit.setOnEditorActionListener { textView, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Blank means nothing is left after trimming every character up to and
                    // including space, control characters included.
                    if (TextUtils.isEmpty(vb.newNameEdit.text.toString().trim { it <= ' ' })) {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(R.string.export_dialog_toast_name_cannot_empty)
                        )
                        return@setOnEditorActionListener false
                    }
                    // The limit is checked on the trimmed length, so surrounding spaces do not
                    // count towards it.
                    if (vb.newNameEdit.text.toString().trim { it <= ' ' }.length
                        > requireContext().resources.getInteger(R.integer.limitDocName)
                    ) {
                        var help = StringUtils.getString(R.string.export_dialog_toast_char_at_most)
                        help =
                            String.format(help, requireContext().resources.getInteger(R.integer.limitDocName))
                        ToastInstanceUtils.showToast(help)
                        return@setOnEditorActionListener false
                    }
                    // A valid Done hides the keyboard and drops trailing spaces only; leading dots
                    // and spaces are already removed by the TextWatcher.
                    KeyboardUtils.hideSoftInput(vb.newNameEdit)
                    var s = vb.newNameEdit.text.toString()
                    var strLen = s.length
                    while (strLen > 0 && s[strLen - 1] == ' ') {
                        s = s.substring(0, strLen - 1)
                        strLen = s.length
                    }
                    // This setText also fires the TextWatcher, whose afterTextChanged stores the
                    // same text before the line below does.
                    vb.newNameEdit.setText(s)
                    exportToData.docNameList[0] = (vb.newNameEdit.text.toString())
                }
                false
            }
            // Keeps docNameList[0] equal to the field on every edit. Any setText inside the
            // watcher fires it again, so fixes repeat until the text is stable.
            vb.newNameEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        // Only one leading dot or space is removed per pass, but the setText
                        // re-enters the watcher. Pasting ". a" therefore becomes " a" and then
                        // "a", with the cursor at the start.
                        if (s[0] == '.' || s[0] == ' ') {
                            if (s.length == 1) {
                                vb.newNameEdit.setText("")
                            } else {
                                vb.newNameEdit.setText(s.subSequence(1, s.length))
                            }
                            vb.newNameEdit.setSelection(0)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // Over the limit, the raw text is cut to its first limitDocName characters and
                    // a toast names the limit; the nested watcher pass then stores the shortened
                    // text. Otherwise the text is stored as is, trailing spaces included, so
                    // clearing the field stores an empty name.
                    if (s != null) if (vb.newNameEdit.text.toString().trim().length > requireContext().resources.getInteger(R.integer.limitDocName)) {
                        val strLen = requireContext().resources.getInteger(R.integer.limitDocName)
                        vb.newNameEdit.setText(s.subSequence(0, strLen))
                        vb.newNameEdit.setSelection(strLen)
                        var help = StringUtils.getString(R.string.export_dialog_toast_char_at_most)
                        help = String.format(help, strLen)
                        ToastInstanceUtils.showToast(help)
                    } else {
                        exportToData.docNameList[0] = (vb.newNameEdit.text.toString())
                    }
                }
            })
            // Tapping the label switches to edit mode. The focus listener then reports the edit
            // event and shows the keyboard as well.
            vb.newName.setOnClickListener { view ->
                vb.newNameEditLy.visibility = View.VISIBLE
                vb.newNameEdit.isFocusable = true
                // 注意，EditText要设置下面这一句话才能获取焦点
                vb.newNameEdit.isFocusableInTouchMode = true
                vb.newNameEdit.requestFocus()
                vb.newName.visibility = View.GONE
                vb.newNameEdit.setSelection(vb.newNameEdit.text.length) //光标移动到最后
                KeyboardUtils.showSoftInput(vb.newNameEdit)
            }
            // Reports the edit_title event on every focus change, gained or lost. Losing focus
            // saves the name without trailing spaces and switches back to the label, and the label
            // is refreshed from the field in both cases.
            vb.newNameEdit.onFocusChangeListener = (View.OnFocusChangeListener { v, hasFocus ->
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        null, 0L, "share", "edit_title", "main"
                    )
                )
                if (hasFocus) {
                    vb.newNameEditLy.visibility = View.VISIBLE
                    vb.newName.visibility = View.GONE
                    KeyboardUtils.showSoftInput(vb.newNameEdit)
                } else {
                    val s = vb.newNameEdit.text.toString()
                    // 记录文档名称字符串的数量
                    val strLen = s.length
                    // Copies the whole string; only the loop below shortens it.
                    var trimmed = s.substring(0, strLen)
                    var trimmedLength = trimmed.length
                    while (trimmedLength > 0 && trimmed[trimmedLength - 1] == ' ') {
                        trimmed = trimmed.substring(0, trimmedLength - 1)
                        trimmedLength = trimmed.length
                    }
                    vb.newNameEdit.setText(trimmed)
                    exportToData.docNameList[0] = (vb.newNameEdit.text.toString())
                    vb.newNameEditLy.visibility = View.GONE
                    vb.newName.visibility = View.VISIBLE
                    KeyboardUtils.hideSoftInput(vb.newNameEdit)
                }
                vb.newName.text = vb.newNameEdit.text
            })
            // Empties the field, and the TextWatcher stores an empty name, so a grid tap then
            // shows the empty-name toast.
            vb.folderCross.setOnClickListener { v -> vb.newNameEdit.setText("") }
            // Does the same as tapping the label, for the pencil icon.
            vb.paintbrush.setOnClickListener { view ->
                vb.newNameEditLy.visibility = View.VISIBLE
                vb.newNameEdit.isFocusable = true
                // 注意，EditText要设置下面这一句话才能获取焦点
                vb.newNameEdit.isFocusableInTouchMode = true
                vb.newNameEdit.requestFocus()
                vb.newName.visibility = View.GONE
                vb.newNameEdit.setSelection(vb.newNameEdit.text.length) //光标移动到最后
                KeyboardUtils.showSoftInput(vb.newNameEdit)
            }
            // Reports the close event before dismissing; cancelling by back or by an outside tap
            // reports a different event through onCancel.
            vb.crossImg.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        null, 0L, "share", "close", "main"
                    )
                )
                dismiss()
            }
            // The span count equals the number of targets up to 3, and is 4 above that: 2 targets
            // give 2 columns, 5 targets give 4 columns with one item on the second row.
            mGridLayoutManager = GridLayoutManager(
                requireContext(),
                if (exportToData.exportPurposeList.size > 3) 4 else exportToData.exportPurposeList.size,
                GridLayoutManager.VERTICAL,
                false
            )
            mGridLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
            vb.ry.layoutManager = mGridLayoutManager
            mShareAlertExportToAdapter = ShareAlertExportToAdapter(
                requireContext(), exportToData.exportPurposeList,
                object : ShareAlertExportToAdapter.IShareAlertExportToAdapter {
                    /**
                     * 选中
                     *
                     * @param position
                     */
                    override fun onCheck(position: Int) {
                        KeyboardUtils.hideSoftInput(vb.newNameEdit)
                        if (!emptyDocName()) //为空的情况
                        {
                            ToastInstanceUtils.showToast(
                                StringUtils.getString(R.string.export_dialog_toast_name_cannot_empty)
                            )
                            return
                        }
                        VipManager.onFunctionClick(
                            requireContext(),
                            exportToData.currentSelectedVerInfo
                        ) { horClick(position) }
                    }
                })
            vb.ry.adapter = mShareAlertExportToAdapter
            // The name row is shown only for a single document; toExportService still gives each
            // document the name at its own index.
            vb.newNameLy.visibility =
                if (exportToData.docIdList.size == 1) View.VISIBLE else View.GONE
            // Registered only after loading, so a cancel during the device query is not reported.
            dialog?.setOnCancelListener { onCancel() }
        }
    }

    private fun onCancel() {
        EventReportAllUtils.instance.report(
            EventReportAll(
                null, 0L, "share", "empty", "main"
            )
        )
    }

    /**
     * Only ACTION_DOWN is acted on. Returning false leaves the touch unconsumed, so other handling
     * still receives it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            handleTouchOutsideEditText(event)
        }
        return false
    }

    /**
     * 处理点击EditText以外区域的逻辑
     */
    private fun handleTouchOutsideEditText(event: MotionEvent) {
        val location = IntArray(2)
        vb.newNameEdit.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val rect = Rect(x, y, x + vb.newNameEdit.width, y + vb.newNameEdit.height)
        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            if (vb.newNameEdit.hasFocus()) {
                vb.newNameEdit.clearFocus()
            }
        }
    }


    /**
     * Hides the keyboard and ignores any failure. It does nothing once the activity is finishing
     * or destroyed, and after the state is saved it dismisses allowing state loss, since a plain
     * dismiss then would throw.
     */
    override fun dismiss() {
        runCatching {
            KeyboardUtils.hideSoftInput(vb.newNameEdit)
        }
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity.supportFragmentManager.isStateSaved) {
                super.dismissAllowingStateLoss()
                return
            }
        }
        super.dismiss()
    }

    fun setClickListener(iShareAlertDialog: IShareAlertDialog) {
        this.iShareAlertDialog = iShareAlertDialog
    }

    /**
     * Exports only OCR-recognised content; otherwise it just shows the recognition-failure toast.
     * docNames must hold at least as many entries as docIds, since each handle takes the name at
     * its index. The callers pass exportToData.docNameList, so the trimming below also changes the
     * stored names.
     */
    internal fun toExportService(
        isOcr: Boolean, docIds: ArrayList<Long>,
        docNames: ArrayList<String>, split: Boolean,
        pageIdArray: ArrayList<HandlePageId>,
        format: ExportFormatType,
        platform: ExportToType,
        deviceIdList: List<String>,
        wordFilter: WordFilter
    ) {
        if (isOcr) {
            // Trims trailing spaces from docNames in place, before the handles take the names.
            docNames.forEachIndexed { index, it ->
                var s = it
                //记录文档名称字符串的数量
                var strLen = s.length
                while (strLen > 0 && s[strLen - 1] == ' ') {
                    s = s.substring(0, strLen - 1)
                    strLen = s.length
                }
                docNames[index] = s
            }
            // One handle per document id, each with the same split flag, format, word filter and
            // the full page id list.
            val exportHandleList = ArrayList<ExportHandle>()
            for (i in docIds.indices) {
                exportHandleList.add(
                    ExportHandle(
                        docIds[i],
                        docNames[i],
                        split,
                        format,
                        wordFilter,
                        pageIdArray
                    )
                )
            }
            //导出
            mContextRef.get()?.let { context ->
                val serviceBean = ExportServiceBean(
                    context = context,
                    handles = exportHandleList,
                    type = exportToData.type,
                    exportFormat = format,
                    exportTo = platform,
                    translationTarget = "",
                    noWaterMarker = exportToData.removeWaterMarker,
                    deviceIds = deviceIdList,
                    callback = object : ExportCallback {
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

                        override fun generateError(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            errorCode: String,
                            errorMessage: String
                        ) {
                        }

                        override fun sendProgress(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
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
                            format: ExportFormatType
                        ) {
                        }

                        override fun sendError(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            errorCode: String,
                            errorMessage: String
                        ) {
                        }

                    }
                )
                // The export itself is left to the receiver; if no callback is set, the bean is
                // dropped.
                iShareAlertDialog?.doExport(serviceBean)
            }
        } else {
            ToastInstanceUtils.showToast(
                StringUtils.getString(R.string.export_dialog_toast_recognition_fail)
            )
        }
    }
}
