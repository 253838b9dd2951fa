/*
 * Lists the signed-in user's bound devices and lets the user add one through a scan screen, unbind
 * one or rename one. onCreate fills mDeviceList from the local repository on the calling thread,
 * starts the server fetch in bindList, and builds the adapter over that same list. Each server
 * callback then edits mDeviceList, writes the change through DBDeviceRepo and asks the adapter to
 * redraw. A loading indicator is shown before each request and hidden on both success and failure.
 */
package com.lornera.app.views.gardanex_note

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.DeviceApi
import com.lornera.app.api.SimpleCallback
import com.lornera.app.databinding.ActivityBindingListBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.gardanex_note.adapter.GardanexNoteListAdapter
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.gardanex_note.interfaces.BindingListItemOnClick
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class GardanexNoteListActivity : BaseBindingActivity<ActivityBindingListBinding>() {
    private lateinit var mBindingListAdapter: GardanexNoteListAdapter
    private var mLinearLayoutManager: LinearLayoutManager? = null
    var mUseId: Long = 0L
    private var mDeviceList: MutableList<OcrDevice> = mutableListOf()
    // 资源的来源
    private var mSource: String = ""

    // 通过自定义扫描界面返回读取结果
    private val mCustomCaptureActivity = registerForActivityResult(
        CustomCaptureActivityResultContract()
    ) { result: CustomCaptureActivityResultContract.Companion.Result? ->
        // 返回读取的结果,更新设备列表
        if (result != null && result.result!!) {
            // Only a non-null result whose flag is true triggers a reload. Any other result leaves
            // the list unchanged. The reload blocks the calling thread until the IO work returns,
            // then replaces mDeviceList and passes it to the adapter.
            mDeviceList = runBlocking(Dispatchers.IO) {
                mDeviceRepo.getDevicesByUser(mUseId)
            }.toMutableList()
            mBindingListAdapter.setList(mDeviceList)
        }
    }

    /**
     * The getter hands back the DBDeviceRepo object on every access, so there is no per-activity
     * repository state.
     */
    private val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the local id of the signed-in user, or 0 when getUserInfo returns null. That id
        // keys every repository query here and is stamped onto each device fetched from the
        // server.
        mUseId = UserRepo.getUserInfo()?.localId ?: 0
        mSource = intent.getStringExtra("source") ?: ""

        //本地保存的设备列表
        mDeviceList = runBlocking(Dispatchers.IO) { mDeviceRepo.getAllDevicesByUser(mUseId) }.toMutableList()

        //绑定已有的列表数据
        bindList()

        vb.titleBar.let {
            it.setCenterTitle(getString(R.string.note_list_name))
            it.setBackClick {
                finish()
            }
        }

        mLinearLayoutManager = LinearLayoutManager(applicationContext)
        vb.recycler.layoutManager = mLinearLayoutManager

        // The adapter receives the same mDeviceList instance. Because of that, the in-place clear,
        // addAll and remove in the callbacks below show up once the adapter is notified.
        mBindingListAdapter = GardanexNoteListAdapter(
            this,
            mDeviceList,
            object : BindingListItemOnClick {
                override fun openScan(position: Int) {
                    // Every item's scan action sends the same request, whichever position was
                    // tapped.
                    mCustomCaptureActivity.launch(CustomCaptureActivityResultContract.Companion.Param("GARDANEX_NOTE"))
                }

                override fun relieve(position: Int) {
                    // Reads the device at tap time, before the confirmation dialog opens.
                    val device = mDeviceList[position]
                    CommonPromptDialog.show(
                        this@GardanexNoteListActivity,
                        detail = StringUtils.getString(R.string.note_list_relieve_dialog_des),
                        callback = object : CommonPromptDialog.OnClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                // The device is the one captured when the dialog opened, so
                                // a later list refresh does not change which entry is unbound.
                                unbind(device)
                            }
                        }
                    )
                }

                override fun rename(position: Int) {
                    // The edit dialog is prefilled with the current bindName of the tapped entry.
                    val device = mDeviceList[position]
                    CommonEditDialogManager.builder(
                        this@GardanexNoteListActivity,
                        title = this@GardanexNoteListActivity.resources.getString(R.string.note_list_rename),
                        content = mDeviceList[position].bindName,
                        tooShortTips = this@GardanexNoteListActivity.resources.getString(R.string.note_list_rename_fail_by_null),
                        maxLength = resources.getInteger(R.integer.limitReaderName),
                        callback = object : CommonEditDialog.ClickListener {
                            override fun doConfirm(text: String) {
                                // Confirming the unchanged name only closes the dialog, with no
                                // request. Any other text, for example "Desk" over "Office", is
                                // sent to update.
                                if (text == device.bindName) {
                                    CommonEditDialogManager.dismiss()
                                } else {
                                    update(device, text)
                                }
                            }
                        },
                    )
                }
            },
        )
        vb.recycler.adapter = mBindingListAdapter
        mBindingListAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Closes a rename dialog that may still be open. Apart from the unchanged-name path,
        // update's success callback is the only other place it is dismissed.
        CommonEditDialogManager.dismiss()
        super.onDestroy()
    }

    private fun bindList() {
        showLoading(false)
        DeviceApi.fetchDeviceList(object : SimpleCallback<List<OcrDevice>> {
            // The server list replaces the local one, so per-device values are copied across
            // first. For each remote device, exportNum is taken from the local entry with the same
            // bindId, and the device is given mUseId as its userId. For example, local bindId 7
            // with exportNum 3 gives remote bindId 7 an exportNum of 3. Remote devices with no
            // local match keep their own value.
            override fun onSuccess(response: RetrofitResult<List<OcrDevice>>) {
                // 将本地文件补充全
                response.data?.map { remote ->
                    mDeviceList.map { local ->
                        if (remote.bindId == local.bindId) {
                            remote.exportNum = local.exportNum
                        }
                    }
                    remote.userId = mUseId
                }

                // The list is cleared even when data is null, which leaves it empty and saves
                // nothing.
                mDeviceList.clear()
                response.data?.let {
                    mDeviceList.addAll(it)
                    runBlocking(Dispatchers.IO) { mDeviceRepo.saveDevices(mDeviceList) }
                }
                mBindingListAdapter.setList(mDeviceList)
                hideLoading()
            }

            // On failure, the list loaded from the repository in onCreate stays on screen.
            override fun onFailure(code: Int, msg: String) {
                ToastInstanceUtils.showToast("$msg")
                hideLoading()
            }
        })
    }

    fun unbind(d: OcrDevice) {
        showLoading(false)
        // The server is asked first. The stored row and the list entry are removed only on
        // success, and removal from the list relies on OcrDevice equality.
        DeviceApi.unbindDevice(d.bindId, object : SimpleCallback<String> {
            override fun onSuccess(response: RetrofitResult<String>) {
                runBlocking(Dispatchers.IO) { mDeviceRepo.deleteDevice(d) }
                mDeviceList.remove(d)
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.note_list_relieve_success))
                mBindingListAdapter.notifyDataSetChanged()
                hideLoading()
            }

            override fun onFailure(code: Int, msg: String) {
                ToastInstanceUtils.showToast("$msg")
                hideLoading()
            }
        })
    }

    fun update(device: OcrDevice, name: String) {
        showLoading(false)
        // The server is renamed first. bindName, the stored row and the dialog change only on
        // success, so after a failure the edit dialog is still open with the typed text.
        DeviceApi.updateBindName(device.bindId, name, object : SimpleCallback<String> {
            override fun onSuccess(response: RetrofitResult<String>) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.note_list_rename_success))
                device.bindName = name
                runBlocking(Dispatchers.IO) { mDeviceRepo.saveDevice(device = device) }
                mBindingListAdapter.notifyDataSetChanged()
                CommonEditDialogManager.dismiss()
                hideLoading()
            }

            override fun onFailure(code: Int, msg: String) {
                ToastInstanceUtils.showToast("$msg")
                hideLoading()
            }
        })
    }

}
