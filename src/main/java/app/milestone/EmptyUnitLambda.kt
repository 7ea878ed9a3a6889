/*
 * A shared no-op Function0, passed as the dismiss callback by ZeroUserPreviewLambda.
 */
package app.milestone

import kotlin.jvm.internal.Lambda

object EmptyUnitLambda : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
    }
}
