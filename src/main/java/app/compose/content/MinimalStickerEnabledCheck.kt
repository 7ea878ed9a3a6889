/*
 * Looks up the "minimal_sticker" feature in FeatureRepository on every call and returns its
 * enabled flag.
 */
package app.compose.content

import android.content.Context
import app.features.FeatureRepository

class MinimalStickerEnabledCheck(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean {
        return FeatureRepository.getFeature(context, "minimal_sticker").enabled
    }

}
