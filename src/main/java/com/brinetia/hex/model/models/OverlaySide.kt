/*
 * Names a left or right side, each paired with its lowercase string form.
 */
package com.brinetia.hex.model.models

enum class OverlaySide(val value: String) {
    Left("left"), Right("right");
    companion object {

    }
}
