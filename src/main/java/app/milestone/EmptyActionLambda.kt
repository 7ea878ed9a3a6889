/*
 * A shared no-op Function0, passed as the dismiss callback by OneUserPreviewLambda.
 */
package app.milestone

import kotlin.jvm.internal.Lambda

object EmptyActionLambda : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
    }
}
