/*
 * Gives a ConstraintLayout a press effect: it takes every touch from its children, puts a snapshot
 * of its content into an overlay ImageView, and animates its own layout size, alpha and
 * translationZ down to 97% and back. ACTION_DOWN records the size and margins once, fills the
 * overlay, hides live children and posts a shrink task to the main-thread Handler. UP, CANCEL, a
 * move outside the view or a long-press timeout then clear that Handler and post a return to full
 * scale. Each task runs animateTo, which replaces three 100 ms animators that start from the
 * values last stored in scale, alphaFraction and elevationFraction.
 */
package com.brinetia.common.component.layout.constraintLayout

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawable.SafeBitmapDrawable
import app.ui.outline.RoundedOutlineProvider
import app.ui.outline.ShrinkEndListener
import com.brinetia.hex.R

open class ShrinkableConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Set when a move leaves the view's bounds during a press, so a second exit does not unshrink
     * again; reset on each ACTION_DOWN.
     */
    var movedOff = false
    /**
     * True once the current press has ended by UP, CANCEL, move-off or long press, so only the
     * first of these posts the return animation.
     */
    private var released = false
    var mImageView: ImageView = ImageView(context)
    /**
     * Screen position of this view's top-left corner at ACTION_DOWN, not of the finger;
     * ACTION_MOVE checks raw touch coordinates against the box that starts here.
     */
    private var downX = 0
    private var downY = 0

    /**
     * Called after every layout pass, including the one that follows each animation frame's
     * layoutParams change.
     */
    var layoutListener: (() -> Unit)? = null

    var cornerRadius: Float = 0f

    var removeImageOnCancel: Boolean = false
    var unshrinkOnCancel: Boolean = true

    /**
     * Delay in ms before the return to full size; it also pushes the long-press timeout out to
     * resizeDelay + 500 ms.
     */
    var resizeDelay: Long = 0
    /**
     * When set, the overlay goes into this group, its drawing cache is the one captured, and this
     * layout's children stay visible.
     */
    var shrinkView: ViewGroup? = null
    var dimOff = false

    var onAnimationEndListener: (() -> Unit)? = null
        set(value) { field = value }

    var onAnimationStartListener: (() -> Unit)? = null
        set(value) { field = value }

    var onNoClickListener: (() -> Unit)? = null
        set(value) { field = value }

    var onCancelListener: (() -> Unit)? = null
        set(value) { field = value }

    var neverRemoveImage : Boolean = false
    private var imageCaptured : Boolean = false

    /**
     * Each one receives every event that passes the enabled and clickable check, before this class
     * reacts; their return values are ignored.
     */
    private val touchListeners = ArrayList<OnTouchListener>()

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutListener?.invoke()
    }

    /**
     * Returning true takes every touch from the children, so the whole layout acts as one
     * pressable surface.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled || !isClickable) return false
        touchListeners.forEach{ it.onTouch(this, event) }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // reset
                IntArray(2).apply {
                    getLocationOnScreen(this)
                    downX = this[0]
                    downY = this[1]
                }
                movedOff = false
                released = false
                // Size and margins are captured only while originalWidth is still 0, so later
                // presses scale from the first measured size.
                if (originalWidth == 0) protections()
                if (removeImageOnCancel){
                    mImageView.visibility = View.VISIBLE
                }
                // The overlay is added on the first press only and set to MATCH_PARENT, so it
                // follows the container as it shrinks.
                if (mImageView.parent == null) {
                    (shrinkView ?: this).addView(mImageView)
                    mImageView.apply {
                        (layoutParams as MarginLayoutParams).apply {
                            height = LayoutParams.MATCH_PARENT
                            width = LayoutParams.MATCH_PARENT
                            layoutParams = this
                        }
                        isClickable = false
                        isFocusable = false
                    }
                }
                // A capture runs when no snapshot exists yet or when neverRemoveImage is false, so
                // by default every press takes a new one. A failed capture leaves imageCaptured
                // false and is tried again on the next press.
                if(!imageCaptured || !neverRemoveImage){
                    try {
                        (shrinkView ?: (this)).apply {
                            isDrawingCacheEnabled = true
                            mImageView.setImageDrawable(SafeBitmapDrawable(this.resources, this.drawingCache))
                        }
                        imageCaptured = true
                    } catch (e: IllegalStateException) {
                        println(e.toString())
                    }
                }
                // Children are hidden after the snapshot so the bitmap still shows them. The range
                // includes childCount; getChildAt returns null there, and the filter drops it.
                if(shrinkView == null){
                    (0..childCount).map { getChildAt(it) }
                        .filter { it != mImageView && it != null && it.visibility == View.VISIBLE }.forEach {
                            it.visibility = View.INVISIBLE
                        }
                }
                // The shrink is posted rather than run at once, so an UP that arrives first clears
                // it before any shrinking happens.
                mainHandler.post(createShrinkTask(0.97f))
                if (isLongClickable) {
                    mainHandler.postDelayed({ onLongPressed(this) }, resizeDelay + 500L)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!released) {
                    released = true
                    // Clearing first drops the pending long press and any shrink task not yet run;
                    // this return asks for the snapshot to be removed.
                    mainHandler.run {
                        removeCallbacksAndMessages(null)
                        if (resizeDelay == 0L) {
                            post(createShrinkTask(1f, true))
                        } else {
                            postDelayed(createShrinkTask(1f, true), resizeDelay)
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> if (unshrinkOnCancel && !released) {
                released = true
                onCancelListener?.invoke()
                unshrink()
            }
            // Example: with the view at screen x=100 and measuredWidth 200, a raw x of 310 lies
            // outside the box and ends the press.
            MotionEvent.ACTION_MOVE -> {
                val x = event!!.rawX
                val y = event.rawY
                if (x < downX || x > downX + measuredWidth
                    || y < downY || y > downY + measuredHeight
                ) {
                    if (!movedOff && !released) {
                        movedOff = true
                        released = true
                        onCancelListener?.invoke()
                        unshrink()
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Stores the size that updateSize multiplies by the scale and the margins it adds the freed
     * space to; the margins stay 0 unless the params are MarginLayoutParams.
     */
    private fun protections() {
        val params = layoutParams
        originalWidth = measuredWidth
        originalHeight = measuredHeight
        if (params is MarginLayoutParams) {
            originalLeftMargin = params.leftMargin
            originalRightMargin = params.rightMargin
            originalTopMargin = params.topMargin
            originalBottomMargin = params.bottomMargin
        }
    }

    private fun readAttributes(set: AttributeSet) {
        // Recycled in finally, even on the early return below API 21.
        val array = context.theme.obtainStyledAttributes(set, R.styleable.CommonShrinkable, 0, 0)
        try {
            if (Build.VERSION.SDK_INT < 21) return
            // With commonShrinkShadow, the elevation already set becomes the value the press
            // animation flattens and restores.
            if (array.getBoolean(R.styleable.CommonShrinkable_commonShrinkShadow, false)) {
                originalElevation = elevation
            }
            cornerRadius = array.getDimension(R.styleable.CommonShrinkable_commonCornerRadius, -1f)
            if (cornerRadius >= 0f) {
                outlineProvider = RoundedOutlineProvider(this)
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * depth is a dimension resource id, and 0 removes the shadow. Both fields are set because the
     * elevation animation only runs while originalElevation is above 0.
     */
    fun setShadow(depth: Int) {
        if (Build.VERSION.SDK_INT < 21) return
        if (depth == 0) {
            originalElevation = 0f
            elevation = 0f
        } else {
            originalElevation = resources.getDimension(depth)
            elevation = resources.getDimension(depth)
        }
    }

    /**
     * Same as the UP path, but it keeps the snapshot; used for cancel and move-off.
     */
    internal fun unshrink() {
        mainHandler.run {
            removeCallbacksAndMessages(null)
            if (resizeDelay == 0L) {
                post(createShrinkTask(1f))
            } else {
                postDelayed(createShrinkTask(1f), resizeDelay)
            }
        }
    }

    /**
     * One Handler per layout, so removeCallbacksAndMessages(null) clears every pending shrink and
     * long press of this layout at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun createShrinkTask(scale: Float, shouldRemoveImage: Boolean = false, longPressed: Boolean = false): Runnable {
        return Runnable { animateTo(this, scale, true, shouldRemoveImage, longPressed, true) }
    }

    /**
     * Each field holds the last applied value of its animation; a new animator starts from it, so
     * a reversed press continues without a jump.
     */
    private var scale = 1f
    private var scaleAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var alphaFraction = 1f
    private var alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var elevationFraction = 1f
    private var elevationAnimator = ValueAnimator.ofFloat(0f, 1f)
    var originalElevation = 0f

    private var originalWidth = 0
    private var originalHeight = 0
    private var originalLeftMargin = 0
    private var originalRightMargin = 0
    private var originalTopMargin = 0
    private var originalBottomMargin = 0

    /**
     * This init runs after the property initializers above it, so the defaults of
     * originalElevation and cornerRadius do not overwrite what readAttributes sets.
     */
    init {
        if (attrs != null) {
            readAttributes(attrs)
        }
    }

    companion object {

        // Change size
        private fun updateSize(layout : ShrinkableConstraintLayout, animator: ValueAnimator) {
            val scaleFraction = animator.animatedValue as Float

            layout.scale = scaleFraction
            layout.layoutParams.apply {
                // Example: originalWidth 200 at scale 0.97 gives 194 and a differenceX of 6, so
                // each margin gains 3 px. An odd difference of 7 gives 3 to the left and 4 to the
                // right, so margins plus width keep the original total and the view stays centred
                // in place.
                var currentWidth = (layout.originalWidth * scaleFraction).toInt()
                width = currentWidth
                var currentHeight = (layout.originalHeight * scaleFraction).toInt()
                height = currentHeight

                val differenceX = layout.originalWidth - currentWidth
                val differenceY = layout.originalHeight - currentHeight

                if (this is ViewGroup.MarginLayoutParams) {
                    leftMargin = layout.originalLeftMargin + differenceX / 2
                    rightMargin =
                        layout.originalRightMargin + layout.originalLeftMargin + layout.originalWidth - currentWidth - leftMargin
                    topMargin = layout.originalTopMargin + differenceY / 2
                    bottomMargin =
                        layout.originalBottomMargin + layout.originalTopMargin + layout.originalHeight - currentHeight - topMargin
                }
                // Reassigning the params requests a new layout, and that layout fires
                // layoutListener.
                layout.layoutParams = this
            }
        }

        // Maps the 0.97..1 scale range to an alpha of 0.5..1
        private fun updateAlpha(layout : ShrinkableConstraintLayout, animator: ValueAnimator) {
            val alphaFraction = animator.animatedValue as Float
            // With dimOff set, neither alpha nor alphaFraction changes, so the next animator
            // starts from the old fraction.
            if (!layout.dimOff) {
                layout.alphaFraction = alphaFraction
                layout.alpha = (alphaFraction + 1 - 1.94f) / (2 - 1.94f)
            }
        }

        private fun updateElevation(layout : ShrinkableConstraintLayout, animator: ValueAnimator) {
            val elevationFraction = animator.animatedValue as Float
            if (Build.VERSION.SDK_INT < 21) return
            layout.elevationFraction = elevationFraction
            // At fraction 0.97, translationZ is about -originalElevation, which cancels the
            // elevation; at 1 it is 0.01. Example: originalElevation 8 gives -7.99 while pressed.
            layout.translationZ = layout.originalElevation * ((elevationFraction - 1) / (1 - 0.97f)) + 0.01f
        }

        // Animates size, alpha and elevation towards the given scale
        private fun animateTo(
            layout : ShrinkableConstraintLayout,
            scale: Float,
            startScale: Boolean,
            shouldRemoveImage: Boolean,
            longPressed: Boolean,
            startAlpha: Boolean
        ) {
            // Cancelling first keeps the old animator from writing layout params alongside the new
            // one.
            layout.scaleAnimator.cancel()
            layout.scaleAnimator = ValueAnimator.ofFloat(layout.scale, scale).apply {
                duration = 100
                repeatCount = 0
                addUpdateListener { updateSize(layout,it) }
                if (startScale) {
                    start()
                }
            }
            // Only returns to full size get ShrinkEndListener, which is given whether to remove
            // the snapshot and whether a long press ended the press.
            if (scale == 1f) {
                layout.scaleAnimator.addListener(ShrinkEndListener(layout, shouldRemoveImage, longPressed))
            }
            layout.alphaAnimator.cancel()
            // The alpha animator uses the scale target as its fraction, so 0.97 becomes half alpha
            // in updateAlpha.
            layout.alphaAnimator = ValueAnimator.ofFloat(layout.alphaFraction, scale).apply {
                duration = 100
                repeatCount = 0
                addUpdateListener { updateAlpha(layout, it) }
                if (startAlpha) {
                    start()
                }
            }
            if (layout.originalElevation > 0) {
                layout.elevationAnimator?.cancel()
                layout.elevationAnimator = ValueAnimator.ofFloat(layout.elevationFraction, scale).apply {
                    duration = 100
                    repeatCount = 0
                    addUpdateListener { updateElevation(layout, it)}
                    start()
                }
            }
        }
        /**
         * Runs resizeDelay + 500 ms after ACTION_DOWN unless the press ended first. Marking
         * released turns the later UP into a no-op, and the return keeps the snapshot and sets
         * longPressed.
         */
        private fun onLongPressed(layout: ShrinkableConstraintLayout) {
            layout.apply {
                released = true
                mainHandler.apply {
                    removeCallbacksAndMessages(null)
                    if (resizeDelay == 0L) {
                        post(createShrinkTask(1f, false, true))
                    } else {
                        postDelayed(createShrinkTask(1f, false, true), resizeDelay)
                    }
                }
            }
        }
    }
}
