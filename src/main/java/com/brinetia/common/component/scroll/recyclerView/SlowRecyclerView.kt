/*
 * A RecyclerView that slows flings by an integer factor and ignores smooth scroll requests unless
 * they are enabled.
 */
package com.brinetia.common.component.scroll.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SlowRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {

    var factor: Int = 4

    var enableSmoothScroll: Boolean = false

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // The division is integer division. With factor 4, a fling of 1000 px/s becomes 250.
        return super.fling(velocityX / factor, velocityY / factor)
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        // When disabled, smooth scroll requests are silently dropped.
        if (enableSmoothScroll)
            super.smoothScrollBy(dx, dy)
    }
}
