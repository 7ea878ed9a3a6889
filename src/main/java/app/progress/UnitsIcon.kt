package app.progress

import android.content.Context
import rewards.MilestoneTextUtils

/** Where the units are shown as money, the unit icon is hidden. */
fun IsUnitsIconHidden(context: Context): Boolean = MilestoneTextUtils.isMoneyEnabled(context)
