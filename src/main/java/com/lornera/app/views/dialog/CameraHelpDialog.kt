/*
 * Shows a full-screen dialog that pages through camera help pictures in a banner, with a text line
 * below that shows the description of the current page. The caller passes entries through setData,
 * which updates both the shared list and the banner adapter. initView then binds the views,
 * adjusts two of them when the language tag is "en", and keeps the text in step with page changes.
 * The OK button returns to the first page and first description before dismissing. The companion
 * object holds ready-made entries for callers to combine.
 */
package com.lornera.app.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemCameraHelpBinding
import com.lornera.app.views.dialog.bean.CameraHelpBean
import com.lornera.common.base.BaseDialogFragment
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import app.timezone.LocaleInfo
import me.jessyan.autosize.utils.AutoSizeUtils

class CameraHelpDialog : BaseDialogFragment() {
    private lateinit var tvDes: TextView
    private lateinit var tvOk: TextView
    private lateinit var banner: Banner<CameraHelpBean, CameraHelpAdapter>
    /**
     * Shared by the description text and the page listener. Only setData replaces it, and only
     * with a non-empty list.
     */
    private var mList: List<CameraHelpBean> = arrayListOf()

    /**
     * Created once from the empty starting list. setData pushes new data into this same instance,
     * so the adapter attached in initView shows later data without being replaced.
     */
    private var mBannerAdapter = CameraHelpAdapter(mList)

    companion object {
        // These strings are resolved once, when the companion is first used, so they keep the
        // language that was active at that moment.
        val hd = CameraHelpBean(R.drawable.help_hd, StringUtils.getString(R.string.camera_help_dialog_dec_hd))
        val autoCrop = CameraHelpBean(
            R.drawable.help_auto_crop, StringUtils.getString(R.string.camera_help_dialog_dec_auto_crop)
        )
        val shot = CameraHelpBean(R.drawable.help_shot, StringUtils.getString(R.string.camera_help_dialog_dec_shot))
        val imageDirection = CameraHelpBean(
            R.drawable.help_image_direction, StringUtils.getString(R.string.camera_help_dialog_dec_image_direction)
        )
        val flash = CameraHelpBean(R.drawable.help_flash, StringUtils.getString(R.string.camera_help_dialog_dec_flash))
        val gridLine = CameraHelpBean(R.drawable.help_grid_line, StringUtils.getString(R.string.camera_help_dialog_dec_grid_line))
        val traceless =
            CameraHelpBean(R.drawable.help_traceless, StringUtils.getString(R.string.camera_help_dialog_dec_traceless))
        val switchCamera = CameraHelpBean(
            R.drawable.help_switch_camera, StringUtils.getString(R.string.camera_help_dialog_dec_switch_camera)
        )
        val sensor = CameraHelpBean(R.drawable.help_sensor, StringUtils.getString(R.string.camera_help_dialog_dec_sensor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_camera_help, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The size is set here because the dialog window exists by onStart. The !! throws if the
        // fragment is not being shown as a dialog.
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.navigationBarColor = ColorUtils.getColor(R.color.black)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        tvDes = view.findViewById(R.id.tv_des)
        tvOk = view.findViewById(R.id.tv_ok)
        banner = view.findViewById(R.id.banner)

        if (LocaleInfo.getLanguageTag() == "en") {
            val params = tvDes.layoutParams as ConstraintLayout.LayoutParams
            // In a ConstraintLayout a width of 0 means match constraints, so the text stretches
            // across the space between its constraints.
            params.width = 0
            tvDes.layoutParams = params
        }
        // Reads the first entry if there is one; the list stays empty when the system recreates
        // this fragment without a setData call.
        tvDes.text = mList.firstOrNull()?.des

        if (LocaleInfo.getLanguageTag() == "en") {
            val params = tvOk.layoutParams as ConstraintLayout.LayoutParams
            // 87 dp is converted to pixels for the current screen before being used as a margin.
            params.topMargin = AutoSizeUtils.dp2px(tvOk.context, 87f)
            tvOk.layoutParams = params
        }

        tvOk.setOnClickListener {
            // Resetting before dismiss makes a reopened instance start at page 0 with the matching
            // text.
            banner.setCurrentItem(0)
            tvDes.text = mList.firstOrNull()?.des
            this@CameraHelpDialog.dismiss()
        }

        banner.setAdapter(mBannerAdapter)
        // Ties the banner's start and stop to the hosting activity's lifecycle.
        banner.addBannerLifecycleObserver(activity)
        banner.setIntercept(false)
        // Pages change only when the user swipes.
        banner.isAutoLoop(false)
        banner.setIndicator(CircleIndicator(activity))
        banner.setIndicatorSpace(ConvertUtils.dp2px(6f))
        banner.setIndicatorNormalWidth(ConvertUtils.dp2px(4f))
        banner.setIndicatorSelectedWidth(ConvertUtils.dp2px(4f))
        banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, ConvertUtils.dp2px(6f)))
        banner.setIndicatorNormalColor(ColorUtils.getColor(R.color.color_B3FFFFFF))
        banner.setIndicatorSelectedColor(ColorUtils.getColor(R.color.color_fc7435))
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                // The position indexes mList directly, which works because setData gives the
                // adapter and mList the same list.
                tvDes.text = mList[position].des
            }
        })
    }

    /**
     * An empty list is ignored and the previous entries stay. The first description is read in
     * initView, so when this runs after the view exists, the text updates only on the next page
     * selection or OK tap. For example, setData(listOf(hd, flash)) gives two pages, with hd's text
     * shown first.
     */
    fun setData(list: List<CameraHelpBean>) {
        if (list.isEmpty()) {
            return
        }
        mList = list
        mBannerAdapter.setDatas(list)
    }

    inner class CameraHelpAdapter(private var list: List<CameraHelpBean>) :
        BannerAdapter<CameraHelpBean, CameraHelpAdapter.ViewHolder>(list) {

        override fun onBindView(holder: ViewHolder?, data: CameraHelpBean?, position: Int, size: Int) {
            if (data == null || holder == null) {
                return
            }
            // The picture is applied as the background rather than the image source. The
            // description is never bound here; the dialog's text view shows it instead.
            holder.ivDetail?.setBackgroundResource(data.resId)
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = ItemCameraHelpBinding.inflate(LayoutInflater.from(parent?.context), parent,
                false)
            return ViewHolder(binding)
        }

        inner class ViewHolder(binding: ItemCameraHelpBinding) : RecyclerView.ViewHolder(binding.root) {
            val ivDetail: ImageView = binding.ivDetail
        }
    }
}
