package app.time.units

/** True where no value is held yet, so the caller must set one itself. */
fun shouldToggle(value: Any?): Boolean = value == null
