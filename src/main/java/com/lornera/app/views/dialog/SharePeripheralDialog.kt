/*
 * Presents a bottom dialog that lists the current user's devices horizontally so the user can
 * choose which ones to share. Devices are loaded from the database on the IO dispatcher, and then
 * the list, the close view and the complete button are wired on the main thread. Each device's
 * isLast flag decides both whether the complete button is enabled and which encrypted device ids
 * are handed to the listener. Every dismissal first writes the device list back to the database.
 */
package com.lornera.app.views.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogSharePeripheralBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.adapter.SharePeripheralAdapter
import com.lornera.app.views.dialog.manager.SharePeripheralDialogManager
import com.lornera.app.views.gardanex_note.interfaces.BindingListItemOnClick
import com.lornera.common.base.BaseDialog
import com.lornera.lib_database.doc.entity.OcrDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soup.neumorphism.NeumorphButton

class SharePeripheralDialog : BaseDialog<DialogSharePeripheralBinding> {

    /**
     * The database load in onCreate replaces this list wholesale, and the adapter and saveData
     * both use whichever list it holds at that moment.
     */
    var deviceList = mutableListOf<OcrDevice>()
    private var linearLayoutManager: LinearLayoutManager? = null
    private var itemAdapter: SharePeripheralAdapter? = null
    /**
     * Local id of the signed-in user, or 0L when no user info is available.
     */
    var mUseId = 0L
    private var btnComplete: NeumorphButton? = null
    private var clickListenerInterface: ClickListenerInterface? = null

    interface ClickListenerInterface {
        fun doComplete(deviceList: MutableList<String>)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    /**
     * Needs onCreate to have set btnComplete first. Enables the button and colors it blue when at
     * least one device has isLast set; otherwise it disables the button and uses the lighter
     * color.
     */
    fun changeButtonStatus() {
        var isClick = false
        deviceList.forEach { ocrDevice ->
            //有一个最近使用的状态则可以点击
            if (ocrDevice.isLast) {
                isClick = true
                // return@forEach only ends the lambda for this element, so the loop still visits
                // the rest. The result is unchanged because isClick never goes back to false.
                return@forEach
            }
        }
        if (isClick) {
            btnComplete!!.isClickable = true
            btnComplete!!.isEnabled = true
            btnComplete!!.setBackgroundColor(
                ColorUtils.getColor(
                    R.color.color_3F66F2
                )
            )
        } else {
            btnComplete!!.isClickable = false
            btnComplete!!.isEnabled = false
            btnComplete!!.setBackgroundColor(
                ColorUtils.getColor(
                    R.color.color_FF8FA7FF
                )
            )
        }
    }

    /**
     * Launches the write in a new IO scope without waiting for it, so dismiss carries on before
     * the save finishes.
     */
    private fun saveData() {
        CoroutineScope(Dispatchers.IO).launch {
            DBDeviceRepo.saveDevices(deviceList)
        }
    }

    /**
     * Every close path, including the complete button and outside touches, persists the current
     * isLast choices before the dialog goes away.
     */
    override fun dismiss() {
        saveData()
        super.dismiss()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUseId = UserRepo.getUserInfo()?.localId ?: 0L
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.main_menu_animStyle)
        // With the dialog not touch-modal, touches outside it pass to the windows behind. Watching
        // outside touches also delivers them here as ACTION_OUTSIDE, which lets the dialog close
        // itself.
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams
                .FLAG_WATCH_OUTSIDE_TOUCH
        )
        //获取窗口以外的触屏事件监听
        window!!.decorView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                SharePeripheralDialogManager.getNewInstance().dismiss()
            }
            // Returning true marks every event that reaches this listener as consumed.
            true
        }
        val crossV = findViewById<View>(R.id.cross_v)
        btnComplete = findViewById<NeumorphButton>(R.id.btn_complete)

        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Runs on IO. The code after this block resumes on the main thread, because the
                // outer scope uses Dispatchers.Main.
                deviceList = DBDeviceRepo.getDevicesByUser(mUseId).toMutableList()
            }

            val recyclerView = findViewById<RecyclerView>(R.id.recycler)
            linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            changeButtonStatus()
            // The openScan callback recomputes the button state after an item is acted on. The
            // rename and relieve callbacks do nothing here.
            itemAdapter =
                SharePeripheralAdapter(context, deviceList, object : BindingListItemOnClick {
                    override fun openScan(position: Int) {
                        changeButtonStatus()
                    }

                    override fun rename(postion: Int) {
                    }

                    override fun relieve(position: Int) {
                    }

                })
            recyclerView.adapter = itemAdapter
            itemAdapter!!.notifyDataSetChanged()
            // The close and complete listeners are attached only after the load, so taps before
            // then have no effect.
            crossV.setOnClickListener {
                SharePeripheralDialogManager.getNewInstance().dismiss()
            }

            btnComplete!!.setOnClickListener {
                val shareDeviceIdList = mutableListOf<String>()
                deviceList.forEach {
                    if (it.isLast) {
                        // For example, devices A (isLast), B and C (isLast) give a list holding
                        // the encrypted ids of A and C, in list order.
                        shareDeviceIdList.add(it.encryptedDeviceId)
                    }
                }
                clickListenerInterface!!.doComplete(shareDeviceIdList)
                // Dismissing also triggers saveData through the overridden dismiss.
                SharePeripheralDialogManager.getNewInstance().dismiss()
            }
        }
    }

    fun setClickListener(clickListenerInterface: ClickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface
    }
}
