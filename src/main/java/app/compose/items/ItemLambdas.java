/*
 * Exposes itemLambda, a composable lambda created once at class load around
 * ItemContentLambda.instance, so every reader of the field gets the same instance.
 */
package app.compose.items;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ItemLambdas {

    public static final ItemLambdas instance = new ItemLambdas();

    public static ComposableLambda itemLambda = ComposableLambdaKt.composableLambdaInstance(-985533246, false, ItemContentLambda.instance);

}
