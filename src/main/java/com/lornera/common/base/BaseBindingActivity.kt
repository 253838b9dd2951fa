/*
 * Base activity that builds its view binding by reflection from its type argument and sets the
 * binding root as content. Whenever resources are read on the main thread, it also rescales
 * density through AutoSize.
 */
package com.lornera.common.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseBindingActivity<T: ViewBinding> : BaseActivity() {

    /**
     * 适配
     */
    override fun getResources(): Resources {
        /**屏幕适配**/
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            // The design size follows orientation: 375 in landscape and 812 in portrait. The false
            // argument makes the conversion use the screen height rather than the width.
            var isLandscape = super.getResources().configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
            AutoSizeCompat.autoConvertDensity(super.getResources(),
                if (isLandscape) 375f else 812f, false)
        }
        return super.getResources()
    }

    // 获取泛型
    @get:JvmName("vbValue")
    val vb: T by lazy {
        // The runtime class must extend BaseBindingActivity directly with a concrete binding type;
        // otherwise one of these casts fails. inflate is the binding's static method, hence invoke
        // with a null receiver.
        val type = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        val inflate = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        inflate.invoke(null, layoutInflater) as T
    }

    override fun getRootView(): View? = vb.root

    /** [vb], for the screens that call it as a function. */
    fun getVb(): T = vb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)
    }

}
