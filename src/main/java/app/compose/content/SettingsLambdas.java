/*
 * Builds one shared composable lambda when the class loads and exposes it as settingsLambda,
 * wrapping AnimatedVisibilityContent.INSTANCE; the static block builds another around
 * ComposablePreview.INSTANCE.
 */
package app.compose.content;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsLambdas {

    public static final SettingsLambdas instance = new SettingsLambdas();

    public static ComposableLambda settingsLambda = ComposableLambdaKt.composableLambdaInstance(-985538088, false, AnimatedVisibilityContent.INSTANCE);

    static {
        ComposableLambdaKt.composableLambdaInstance(-985536444, false, ComposablePreview.INSTANCE);
    }

}
