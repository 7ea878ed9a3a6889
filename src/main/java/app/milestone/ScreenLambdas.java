/*
 * Creates composable lambdas once at class load: mainLambda wraps SheetPreviewLambda.instance and
 * is exposed, and the static block builds two more around the zero-user and one-user preview
 * lambdas.
 */
package app.milestone;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ScreenLambdas {

    public static final ScreenLambdas instance = new ScreenLambdas();

    public static ComposableLambda mainLambda = ComposableLambdaKt.composableLambdaInstance(-985538131, false, SheetPreviewLambda.instance);

    static {
        ComposableLambdaKt.composableLambdaInstance(-985539213, false, ZeroUserPreviewLambda.instance);
        ComposableLambdaKt.composableLambdaInstance(-985539359, false, OneUserPreviewLambda.instance);
    }

}
