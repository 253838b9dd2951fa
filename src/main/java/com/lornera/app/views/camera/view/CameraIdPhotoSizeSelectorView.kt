/*
 * Shows a horizontal strip of ID-photo sizes and tracks which SizeBean is current. Callers push a
 * default or custom size in through addOrSelectedSize, which wraps it in a CameraIdPhotoSizeBean,
 * lets the adapter add or select it, and scrolls to it. Tapping a list item changes the current
 * size the same way, while an item that holds neither kind of size counts as a "more" entry and
 * goes to OnClickActionListener. getSelectedSize returns whatever either path set last.
 */
package com.lornera.app.views.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.databinding.ViewCameraIdPhotoSelectorBinding
import com.lornera.app.views.camera.adapter.CameraIdPhotoSizeAdapter
import com.lornera.app.views.camera.bean.CameraIdPhotoSizeBean
import com.lornera.app.views.idphoto.getInchList
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean

class CameraIdPhotoSizeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    // view binding
    private val binding by lazy {
        // Attaches the inflated layout to this FrameLayout. It is first touched by initView from
        // init, so the layout exists before any public call.
        ViewCameraIdPhotoSelectorBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    // Adapter
    private val mSizeAdapter by lazy {
        CameraIdPhotoSizeAdapter()
    }

    // current size
    private var mCurrentSize: SizeBean = getInchList().first()

    // click action listener
    private var mClickActionListener: OnClickActionListener? = null


    /*
    * *******************************************************************************************
    * Public
    * *******************************************************************************************
    * */

    fun addOrSelectedSize(sizeBean: SizeBean) {
        // With no else branch, this when must cover every SizeBean subtype. A default size is
        // passed as the first constructor argument, and a custom one is passed by name.
        val bean = when (sizeBean) {
            is IdPhotoSizeDefaultBean -> CameraIdPhotoSizeBean(sizeBean)

            is IdPhotoSizeCustomBean -> CameraIdPhotoSizeBean(customSizeBean = sizeBean)
        }

        // 设置当前的尺寸
        mCurrentSize = sizeBean

        // The scroll is posted so that it runs after the adapter's change reaches the
        // RecyclerView, and it uses whatever position the adapter then reports as selected.
        mSizeAdapter.addOrSelectedSize(bean)

        // scroll to current position
        post { binding.rvSize.scrollToPosition(mSizeAdapter.getSelectedPosition()) }
    }

    /**
     * Until a size is added or tapped, this returns the first entry of getInchList.
     */
    fun getSelectedSize(): SizeBean {
        return mCurrentSize
    }


    /*
    * *******************************************************************************************
    * Private
    * *******************************************************************************************
    * */

    private fun initView() {
        binding.rvSize.apply {
            // horizontal list of sizes
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            adapter = mSizeAdapter
        }

        // An item with neither a default nor a custom size leaves the selection unchanged. If no
        // listener is set, the tap does nothing.
        mSizeAdapter.setOnItemClickListener(object : CameraIdPhotoSizeAdapter.OnItemClickListener {
            override fun onClick(
                position: Int,
                bean: CameraIdPhotoSizeBean
            ) {
                if (bean.defSizeBean != null) {
                    // 默认尺寸
                    // 设置当前尺寸
                    mCurrentSize = bean.defSizeBean
                    // 设置选中项
                    mSizeAdapter.setSelectedItem(bean)
                } else if (bean.customSizeBean != null) {
                    // 自定义尺寸
                    // 设置当前的尺寸
                    mCurrentSize = bean.customSizeBean
                    // 设置选中项
                    mSizeAdapter.setSelectedItem(bean)
                } else {
                    // 跳转更多
                    mClickActionListener?.onClickMore()
                }
            }

        })
    }


    /*
    * *******************************************************************************************
    * Interface setter
    * *******************************************************************************************
    * */

    fun setOnClickActionListener(listener: OnClickActionListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        mClickActionListener = listener
    }


    /*
    * *******************************************************************************************
    * Interface
    * *******************************************************************************************
    * */

    interface OnClickActionListener {
        fun onClickMore()
    }


    /*
    * *******************************************************************************************
    * Init
    * *******************************************************************************************
    * */

    init {
        // Runs after the fields above are initialized, so the RecyclerView gets its layout manager
        // and adapter as soon as the view is constructed.
        initView()
    }
}
