/*
 * Static holder of default text styles and a UiConfig built at class load from a new FeatureFlags
 * and AppTheme. The theme field is not final, so it can be replaced later.
 */
package app.theme;

import features.FeatureFlags;

import ui.theme.AppTheme;

import uiconfig.UiConfig;

public final class ThemeHolder {
    public static final TextStyleHolder defaults = new TextStyleHolder();


    public static UiConfig theme;

    static {
        FeatureFlags tokens = new FeatureFlags();
        AppTheme colors = new AppTheme();

        theme = new UiConfig(tokens, colors);
    }
}
