/*
 * Lets the user review, rename and bind a note device to the signed-in account, then reports the
 * outcome to the screen that opened it. onCreate reads the device id, model and encrypted id from
 * the launch intent and builds a local OcrDevice record from them and the current user. It also
 * wires up the agreement toggle, the terms link, the rename dialog and the complete button. The
 * complete button reaches gardanexPaper only once mIsAgree is true, either directly or after the
 * user accepts the prompt dialog. gardanexPaper sends the bind request; on success it saves the
 * record off the main thread, then finishes with a true result.
 */
package com.lornera.app.views.gardanex_note

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import view.DebouncedClickListener
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.app.R
import com.lornera.app.api.DeviceApi
import com.lornera.app.api.SimpleCallback
import com.lornera.app.databinding.ActivityBindingManagerBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.global.H5Url
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.gardanex_note.contract.BindingGardanexNoteManagerActivityResultContract
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDevice
import app.ext.setOnSingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindingGardanexNoteManagerActivity: BaseBindingActivity<ActivityBindingManagerBinding>() {
    /**
     * Set by the agreement row toggle and by accepting the prompt dialog; the bind request is only
     * sent while it is true.
     */
    private var mIsAgree = false
    private var mUseId: Long = 0
    /**
     * Starts with a fresh UUID, but onCreate overwrites bindId with another one, and a successful
     * bind can replace it again with the server's value.
     */
    private var device: OcrDevice = com.lornera.lib_database.doc.entity.OcrDevice(
        UuidUtils.getUUID()
    )
    private val mDeviceRepo get() = DBDeviceRepo
    private var mDeviceId = ""
    private var mDeviceModel = ""
    private var mEncryptedDeviceId = ""
    private var mSource = ""

    /**
     * Rebuilt on every read from the HTML string resource; both spans cover characters 7 to 10
     * (the end index 11 is exclusive) of whatever text the resource holds in the current locale.
     */
    val spannable: Spannable
        get() {
            val spanned =
                Html.fromHtml(resources.getString(R.string.binding_note_read_and_agree_service_instructions)) as Spannable
            // 为服务说明文字添加点击跳转
            spanned.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivityResultContract.startIntent(
                            this@BindingGardanexNoteManagerActivity,
                            WebViewActivityResultContract.Companion.Param(title = StringUtils.getString(R.string.binding_note_services_notes),
                                source= WebSource.PROTOCOL,
                                url = H5Url.getAgreementUrl(H5Url.Agreement.service))
                        )
                    }
                }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Colours the same range as the clickable span so the tappable words stand out.
            spanned.setSpan(
                ForegroundColorSpan(
                    ColorUtils.getColor(R.color.color_3F66F2)
                ),
                7,
                11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spanned
        }

    /**
     * Sends the current text of the name view, which the rename dialog keeps equal to
     * device.bindName. On failure it hides loading and shows the server message. Only code 10432
     * also closes the screen, with RESULT_OK carrying result false; any other code leaves the
     * screen open so the user can try again.
     */
    fun gardanexPaper(){
        showLoading(false)
        DeviceApi.bindDevice(
            mDeviceId, mDeviceModel, mEncryptedDeviceId, vb.tvName.text
                .toString(),
            object : SimpleCallback<String> {
                override fun onFailure(code: Int, msg: String) {
                    hideLoading()
                    ToastInstanceUtils.showToast(msg)
                    if (code == 10432) {
                        val result = BindingGardanexNoteManagerActivityResultContract.Companion.Result()
                        result.result = false
                        setResult(RESULT_OK, result.toIntent())
                        finish()
                    }
                }

                override fun onSuccess(response: RetrofitResult<String>) {
                    // A non-null server id replaces the locally generated bindId; if data is null,
                    // the UUID set in onCreate is saved instead.
                    response.data?.let {
                        device.bindId = it
                    }
                    // The database write runs on IO, then execution resumes on Main for the toast,
                    // the result and finish. Because the coroutine is tied to lifecycleScope, it
                    // is cancelled if the activity is destroyed before the save completes.
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            mDeviceRepo.saveDevice(device)
                        }
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.binding_note_success))
                        hideLoading()
                        val result = BindingGardanexNoteManagerActivityResultContract.Companion.Result()
                        result.result = true
                        setResult(RESULT_OK, result.toIntent())
                        finish()
                    }
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = BindingGardanexNoteManagerActivityResultContract.Companion.Param.fromIntent(intent)
        mDeviceId = param.deviceId
        mDeviceModel = param.deviceModel
        mEncryptedDeviceId = param.encryptedDeviceId
        // Read as a separate plain extra, not through the contract's Param; mSource stays empty
        // when the extra is absent.
        val source = intent.getStringExtra("source")
        source?.let {
            mSource = it
        }
        vb.titleBar.run {
            setCenterTitle("")
            setBackClick {
                finish()
            }
        }

        val info = UserRepo.getUserInfo()
        // Falls back to 0 when no user info is stored.
        mUseId = info?.localId ?: 0L
        device.bindId = UuidUtils.getUUID()
        // The default name is the model plus the last three characters of the id, e.g. model "N1"
        // and id "AB12345" give "N1-345". A shorter or empty id is appended whole, e.g. "N1-7" or
        // "N1-".
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.length >= 3) {
            val substring = mDeviceId.substring(mDeviceId.length - 3)
            device.bindName = "$mDeviceModel-$substring"
        } else {
            device.bindName = "$mDeviceModel-$mDeviceId"
        }
        device.deviceId = mDeviceId
        device.deviceType = mDeviceModel
        // Creation and modification times come from two separate clock reads, so they can differ
        // by a few milliseconds.
        device.createTime = TimeUtils.getNowMills()
        device.lastModifiedTime = TimeUtils.getNowMills()
        device.userId = mUseId
        device.encryptedDeviceId = mEncryptedDeviceId

        vb.tvName.text = device.bindName
        vb.tvId.text = device.deviceId
        vb.description.text = StringUtils.getString(R.string.binding_note_des)

        // Flips mIsAgree and swaps the checkbox image together, so the flag and the image stay in
        // step.
        vb.layoutTraceless.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                if (!mIsAgree) {
                    mIsAgree = true
                    vb.cbNotice.setBackgroundResource(R.drawable.selectpicture)
                } else {
                    mIsAgree = false
                    vb.cbNotice.setBackgroundResource(R.drawable.unselectedpicture)
                }
            }
        })

        vb.tvNoticeDetail.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                WebViewActivityResultContract.startIntent(
                    this@BindingGardanexNoteManagerActivity,
                    WebViewActivityResultContract.Companion.Param(title = StringUtils.getString(R.string.binding_note_services_notes),
                        source= WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.service))
                )
            }
        })

        // Opens the rename dialog prefilled with the current name. Input length is capped by the
        // limitReaderName integer resource, and the extra message is shown when the name is left
        // empty.
        vb.layoutName.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                CommonEditDialogManager.builder(
                    this@BindingGardanexNoteManagerActivity,
                    resources.getString(R.string.binding_note_rename),
                    vb.tvName.text.toString(),
                    "",
                    resources.getString(R.string.binding_note_rename_fail_by_null),
                    resources.getInteger(R.integer.limitReaderName),
                    object : CommonEditDialog.ClickListener {
                        override fun doConfirm(editContent: String) {
                            // Updates both the view and the record, so the bind request and the
                            // saved device carry the new name.
                            vb.tvName.text = editContent
                            device.bindName = editContent
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.binding_note_rename_success))
                            CommonEditDialogManager.dismiss()
                        }
                    }
                )
            }
        })


        // The 1000 ms argument ignores repeat taps within one second, which keeps a fast double
        // tap from sending two bind requests.
        vb.btnComplete.setOnSingleClick(1000) {
            if (mIsAgree) {
                gardanexPaper()
            }else{
                CommonPromptDialog.show(
                    this@BindingGardanexNoteManagerActivity,
                    StringUtils.getString(R.string.binding_note_read_and_agree_to_the_following_terms),
                    spannable,
                    StringUtils.getString(R.string.binding_note_agree_and_continue),
                    listener = object : CommonPromptDialog.OnClickListener {
                        // Accepting the terms in the dialog marks the agreement, shows the checked
                        // image and binds right away, with no second tap on the button.
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            vb.cbNotice.setBackgroundResource(R.drawable.selectpicture)
                            mIsAgree=true
                            gardanexPaper()
                        }
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        // 关闭重命名弹窗
        CommonEditDialogManager.dismiss()
        super.onDestroy()
    }
}
