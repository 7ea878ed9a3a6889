/*
 * Listener that finishes a shrink animation on a ShrinkableConstraintLayout. At start it forwards
 * to the layout's start callback. At end it runs the layout's end callback, then restores hidden
 * children and clears the image view according to the layout's flags. Finally it dispatches at
 * most one of click, long click or the no-click callback.
 */
package app.ui.outline

import android.animation.Animator
import android.view.View
import com.brinetia.common.component.layout.constraintLayout.ShrinkableConstraintLayout

/**
 * Both flags are fixed when the listener is built, so every run it handles makes the same click
 * decision.
 */
class ShrinkEndListener(
    val layout: ShrinkableConstraintLayout,
    val clickOnEnd: Boolean,
    val longClickOnEnd: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // The layout's end callback runs first, before any view state is restored or a click is
        // dispatched.
        layout.onAnimationEndListener?.invoke()

        // With no shrinkView, every INVISIBLE child except mImageView becomes VISIBLE again. GONE
        // children and the image view keep their visibility.
        if (layout.shrinkView == null) {
            // Shows again the children left invisible, except the image view.
            (0 until layout.childCount)
                .map { layout.getChildAt(it) }
                .filter { it != layout.mImageView && it != null && it.visibility == View.INVISIBLE }
                .forEach { it.visibility = View.VISIBLE }

            if (!layout.neverRemoveImage) {
                layout.mImageView.setImageDrawable(null)
            }
        }

        // When removeImageOnCancel is set, the image view becomes GONE at the end of every run,
        // whether or not shrinkView is set.
        if (layout.removeImageOnCancel) {
            layout.mImageView.visibility = View.GONE
        }

        // Unless neverRemoveImage is set, the drawable is dropped and the layout's drawing cache
        // is destroyed, regardless of shrinkView.
        if (!layout.neverRemoveImage) {
            layout.mImageView.setImageDrawable(null)
            layout.destroyDrawingCache()
        }

        when {
            // Click dispatch comes last, so click handlers run after the views are restored.
            // clickOnEnd wins over longClickOnEnd, and when neither is set the optional
            // onNoClickListener runs.
            clickOnEnd -> layout.performClick()
            longClickOnEnd -> layout.performLongClick()
            else -> layout.onNoClickListener?.invoke()
        }
    }

    /**
     * Only forwards to the layout's optional start callback.
     */
    override fun onAnimationStart(animation: Animator) {
        layout.onAnimationStartListener?.invoke()
    }

    /**
     * Does nothing; all cleanup and click dispatch happen in onAnimationEnd.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
