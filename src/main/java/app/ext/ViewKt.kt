/*
 * View helpers for the UI layer. They capture a view into a bitmap, drop repeated clicks within an
 * interval, and toggle keep-screen-on from any thread. They also set and test visibility, show
 * toasts from text, resources or error codes, and load images through Glide with circle or
 * rounded-corner crops. Most extensions also have plain-call forms, and those forms only delegate.
 */
package app.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lornera.common.utils.ToastInstanceUtils

/**
 * Draws the view at its current size into a new ARGB_8888 bitmap. createBitmap throws if width or
 * height is zero, as it is before layout.
 */
fun View.toBitmap(): Bitmap {
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bmp))
    return bmp
}

fun View.setOnSingleClick(interval: Int = 800, listener: View.() -> Unit) {
    setOnClickListener {
        // The time of the last accepted click is kept in a tag keyed by the view's id, and clicks
        // within interval ms of it are dropped. For example, with 800, clicks at uptime 1000, 1500
        // and 1800 fire at 1000 and 1800 only.
        val lastClickTime = getTag(id) as? Long ?: 0L
        if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
            setTag(id, SystemClock.uptimeMillis())
            listener.invoke(this)
        }
    }
}

/** The names other screens call the same single-click guard by. */
fun View.setOnSafeClick(listener: (View) -> Unit) = setOnSingleClick { listener(this) }
fun View.clickIfIntervalPassed(listener: (View) -> Unit) = setOnSingleClick { listener(this) }
fun View.setSafeClick(listener: (View) -> Unit) = setOnSingleClick { listener(this) }
/**
 * Only this alias forwards a custom interval. The other three always use the 800 ms default.
 */
fun View.throttleClick(interval: Int = 800, block: View.() -> Unit) = setOnSingleClick(interval, block)

/**
 * Posting through ThreadUtils.runOnUiThread lets callers change the window flag from a background
 * thread.
 */
fun AppCompatActivity.keepScreenOn(on: Boolean) = ThreadUtils.runOnUiThread {
    if (on) {
        window.addFlags(FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
    }
}

/**
 * If the fragment has no activity, the safe calls make this do nothing.
 */
fun Fragment.keepScreenOn(on: Boolean) = ThreadUtils.runOnUiThread {
    if (on) {
        activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
    } else {
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }
}

/** Plain-call forms of the two above: keepScreenOn(activity, on) / keepScreenOn(fragment, on). */
@JvmName("keepActivityScreenOn")
fun keepScreenOn(activity: AppCompatActivity, on: Boolean) = activity.keepScreenOn(on)

@JvmName("keepFragmentScreenOn")
fun keepScreenOn(fragment: Fragment, on: Boolean) = fragment.keepScreenOn(on)

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.isGone(): Boolean = visibility == View.GONE

fun View.isInvisibility(): Boolean = visibility == View.INVISIBLE

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * GONE also frees the view's layout space, while makeInvisible keeps that space. isGone is
 * therefore false for an invisible view.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Both toast helpers go through String.showToast, which hands the text to ToastInstanceUtils.
 */
fun Context.toastRes(@StringRes res: Int) {
    this.resources.getString(res).showToast()
}

fun Context.toastText(text: String){
    text.showToast()
}

@JvmName("toastResOf")
fun toastRes(context: Context, @StringRes res: Int) = context.toastRes(res)

@JvmName("toastTextOf")
fun toastText(context: Context, text: String) = context.toastText(text)

fun String.showToast() {
    ToastInstanceUtils.showToast(this)
}

/**
 * Passes the name error_code_<code> (e.g. error_code_404) to ResourceUtils.getStringIdByName. A non-positive id
 * falls back to defaultErrorResource.
 */
fun Context.toastErrorCode(failedCode: Int, @StringRes defaultErrorResource: Int) {
    val strResId = ResourceUtils.getStringIdByName("error_code_$failedCode")
    if (strResId > 0) {
        toastRes(strResId)
    } else {
        this.toastRes(defaultErrorResource)
    }
}

@JvmName("toastErrorCodeOf")
fun toastErrorCode(context: Context, failedCode: Int, @StringRes defaultErrorResource: Int) =
    context.toastErrorCode(failedCode, defaultErrorResource)

/**
 * Takes a drawable resource id rather than a URL and crops it to a circle.
 */
fun ImageView.loadCircleRes(drawable: Int) {
    Glide.with(context).load(drawable).transform(CircleCrop()).into(this)
}

/**
 * The Glide request is built and started on the UI thread. The placeholder is applied only when
 * one is passed.
 */
fun ImageView.loadCircle(url: String, placeholder: Int? = null) = ThreadUtils.runOnUiThread {
    val requestBuilder = Glide.with(context).load(url)
    if (placeholder != null) requestBuilder.placeholder(placeholder)
    requestBuilder.transform(CircleCrop()).into(this)
}

/**
 * CenterCrop runs first, so the image fills the view before the corner radius, in pixels, rounds
 * it.
 */
fun ImageView.loadRounded(url: String, corner: Int) {
    Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(corner)).into(this)
}
