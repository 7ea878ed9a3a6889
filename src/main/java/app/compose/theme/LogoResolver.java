/*
 * Picks the title logo drawable inside a composable: the light logo when the MaterialTheme colors
 * are light, otherwise the dark one.
 */
package app.compose.theme;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;

import com.brinetia.hex.R;

public abstract class LogoResolver {

    public static final int getLogoResource(Composer composer) {
        // The group opened here must be closed before returning, so the choice is stored and
        // returned after endReplaceableGroup.
        composer.startReplaceableGroup(-1464113673);
        int logoResource = MaterialTheme.INSTANCE.getColors(composer, 8).isLight() ?
                (R.drawable.hex_logo_brinetia_title) : (R.drawable.hex_logo_brinetia_title_dark);
        composer.endReplaceableGroup();
        return logoResource;
    }

}
