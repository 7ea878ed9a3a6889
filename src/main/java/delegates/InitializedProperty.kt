package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InitializedProperty(
    private val initializer: () -> Any
) : ReadWriteProperty<Any?, Any?> {
    private var value: Any? = null

    // Falls back to the initializer until a value has been set.
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // A null stored value means the initializer runs again on every read until a non-null
        // value is set. Setting null goes back to the initializer.
        return value ?: initializer()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
