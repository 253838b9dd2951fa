/*
 * Decides whether to show the stored image activity data. It reads the saved item and the last
 * clicked item from MMKV as JSON, and finishes if there is no item, the item was already clicked,
 * or the item is over 30 seconds old. Otherwise it posts a sticky event for the home or camera
 * screen.
 */
package com.lornera.app.views.dialog.constant

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.utils.MmkvSingle
import app.event.CameraShowImageDataEvent
import app.event.HomeShowImageDataEvent
import org.greenrobot.eventbus.EventBus

/**
 * 首页平台活动数据
 */
class ImageDataActivateActivity(
    private val fragmentActivity: FragmentActivity
) : ActivateActivity() {

    override fun doShow() {
        val imageDataJson = MmkvSingle.decode("imageData", "") as String
        val imageItem: ImageItem? = GsonUtils.fromJson(imageDataJson, ImageItem::class.java)
        val imageDataClickJson = MmkvSingle.decode("imageDataClick", "") as String
        val imageItemClick: ImageItem? = GsonUtils.fromJson(imageDataClickJson, ImageItem::class.java)

        if (imageItem == null || imageItem.equal(imageItemClick)) {
            finish()
            return
        }

        // The span is (now - addTime) / 1000 seconds, so an item added 45 s ago gives 45, which is
        // over 30.
        val isOverTime = TimeUtils.getTimeSpan(System.currentTimeMillis(), imageItem.addTime, 1000) > 30
        if (isOverTime) {
            finish()
            return
        }

        if (fragmentActivity is HomeActivity) {
            EventBus.getDefault().postSticky(HomeShowImageDataEvent(""))
        } else if (fragmentActivity is OcrCameraActivity) {
            EventBus.getDefault().postSticky(CameraShowImageDataEvent(""))
        }
    }
}
