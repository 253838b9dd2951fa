/*
 * A clickable icon-and-label button built on LinearLayout. Its init block inflates a layout
 * holding an ImageView and a TextView, reads the XML attributes into fields, and calls
 * refreshLayout to push those fields onto the two children. The icon, icon background and text
 * color each depend on a state derived from isEnabled and isSelected. The setEnabled and
 * setSelected overrides re-run the matching update methods so the children follow state changes.
 * When a state has no icon of its own, the icon falls back along a fixed order, and an empty text
 * or missing icon hides that child.
 */
package com.lornera.common.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lornera.common.R

class ImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_ICON_SIZE_DP = 27
        const val DEFAULT_TEXT_SIZE_SP = 10f
        const val DEFAULT_RESOURCE_ID = 0
        val DEFAULT_TEXT_COLOR = Color.parseColor("#333333")
    }

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    private var iconResId = DEFAULT_RESOURCE_ID
    private var text: String? = null
    private var textColor = DEFAULT_TEXT_COLOR
    /**
     * Without XML attributes, the text size stays at the default sp value and the icon keeps
     * WRAP_CONTENT in both dimensions. With attributes, the icon size defaults to
     * DEFAULT_ICON_SIZE_DP.
     */
    private var textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, resources.displayMetrics)
    private var iconSpacing = 0
    private var iconWidth = LayoutParams.WRAP_CONTENT
    private var iconHeight = LayoutParams.WRAP_CONTENT
    /**
     * A value of 0 lays the button out vertically with the icon above the text; any other value
     * lays it out horizontally.
     */
    private var orientation = 0
    private var backgroundResId = DEFAULT_RESOURCE_ID
    private var imageBackgroundResId = DEFAULT_RESOURCE_ID
    private var imageSelectedBackgroundResId = DEFAULT_RESOURCE_ID

    private var disabledIconResId = DEFAULT_RESOURCE_ID
    private var selectedIconResId = DEFAULT_RESOURCE_ID
    private var disabledTextColor = DEFAULT_TEXT_COLOR
    private var selectedTextColor = DEFAULT_TEXT_COLOR

    init {
        isClickable = true
        isFocusable = true

        // With attachToRoot true, the inflated children are added to this button, so the lookups
        // below search its own subtree.
        val view = LayoutInflater.from(context).inflate(R.layout.view_image_text_button, this, true)
        iconView = view.findViewById<ImageView>(R.id.button_icon)!!
        textView = view.findViewById<TextView>(R.id.button_text)!!
        // readAttributes runs only when attrs is given; otherwise the field defaults above stay in
        // place.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton, defStyleAttr, 0)
            try {
                readAttributes(typedArray)
            } finally {
                typedArray.recycle()
            }
        }

        refreshLayout()
    }

    fun refreshLayout() {
        setOrientation(if (orientation == 0) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
        updateIcon()

        textView.text = text
        updateTextColor()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE

        // The spacing goes above the text when stacked and to its left when side by side. The cast
        // requires the text's layout params to support margins.
        if (getOrientation() == LinearLayout.VERTICAL) {
            (textView.layoutParams as MarginLayoutParams).topMargin = iconSpacing
        } else {
            (textView.layoutParams as MarginLayoutParams).leftMargin = iconSpacing
        }

        // With no background resource, the view keeps whatever background it already has.
        if (backgroundResId != DEFAULT_RESOURCE_ID) {
            background = ContextCompat.getDrawable(context, backgroundResId)
        }
        updateIconBackground()
        gravity = Gravity.CENTER
    }

    /**
     * Returns 0 for disabled, 1 for normal and 2 for selected. Disabled takes priority, so a
     * button that is both disabled and selected reports 0.
     */
    private fun getState(): Int {
        return when {
            !isEnabled -> 0
            isSelected -> 2
            else -> 1
        }
    }

    fun updateIcon() {
        // Each state tries its own icon first and then the others. For example, a selected button
        // with no selected icon shows the normal icon, and failing that the disabled one.
        val displayIconResId = when (getState()) {
            0 -> firstNonZero(disabledIconResId, iconResId, selectedIconResId)
            1 -> firstNonZero(iconResId, selectedIconResId, disabledIconResId)
            2 -> firstNonZero(selectedIconResId, iconResId, disabledIconResId)
            else -> 0
        }

        // If no state has an icon, the icon view is hidden and takes no space.
        if (displayIconResId == DEFAULT_RESOURCE_ID) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(displayIconResId)
            iconView.visibility = View.VISIBLE
            iconView.layoutParams = iconView.layoutParams.apply {
                width = iconWidth
                height = iconHeight
            }
        }
    }

    fun updateIconBackground() {
        // A resource id of 0 removes the icon background.
        iconView.setBackgroundResource(
            if (getState() == 2) imageSelectedBackgroundResId else imageBackgroundResId
        )
    }

    fun updateTextColor() {
        val color = when (getState()) {
            0 -> disabledTextColor
            1 -> textColor
            2 -> selectedTextColor
            else -> textColor
        }
        textView.setTextColor(color)
    }

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /**
     * The variant attributes default to values read earlier: the disabled and selected icons to
     * the normal icon, their text colors to the normal text color, and the selected icon
     * background to the normal one. The order of these reads therefore matters.
     */
    fun readAttributes(typedArray: TypedArray) {
        iconResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_icon, DEFAULT_RESOURCE_ID)
        text = typedArray.getString(R.styleable.ImageTextButton_image_text_button_text)
        textColor = typedArray.getColor(R.styleable.ImageTextButton_image_text_button_textColor, DEFAULT_TEXT_COLOR)
        textSize = typedArray.getDimension(
            R.styleable.ImageTextButton_image_text_button_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, resources.displayMetrics)
        )
        iconSpacing = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_image_text_button_spacing, dpToPx(0))
        iconWidth = typedArray.getDimensionPixelSize(
            R.styleable.ImageTextButton_image_text_button_iconWidth,
            dpToPx(DEFAULT_ICON_SIZE_DP)
        )
        iconHeight = typedArray.getDimensionPixelSize(
            R.styleable.ImageTextButton_image_text_button_iconHeight,
            dpToPx(DEFAULT_ICON_SIZE_DP)
        )
        orientation = typedArray.getInt(R.styleable.ImageTextButton_image_text_button_orientation, 0)
        backgroundResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_background, DEFAULT_RESOURCE_ID)
        imageBackgroundResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_image_background, DEFAULT_RESOURCE_ID)
        imageSelectedBackgroundResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_image_selected_background, imageBackgroundResId)

        disabledIconResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_disabledIcon, iconResId)
        disabledTextColor = typedArray.getColor(R.styleable.ImageTextButton_image_text_button_disabledTextColor, textColor)
        selectedIconResId = typedArray.getResourceId(R.styleable.ImageTextButton_image_text_button_selectedIcon, iconResId)
        selectedTextColor = typedArray.getColor(R.styleable.ImageTextButton_image_text_button_selectedTextColor, textColor)
    }

    private fun firstNonZero(vararg values: Int): Int =
        values.firstOrNull { it != DEFAULT_RESOURCE_ID } ?: DEFAULT_RESOURCE_ID

    /**
     * A disabled button is also drawn at half opacity. The icon background is not refreshed here
     * because it depends only on selection.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
        iconView.isEnabled = enabled
        textView.isEnabled = enabled
        updateIcon()
        updateTextColor()
    }

    fun setIcon(resId: Int) {
        // Changes only the normal icon. The disabled and selected icons keep the values read from
        // XML, which may be the previous normal icon.
        iconResId = resId
        updateIcon()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateIcon()
        updateTextColor()
        updateIconBackground()
    }

    fun setSelectedIcon(resId: Int) {
        selectedIconResId = resId
        updateIcon()
    }

    /**
     * Updates only the text and its visibility, leaving color, size and spacing as they are.
     */
    fun setText(text: String?) {
        this.text = text
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setTextColor(color: Int) {
        textColor = color
        updateTextColor()
    }

    fun setTextWidth(width: Int) {
        // Falls back to WRAP_CONTENT params when the text view has none.
        val params = textView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        textView.layoutParams = params
    }
}
