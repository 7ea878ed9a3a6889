/*
 * Wraps the SafeLazy's initializer in a standard synchronized lazy.
 */
package delegates

internal class LazyHolder(safeLazy: SafeLazy) {
    val lazy = lazy(safeLazy.initializer)
}
