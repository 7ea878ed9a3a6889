/*
 * Holds one process-wide coroutine scope from MainScope, created when the class loads.
 */
package app.scope;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class MainScopeHolder {

    public static final MainScopeHolder instance = new MainScopeHolder();

    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();

}
