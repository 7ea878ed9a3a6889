/*
 * Returns a read-write delegate yielding the initializer's result until it is assigned.
 */
package delegates

internal fun createProperty(
    initializer: () -> Any
) = InitializedProperty(initializer)
