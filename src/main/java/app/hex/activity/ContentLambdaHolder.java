/*
 * Exposes contentLambda, a composable lambda created once when the class loads around
 * SkippableContentLambda.instance and shared by every reader of the field.
 */
package app.hex.activity;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentLambdaHolder {

    public static final ContentLambdaHolder instance = new ContentLambdaHolder();

    public static ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-985537066, false, SkippableContentLambda.instance);

}
