/*
 * Composable content that draws nothing. One shared instance is exposed through the companion
 * object.
 */
package app.hex.activity

import androidx.compose.runtime.Composer

class SkippableContentLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the group when Compose reports that nothing changed.
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * JvmField makes this a plain static field for Java callers.
         */
        @JvmField
        val instance: SkippableContentLambda = SkippableContentLambda()
    }
}
