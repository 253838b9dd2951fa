/*
 * Shows a loading screen in which three step icons spin while a scan line sweeps up and down over
 * a photo. startLoading starts all four animators, and the matching complete method stops one
 * step's spin and swaps in a finished icon. stopLoading cancels whatever is still running. The
 * layout and every animator are lazy, so each is created on first use.
 */
package com.lornera.app.views.idphoto.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.databinding.ViewIdPhotoLoadBinding
import me.jessyan.autosize.utils.AutoSizeUtils

/************************************************************************
 * Description
 * 加载页面显示
 *
 * <p>
 * ***********************************************************************
 */
class IdPhotoLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached to this view the first time binding is read.
     */
    private val binding: ViewIdPhotoLoadBinding by lazy {
        ViewIdPhotoLoadBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val recAni by lazy {
        ObjectAnimator.ofFloat(binding.ivRec, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private val cropAni by lazy {
        ObjectAnimator.ofFloat(binding.ivCrop, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()

        }
    }

    private val renderAni by lazy {
        ObjectAnimator.ofFloat(binding.ivRender, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private val scanAnimator by lazy {
        val space = AutoSizeUtils.dp2px(context, 10f)
        val start = space + binding.clPhoto.height + binding.ivScanLine.height
        val end =
            binding.clPhoto.height + binding.ivScanLine.height + (space * 2)
        // With REVERSE the line goes down 0 to end, then back. It is mirrored vertically once past
        // start and restored at or below space.
        ObjectAnimator.ofFloat(binding.ivScanLine, "translationY", 0f, end.toFloat()).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val va = it.animatedValue as Float
                if (va >= start) {
                    if (binding.ivScanLine.rotationX != 180f) {
                        binding.ivScanLine.rotationX = 180f
                    }
                }

                if (va <= space) {
                    if (binding.ivScanLine.rotationX != 0f) {
                        binding.ivScanLine.rotationX = 0f
                    }
                }
            }
        }
    }

    init {
        initView()
    }

    fun initView() {
    }

    /**
     * 识别完成
     */
    fun recComplete() {
        // cancel leaves the icon at its current angle, so the rotation is reset before the
        // finished icon is shown.
        recAni.cancel()
        binding.ivRec.rotation = 0f
        binding.ivRec.setImageResource(R.drawable.ic_selector_all)
    }

    /**
     * 裁切完成
     */
    fun cropComplete() {
        cropAni.cancel()
        binding.ivCrop.rotation = 0f
        binding.ivCrop.setImageResource(R.drawable.ic_selector_all)
    }

    /**
     * 渲染完成
     */
    fun renderComplete() {
        renderAni.cancel()
        binding.ivRender.rotation = 0f
        binding.ivRender.setImageResource(R.drawable.ic_selector_all)
    }

    /**
     * 设置图片
     * @param path 图片
     */
    fun setPhoto(path: String) {
        // Glide ties this request to this view's lifecycle.
        Glide.with(this).load(path).into(binding.ivPhoto)
    }

    /**
     * 开始加载
     */
    fun startLoading() {
        // Posting defers the start until the view's queue reaches it. Because stopLoading also
        // posts, a stop called right after a start runs after it.
        binding.root.post {
            recAni.start()
            cropAni.start()
            renderAni.start()
            scanAnimator.start()
        }
    }

    /**
     * 结束加载
     */
    fun stopLoading() {
        binding.root.post {
            recAni.cancel()
            cropAni.cancel()
            renderAni.cancel()
            scanAnimator.cancel()
        }
    }
}
