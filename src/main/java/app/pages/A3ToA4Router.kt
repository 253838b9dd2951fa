/*
 * Navigates between the A3-to-A4 screens by turning each Page into a new fragment and swapping it
 * into fragment_container in one transaction. When a result listener is given, show registers it
 * under a fresh key tied to the caller's lifecycle and passes that key to the new fragment through
 * its arguments.
 */
package app.pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lornera.app.R
import com.lornera.app.features.a3toa4.presenter.pages.crop.CropA3Fragment
import com.lornera.app.features.a3toa4.presenter.pages.preview.SplitPreviewFragment
import com.lornera.app.features.a3toa4.presenter.pages.splita3.SplitA3Fragment

/**
 * 页面路由器，负责根据 Page 对象显示对应的页面。
 */
object A3ToA4Router {

    /**
     * 显示一个新页面，并替换当前页面。
     * @param lifecycleOwner 生命周期所有者 (通常是 Fragment)，用于安全地注册和自动注销结果监听器。
     * @param fragmentManager FragmentManager 实例。
     * @param page 要显示的页面对象。
     * @param addToBackStack 是否将此次事务添加到返回栈中。
     * @param resultListener 可选的结果监听器，用于接收目标页面返回的数据。
     */
    fun show(
        lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, page: Page,
        addToBackStack: Boolean = true,
        resultListener: ((Bundle) -> Unit)? = null
    ) {
        val fragment = createFragment(page)

        resultListener?.let {
            // The key joins the current time in milliseconds and the Page class name, for example
            // result_<millis>_CropA3.
            val resultKey = createResultKey(page)
            // 1. 使用生命周期安全的版本注册监听器；投递结果后清除监听器
            fragmentManager.setFragmentResultListener(resultKey, lifecycleOwner) { _, bundle ->
                it.invoke(bundle)
                // Clearing after the first delivery stops any later result under this key from
                // reaching the listener.
                fragmentManager.clearFragmentResultListener(resultKey)
            }
            // 2. 将request key注入到新Fragment的参数中，以便它知道把结果发回哪里
            val args = fragment.arguments ?: Bundle()
            // Keeps any arguments that newInstance already set, so the page parameters stay next
            // to the key.
            args.putString("result_request_key", resultKey)
            fragment.arguments = args
        }

        val transaction = fragmentManager.beginTransaction()
        // CropA3 slides up from the bottom and slides back down on pop, while the screen below
        // stays still.
        if (page is Page.CropA3) {
            // 为 CropA3 设置自定义的从底部滑入/滑出动画
            transaction.setCustomAnimations(
                R.anim.bottom_in, // Enter animation
                0,                // Exit animation (no change)
                0,                // Pop enter animation (no change)
                R.anim.pop_bottom_out // Pop exit animation
            )
        } else {
            // 为其他所有页面设置默认的水平滑入/滑出动画
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.pop_slide_in_left,
                R.anim.pop_slide_out_right
            )
        }

        // 使用 replace 替换容器中的Fragment
        transaction.replace(R.id.fragment_container, fragment)
        // Only with a back stack entry does back undo this replace and play the pop animations.
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /** 根据Page对象创建对应的Fragment实例（工厂方法） */
    fun createFragment(page: Page): Fragment = when (page) {
        is Page.SplitA3 -> SplitA3Fragment()
        is Page.CropA3 -> CropA3Fragment.newInstance(page)
        is Page.SplitPreview -> SplitPreviewFragment.newInstance(page)
    }

    /** 为每个页面请求创建一个唯一的结果键 */
    fun createResultKey(page: Page) = "result_${System.currentTimeMillis()}_${page::class.simpleName}"
}
