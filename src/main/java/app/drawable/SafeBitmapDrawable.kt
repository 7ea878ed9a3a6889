/*
 * Extends BitmapDrawable so that a RuntimeException thrown while the base class draws is caught in
 * draw; other throwables still propagate.
 */
package app.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

internal class SafeBitmapDrawable(resources: Resources, bitmap: Bitmap) :
    BitmapDrawable(resources, bitmap) {
    // Prints and ignores drawing failures instead of crashing.
    override fun draw(canvas: Canvas) {
        try {
            super.draw(canvas)
        } catch (e: RuntimeException) {
            println(e.toString())
        }
    }
}
