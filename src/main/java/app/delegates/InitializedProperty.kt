/*
 * Property delegate whose reads return the stored value, or, until setValue stores one, the result
 * of calling initializer again on every read without keeping it.
 */
package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InitializedProperty(private val initializer: () -> Any) : ReadWriteProperty<Any?, Any> {
    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return value ?: initializer()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value
    }
}
