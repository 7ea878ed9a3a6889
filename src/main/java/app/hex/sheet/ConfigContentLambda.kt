/*
 * Captures an integer and renders the instruction card with it on each invocation.
 */
package app.hex.sheet

import androidx.compose.runtime.Composable

class ConfigContentLambda(val value: Int) {
    @Composable
    operator fun invoke() {
        InstructionCard(value)
    }
}
