package app.compose.content

import android.content.Context
import rewards.MilestoneTextUtils

/**
 * Returns MilestoneTextUtils.isMoneyEnabled for the stored context on every call.
 */
class ContextValueLookup(private val context: Context) {
  operator fun invoke() = MilestoneTextUtils.isMoneyEnabled(context)
}
