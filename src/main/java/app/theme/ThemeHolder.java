package app.theme;

import tokens.ThemeTokens;

import ui.theme.AppTheme;

import uiconfig.UiConfig;

public final class ThemeHolder {
    public static final TextStyleHolder defaults = new TextStyleHolder();


    /**
     * Mutable static; reassigning it swaps the configuration seen by every later reader.
     */
    public static UiConfig theme;

    static {
        ThemeTokens tokens = new ThemeTokens();
        AppTheme colors = new AppTheme();

        theme = new UiConfig(tokens, colors);
    }
}
