/*
 * A compound button that shows an image and a label over a colored strip. It takes its starting
 * image, text and checked state from XML attributes, and it clips everything it draws to rounded
 * corners. The checked state changes only the strip's background color, while setSrc and setText
 * swap the content by resource id.
 */
package com.lornera.app.views.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lornera.app.R
import com.lornera.app.R.id as ViewIds

class FilterOptionButton : ConstraintLayout {
    private var mSrc: Drawable?
    private var mText: String?
    private var mChecked: Boolean
    private var mImageView: ImageView
    private var mTextView: TextView
    private var mTextBackground: View
    private var mDensity = 1f
    private val mCornerRadius = 4f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr
    ) {
        // Read before anything calls dp2px, which converts the 4 dp corner radius; at density 3
        // that is 12 px.
        mDensity = resources.displayMetrics.density
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.FilterOptionButton)
        mSrc = ta.getDrawable(R.styleable.FilterOptionButton_src)
        mText = ta.getString(R.styleable.FilterOptionButton_text)
        mChecked = ta.getBoolean(R.styleable.FilterOptionButton_checked, false)
        // The TypedArray is recycled once the three values have been copied out.
        ta.recycle()

        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_filter_option_button, this, true)
        mImageView = rootView.findViewById(ViewIds.image)
        mTextView = rootView.findViewById(ViewIds.text)
        mTextBackground = findViewById(ViewIds.textBackGround)
        mImageView.setImageDrawable(mSrc)
        mTextView.text = mText
        // The starting color is set here because setChecked does nothing when the state is
        // unchanged.
        mTextBackground.setBackgroundColor(getTextBackgroundColor(mChecked))
    }

    private fun dp2px(dp: Float) = dp * mDensity

    private fun getTextBackgroundColor(checked: Boolean): Int =
        if (checked) Color.parseColor("#FF3F66F2") else Color.parseColor("#A6080808")

    /**
     * Reused across frames and reset on every draw, so the clip follows the current width and
     * height.
     */
    private val mPath = Path()
    public override fun dispatchDraw(canvas: Canvas) {
        mPath.reset()
        val radius = RectF(0f, 0f, width.toFloat(), height.toFloat())
        mPath.addRoundRect(radius, dp2px(mCornerRadius), dp2px(mCornerRadius), Path.Direction.CW)
        // Children are clipped too, so the image and the strip get rounded corners without needing
        // their own shapes.
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
    }

    fun setChecked(checked: Boolean) {
        // Repeated calls with the current state skip both the color update and the redraw.
        if (checked != mChecked) {
            mTextBackground.setBackgroundColor(getTextBackgroundColor(checked))
            mChecked = checked
            invalidate()
        }
    }

    fun setSrc(res: Int) {
        mSrc = context.getDrawable(res)
        mImageView.setImageDrawable(mSrc)
    }

    fun setText(text: Int) {
        mText = context.getString(text)
        mTextView.text = mText
    }

}
