/*
 * A text view that picks its typeface from a weight value and can shrink text uniformly down to a
 * minimum size. Each constructor reads the styled attributes once. It then applies the typeface, a
 * slight negative letter spacing and, when configured, auto-sizing. Calling setTextWeight later
 * swaps only the typeface.
 */
package com.brinetia.common.component.text.textView

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.brinetia.hex.R
import text.ascii.AppTypefaces
import kotlin.math.roundToInt

/**
 * Text view to be used within the application, with a couple useful tricks:
 *  * Text weight applied from attributes or setTextWeight
 *  * autoSizeText
 */
open class BrinetiaTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyAttributes(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    /**
     * The minimum auto-size text size in pixels. A value of 0 leaves auto-sizing off.
     */
    private var autoSizeTo = 0
    private var textWeight = 0

    fun setTextWeight(textWeight: Int) {
        if (!isInEditMode) {
            // Weights 1 and 2 fall back to the bold default when the app typeface is null. Any
            // other value uses the primary typeface or the regular default. This is skipped in the
            // layout editor's edit mode.
            this.typeface = when (textWeight) {
                1 -> AppTypefaces.secondaryTypeface ?: Typeface.DEFAULT_BOLD
                2 -> AppTypefaces.tertiaryTypeface ?: Typeface.DEFAULT_BOLD
                else -> AppTypefaces.primaryTypeface ?: Typeface.DEFAULT
            }
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet? = null) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.BrinetiaTextView, 0, 0).apply {
            try {
                autoSizeTo = getDimension(R.styleable.BrinetiaTextView_autoSizeTo, 0f).roundToInt()
                // The default is the current value, 0, so an absent attribute keeps the primary
                // typeface.
                textWeight = getInt(R.styleable.BrinetiaTextView_textWeight, textWeight)
            } finally {
                // The typed array is recycled in finally so it is released even if a read throws.
                recycle()
            }
        }

        if (!isInEditMode) {
            this.typeface = when (textWeight) {
                1 -> AppTypefaces.secondaryTypeface ?: Typeface.DEFAULT_BOLD
                2 -> AppTypefaces.tertiaryTypeface ?: Typeface.DEFAULT_BOLD
                else -> AppTypefaces.primaryTypeface ?: Typeface.DEFAULT
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(-0.01f)
        }

        // This applies only when the minimum is below the current size. For example, autoSizeTo 24
        // px with textSize 36 px sizes text between 24 and 36 in 1 px steps. The unit argument 0
        // means pixels.
        if (autoSizeTo > 0 && autoSizeTo < this.textSize) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this, 
                autoSizeTo, 
                this.textSize.toInt(), 
                1, 
                0 /* px */
            )
        }
    }
}
