package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The Brinetia title logo for the current theme, light or dark. */
@Composable
fun titleLogoRes(): Int = TitleDrawables.getTitleRes(currentComposer)
