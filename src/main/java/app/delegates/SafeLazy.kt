package app.delegates

import kotlin.Lazy

class SafeLazy(initializer: () -> Any?) : Lazy<Any?> {

    // ───────────────────────────────────────────────────────────────────────────
    //  INITIALIZER
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Holds the initialization function for the lazy value.
     */
    internal var initializer: (() -> Any?)? = initializer

    // ───────────────────────────────────────────────────────────────────────────
    //  VALUE HOLDER
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Holds the lazy state. Volatile ensures visibility across threads.
     */
    @Volatile
    private var holder = LazyHolder(this)

    // ───────────────────────────────────────────────────────────────────────────
    //  VALUE ACCESS
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Returns the lazily initialized value held by the holder.
     */
    override val value: Any?
        get() = holder.current().value

    /**
     * Returns true if the value has been initialized.
     */
    override fun isInitialized(): Boolean {
        // Reads state through current(), the same path value uses, so both report the same holder.
        return holder.current().isInitialized()
    }

    /**
     * Returns a string representation of the current state.
     */
    override fun toString(): String {
        // Reads holder.delegate directly instead of going through current(), unlike value and
        // isInitialized.
        return holder.delegate.toString()
    }

}
