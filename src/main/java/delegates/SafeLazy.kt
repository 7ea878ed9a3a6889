package delegates

// Delegates to a lazy value created by the holder from the initializer.
internal class SafeLazy(var initializer: () -> Any) : Lazy<Any> {
    /**
     * The holder is built with the initializer passed to the constructor. Value, state and text
     * all come from its lazy.
     */
    @Volatile
    private var _holder: LazyHolder = LazyHolder(this)

    override val value: Any
        get() = _holder.lazy.value

    override fun isInitialized(): Boolean = _holder.lazy.isInitialized()

    override fun toString(): String = _holder.lazy.toString()
}
