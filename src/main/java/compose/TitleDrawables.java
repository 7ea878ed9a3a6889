/*
 * Picks the title logo drawable for the current Compose theme. It returns the light variant when
 * the MaterialTheme colors are light, and the dark one otherwise. The lookup is wrapped in a
 * replaceable group, with trace events when tracing is on.
 */
package compose;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.brinetia.hex.R;

public abstract class TitleDrawables {
    public static final int getTitleRes(Composer composer) {
        composer.startReplaceableGroup(-730200836);
        // Trace start and end are both guarded by the same check, so they stay paired.
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-730200836, 0, -1, "com.brinetia.hex.view.compose.shared.drawable.brinetiaTitle (BrinetiaTitle.kt:9)");
        }

        final int titleRes = MaterialTheme.INSTANCE.getColors(composer, 8).isLight()?R.drawable.hex_logo_brinetia_title:R.drawable.hex_logo_brinetia_title_dark;
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // The group must end before the return so that start and end calls stay balanced in the
        // composer.
        composer.endReplaceableGroup();
        return titleRes;
    }
}
