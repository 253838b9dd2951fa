/*
 * Sets up shared behaviour for every activity built on it: font scale pinned to 1.0, system bar
 * colours and edge-to-edge insets, keyboard dismissal on outside taps and on finish, back
 * handling, and one reusable loading dialog. Work flows from attachBaseContext (font override) to
 * onCreate (orientation workaround, ActivityStack registration, bar setup, back callback).
 * Subclasses steer it through getRootView, getAbilityConfig and handleOnBack. The show, update and
 * hide loading methods all share mOverallLoading, so at most one dialog is referenced at a time.
 * onDestroy dismisses it and removes the activity from ActivityStack.
 */
package com.lornera.common.base

import app.ui.edgeconfig.ActivityAbilityConfig
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.common.R
import com.lornera.common.app.ActivityStack
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.enumeration.OverallLoadingType
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * common module基类
 */
abstract class BaseActivity : AppCompatActivity() {
    //加载Dialog
    private var mOverallLoading: OverallLoading? = null

    /**
     * Enabled from the start, so every back press the dispatcher routes here ends in handleOnBack.
     * Subclasses change back behaviour by overriding handleOnBack. It is registered at the end of
     * onCreate.
     */
    private val mBackHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleOnBack()
        }
    }

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Runs in attachBaseContext because applyOverrideConfiguration is only accepted before the
        // activity's resources are first obtained.
        overrideFontScale(newBase)
    }

    /**
     * This method is invoked during [onCreate] on API 35 and above.
     *
     * If this activity enables edge-to-edge, this method should return the root view which will be
     * used for applying window insets.
     *
     * @return root view
     */
    open fun getRootView(): View? {
        // Returning null makes initSystemBarApi35 log a warning and skip the edge-to-edge style.
        return null
    }
    // 系统返回事件
    open fun handleOnBack() {
        finish()
    }

    open fun closeKeyboard(view: View) {
        val imm = view.context
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for the window that owns the given view. Touch handling calls
        // this with the currently focused view.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun closeKeyboard() {

    }

    open fun getAbilityConfig(): ActivityAbilityConfig {
        // getMAbility calls this on every touch-up and on every finish, so an override is read at
        // each use rather than cached.
        return ActivityAbilityConfig()
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // Inspects the touch before normal dispatch, so the keyboard decision does not depend on
        // whether a child consumes the event.
        handleKeyboardForTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun finish() {
        super.finish()
        // Keyboard hiding is posted to the main looper, so it runs after finish returns rather
        // than inline.
        handleKeyboardOnFinish()
    }

    /*
     * 将窗口沉浸到刘海 状态栏 或者导航栏
     *
     */
    private fun applyFullScreen() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Hides the system bars on every insets pass, so bars the system reveals again are hidden
        // on the next dispatch; the insets are then applied to the view as usual.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    private fun applyWindowInsets(view: View) {
        // Root view padding grows by the system-window insets through InsetsPaddingListener.
        ViewUtils.doOnApplyWindowInsets(view, InsetsPaddingListener())
    }

    private fun fixOrientation(): Boolean {
        try {
            // Android 8.0 rejects a fixed orientation for translucent or floating activities. The
            // recorded orientation is therefore cleared by reflection before super.onCreate. Any
            // failure prints the trace and returns false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun getMAbility(): ActivityAbilityConfig {
        return getAbilityConfig()
    }

    private fun handleKeyboardForTouchEvent(ev: MotionEvent) {
        // Only ACTION_UP counts, so one gesture triggers at most one keyboard check.
        if (ev.action != MotionEvent.ACTION_UP) return
        if (!getMAbility().hideKeyboardWhenTouchNoneEditView) return
        // With nothing focused there is no keyboard to close.
        val view = currentFocus ?: return
        if (isShouldHideInput(view, ev)) {
            closeKeyboard(view)
        }
    }

    private fun handleKeyboardOnFinish() {
        if (!getMAbility().hideKeyboardWhenExit) return
        onMainLooper {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    /**
     * Runs on the caller's thread; callers are main-thread coroutines and onDestroy. An
     * IllegalArgumentException from dismiss is only logged. The finally block still clears the
     * field, so isLoading turns false and the next show builds a new dialog.
     */
    private fun hideLoadingInMain() {
        try {
            mOverallLoading?.dismiss()
        } catch (e: IllegalArgumentException) {
            Log.e("BaseActivity", "hide dialog exception: $e")
        } finally {
            mOverallLoading = null
        }
    }

    private fun initSystemBar() {
        // The @RequiresApi(35) path runs only when SDKUtils.satisfy(35) holds.
        if (SDKUtils.satisfy(35)) {
            initSystemBarApi35()
        } else {
            initSystemBarImpl()
        }
    }

    @RequiresApi(35)
    private fun initSystemBarApi35() {
        // The base bar colours are applied first even on API 35; the edge-to-edge style is layered
        // on top.
        initSystemBarImpl()
        val rootView = getRootView()
        if (rootView == null) {
            Log.w(
                "EdgeToEdge",
                "Apply edge to edge needs root view, but ${javaClass.simpleName} didn't give one!",
            )
            return
        }
        // Posted to the decor view so it runs on a later main-thread pass instead of inside
        // onCreate.
        window.decorView.post {
            window.isNavigationBarContrastEnforced = false
        }
        // SAFE_BOTTOM pads the root view by the insets. FULL_SCREEN hides the system bars. Any
        // other style leaves the layout unchanged.
        when (getMAbility().edgeToEdgeStyle) {
            // 安全区域模式 top全面屏 bottom不留白
            EdgeToEdgeStyle.SAFE_BOTTOM -> applyWindowInsets(rootView)
            EdgeToEdgeStyle.FULL_SCREEN -> applyFullScreen()
            else -> {
                // Other styles keep the default layout.
            }
        }
    }


    private fun initSystemBarImpl() {
        BarUtils.setStatusBarVisibility(window, true)
        BarUtils.setNavBarVisibility(window, true)
        BarUtils.setStatusBarLightMode(window, true)
        BarUtils.setStatusBarColor(
            window,
            ColorUtils.getColor(R.color.color_ECF1F8)
        )
        BarUtils.setNavBarColor(
            window,
            ColorUtils.getColor(R.color.color_E2E7F9)
        )
    }

    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can cause hiding. The touch is compared in window coordinates
        // with strict bounds. Example: an EditText at (100,200) sized 300x80 covers x 100..400 and
        // y 200..280. A touch at (150,250) returns false and keeps the keyboard; a touch at
        // (50,250) returns true.
        if (v != null && v is EditText) {
            val loc = intArrayOf(0, 0)
            v.getLocationInWindow(loc)
            val left = loc[0]
            val top = loc[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            // Reads the hidden Window styleable and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating by reflection. Any failure leaves the result
            // false, so the orientation workaround is skipped.
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            try {
                val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                // The TypedArray is recycled even when the reflective call throws.
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    private fun overrideFontScale(context: Context?) {
        if (context == null) {
            return
        }
        // Only API 34 and above are affected. Fixing fontScale at 1.0 stops sp sizes from
        // following the user's text size setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Edits a copy of the configuration held by the incoming context's resources, then passes
            // that copy to applyOverrideConfiguration.
            val configuration = Configuration(context.resources.configuration)
            configuration.fontScale = 1.0f
            ConfigurationUtils.setFontWeightAdjustment(configuration, Int.MAX_VALUE)
            applyOverrideConfiguration(configuration)
        }
    }
    fun addCancel(listener: OverallLoading.OnCancelListener) {
        // The listener goes to whichever dialog is current when the coroutine runs on Main; with
        // no dialog this does nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.addCancel(listener)
        }
    }

    fun hideLoading() {
        // The same steps as hideLoadingInMain, but hopped onto Main so any thread may call it.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                mOverallLoading?.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.e("BaseActivity", "hide dialog exception: $e")
            } finally {
                mOverallLoading = null
            }
        }
    }


    /**
     * False when no dialog exists.
     */
    val isLoading: Boolean
        get() = mOverallLoading?.isShowing ?: false

    @SuppressLint("ResourceAsColor")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, where the orientation check takes place.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
        // Only a fresh creation registers with ActivityStack; a recreation with saved state does
        // not, while onDestroy always calls removeActivity.
        if (savedInstanceState == null) {
            // Instances of these five classes are never added to ActivityStack.
            if ("com.lornera.app.views.home.HomeActivity" != componentName.className
                && "com.lornera.app.views.intentaction.IntentActionPicActivity" != componentName.className
                && "com.lornera.app.views.intentaction.IntentActionActivity" != componentName.className
                && "com.lornera.app.views.intentaction.IntentActionApkActivity" != componentName.className
                && "com.lornera.app.views.splash.SplashActivity" != componentName.className
            ) {
                ActivityStack.getInstance().addActivity(this)
            }
        }
        initSystemBar()
        // Added without a lifecycle owner, so the callback stays registered for the activity's
        // lifetime.
        onBackPressedDispatcher.addCallback(mBackHandler)
    }


    public override fun onDestroy() {
        // Dismisses while the activity window still exists, before super.onDestroy tears it down.
        hideLoadingInMain()
        ActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
    }

    fun onMainLooper(runnable: Runnable) {
        // Always posts, even from the main thread, so the runnable runs later rather than inline.
        ThreadUtils.getMainHandler().post(runnable)
    }

    fun removeCancel() {
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.removeCancel()
        }
    }
    /**
     * 移除Fragment页面
     * Removes the given fragment unless the fragment manager is destroyed.
     *
     * @param fragment fragment to remove
     */
    fun removeFragment(fragment: Fragment) {
        // Skipped once the fragment manager is destroyed. Unlike switchFragment, this uses commit,
        // which can throw after state is saved.
        if (!supportFragmentManager.isDestroyed) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commit()
        }
    }
    fun setBottomTabStyle() {
        BarUtils.setNavBarColor(
            window,
            ColorUtils.getColor(R.color.color_FFF3F6FF)
        )
    }
    fun setCurrent(currentGroup: Int, currentPageCount: Int, totalPageCount: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            mOverallLoading?.setCurrent(currentGroup, currentPageCount, totalPageCount)
        }
    }
    fun setPro(pro: Int, currentGroup: Int, totalGroup: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Clamps only the top: 150 becomes 100, 40 stays 40, and negatives pass through.
            val progressRes = if(pro >= 100) 100 else pro
            mOverallLoading?.setPro(progressRes, currentGroup, totalGroup)
        }
    }

    fun showBufferedLoading(dimEnabled: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each show method first dismisses and drops the current dialog, then creates a new
            // one.
            hideLoadingInMain()
            // The BUFFERED type has empty texts, all counters set to 1 and no cancel listener.
            mOverallLoading = OverallLoading(
                this@BaseActivity,
                if (dimEnabled) R.style.loadingDialogDimEnabled else R.style.loadingDialog,
                OverallLoadingType.BUFFERED,
                "",
                "",
                1, 1, 1, 1, 1,
                null
            )
            mOverallLoading?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }

    fun showLoading(dimEnabled: Boolean, description: String = "", cancel: String = getString(
        R.string.base_loading_cancel), listener: OverallLoading.OnCancelListener? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            // The NONE type carries description, cancel text and an optional listener; every
            // counter is 1.
            mOverallLoading = OverallLoading(
                this@BaseActivity,
                if (dimEnabled) R.style.loadingDialogDimEnabled else R.style.loadingDialog,
                OverallLoadingType.NONE,
                description,
                cancel,
                1, 1, 1, 1, 1,
                listener
            )
            mOverallLoading?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }

    fun showProgressLoading(dimEnabled: Boolean, description: String, cancel: String = getString(
        R.string.base_loading_cancel), pro: Int, currentGroup: Int, totalGroup: Int, listener: OverallLoading.OnCancelListener? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            // Unlike setPro, pro is passed unclamped. Its three values fill the first counter
            // slots, and the last two stay 1.
            mOverallLoading = OverallLoading(
                this@BaseActivity,
                if (dimEnabled) R.style.loadingDialogDimEnabled else R.style.loadingDialog,
                OverallLoadingType.PERCENTAGE, description, cancel,
                pro, currentGroup, totalGroup, 1, 1, listener
            )
            mOverallLoading?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }
    fun showScaleLoading(dimEnabled: Boolean, description: String, cancel: String = getString(
        R.string.base_loading_cancel
    ), currentGroup: Int, currentPageCount: Int, totalPageCount: Int, listener: OverallLoading.OnCancelListener? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingInMain()
            // The SCALE type puts currentGroup in the second slot and the page counts in the last
            // two; the other slots are 1.
            mOverallLoading = OverallLoading(
                this@BaseActivity,
                if (dimEnabled) R.style.loadingDialogDimEnabled else R.style.loadingDialog,
                OverallLoadingType.SCALE, description, cancel,
                1, currentGroup, 1, currentPageCount, totalPageCount, listener
            )
            mOverallLoading?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }
    fun switchFragment(fragment: Fragment, resId: Int, addStack: Boolean) {
        if (!supportFragmentManager.isDestroyed) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(resId, fragment)
            if (addStack) {
                ft.addToBackStack(null)
            }
            // commitAllowingStateLoss lets the replace go through after state is saved, but the
            // change can be lost on restore. addStack adds an unnamed back stack entry.
            ft.commitAllowingStateLoss()
        }
    }
    /**
     * Handling insets
     */
    class InsetsPaddingListener : ViewUtils.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat,
            initialPadding: ViewUtils.RelativePadding,
        ): WindowInsetsCompat {
            // Adds the bottom inset, and adds start and end according to layout direction.
            // Example: initial padding bottom 16, start 8, end 8, with insets left 0, right 48,
            // bottom 24. LTR gives bottom 40, start 8, end 56; RTL gives start 56, end 8.
            initialPadding.bottom += insets.systemWindowInsetBottom
            val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
            val leftInset = insets.systemWindowInsetLeft
            val rightInset = insets.systemWindowInsetRight
            initialPadding.start += if (isRtl) rightInset else leftInset
            initialPadding.end += if (isRtl) leftInset else rightInset

            initialPadding.applyToView(view)
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
}
