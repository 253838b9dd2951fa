/*
 * Shows a document's recognition results in a two-tab ViewPager2 whose pages come from
 * RecognitionViewPagerAdapter, with tab headers drawn by setTextBg. onCreate reads the document
 * id, entry, type and page ids from the launch intent, then loads the document on the IO
 * dispatcher. Only after a successful load does it build the pager and tabs on the UI thread; a
 * missing document ends the activity instead. The activity is an EventBus subscriber between
 * onCreate and onDestroy, and network availability events show or hide the title bar's offline
 * marker. Both exit paths return RESULT_OK carrying Result("true").
 */
package com.lornera.app.views.recognition

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitiondisplayBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.adapter.RecognitionViewPagerAdapter
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import manager.ReleaseManager
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionDisplayActivity :
    BaseBindingActivity<ActivityRecognitiondisplayBinding>() {
    /**
     * Document id from the launch parameters; both the lookup and the pager adapter use it.
     */
    private var mDocId: Long = 0L
    /**
     * Recognition type from the launch parameters; it picks the second tab's label and is passed
     * to the adapter.
     */
    private var mType = RecType.WORD
    private var mEntry: String? = ""
    private var mPageIdArray = arrayListOf<HandlePageId>()
    /**
     * Set only by the background load; it is checked for null to choose between building the view
     * and finishing.
     */
    private var mDoc: OcrDocument? = null
    private lateinit var mAdapter: RecognitionViewPagerAdapter
    private lateinit var mViewModel: DocumentDetailsViewModel
    private val mDocRepo: DBDocRepo get() = DBDocRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        EventBus.getDefault().register(this)
        mViewModel = ViewModelProvider(this).get(DocumentDetailsViewModel::class.java)
        val param = RecognitionDisplayActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mEntry = param.entry
        mType = param.type
        mPageIdArray = param.pageIdArray
        // The database read runs off the main thread, so every view change below is posted back
        // with runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.getDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread(Runnable {
                    hideLoading()
                    setView()
                })
            } else {
                ThreadUtils.runOnUiThread(Runnable {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.display_recognition_fail))
                    // A failed load still reports RESULT_OK with "true", the same result the back
                    // path sends.
                    setResult(
                        Activity.RESULT_OK,
                        RecognitionDisplayActivityResultContract.Companion.Result("true").toIntent()
                    )
                    finish()
                })
            }
        }
        // Called directly so the offline marker matches the current connection before any EventBus
        // event arrives.
        onNetEvent(if (NetworkUtils.isConnected()) AvailabilityState.Available else AvailabilityState.Lost)
    }

    override fun onDestroy() {
        ReleaseManager.getInstance().release()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Back returns the same RESULT_OK / "true" result as a failed load.
     */
    override fun handleOnBack() {
        setResult(
            Activity.RESULT_OK,
            RecognitionDisplayActivityResultContract.Companion.Result("true").toIntent()
        )
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Delivered on the main thread because it changes title bar views; EventBus only routes events
     * here while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        when (event) {
            is AvailabilityState.Available -> vb.titleBar.setNetVisibility(View.GONE)
            is AvailabilityState.Lost -> vb.titleBar.setNetVisibility(View.VISIBLE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Discards everything super saved, including fragment and view state. A recreated activity
        // therefore rebuilds its pages from the intent rather than restoring them.
        outState.clear()
    }

    private fun setView() {
        vb.titleBar.setBackClick { handleOnBack() }
        // Keeps pages up to two positions from the current one alive, so switching tabs does not
        // recreate their fragments.
        vb.vp.setOffscreenPageLimit(2)
        mAdapter = RecognitionViewPagerAdapter(
            supportFragmentManager, lifecycle, mDocId, mPageIdArray, mEntry, mType
        )
        vb.vp.adapter = mAdapter
        vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Keeps the tab header highlight in step with whichever page becomes selected.
            override fun onPageSelected(position: Int) {
                setTextBg(position)
                vb.vp.setCurrentItem(position)
            }
        })
        // Swiping is disabled, so pages only change through the two tab clicks below.
        vb.vp.setUserInputEnabled(false)
        // Opens on page 1 without animation. setTextBg(1) is then called directly so the header is
        // correct immediately.
        vb.vp.setCurrentItem(1, false)
        setTextBg(1)
        vb.tvPic.text = getString(R.string.display_recognition_tab1)
        // WORD shows the tab2 label on the second tab and any other type shows tab3.
        if (mType == RecType.WORD) {
            vb.tvTag.text = getString(R.string.display_recognition_tab2)
        } else {
            vb.tvTag.text = getString(R.string.display_recognition_tab3)
        }
        vb.llPic.setOnClickListener {
            setTextBg(0)
            vb.vp.setCurrentItem(0)
            // Besides switching to page 0, this publishes 1 through the shared view model's
            // refreshRyScrollToPosition.
            mViewModel.refreshRyScrollToPosition.value = 1
        }
        vb.llTag.setOnClickListener {
            setTextBg(1)
            vb.vp.setCurrentItem(1)
        }
        // Hands the view model to the layout binding.
        vb.vm = mViewModel
    }

    //请求加入忽略列表
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            // Opens the system prompt asking to exempt this package from battery optimizations.
            // Any exception, such as no activity handling the intent, is printed and ignored.
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Index 0 marks the picture tab and 1 marks the other tab: blue text and a visible underline
     * for the chosen tab, grey text and an INVISIBLE underline for the other. INVISIBLE keeps the
     * underline's space, so the layout does not shift. Any other value leaves both tabs unchanged.
     */
    fun setTextBg(selector: Int) {
        if (selector == 0) {
            vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
            vb.vPic.setVisibility(View.VISIBLE)
            vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.vTag.setVisibility(View.INVISIBLE)
        } else if (selector == 1) {
            vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.vPic.setVisibility(View.INVISIBLE)
            vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
            vb.vTag.setVisibility(View.VISIBLE)
        }
    }
}
