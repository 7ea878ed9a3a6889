package app.color;

import androidx.compose.ui.graphics.Color;

/**
 * Value holder for four extra Compose colours stored as packed longs, with equality by value.
 */
public final class ExtendedColors {

    public final long secondaryBackground;

    public final long secondaryOnBackground;

    public final long tertiaryBackground;

    public final long tertiaryOnBackground;

    public ExtendedColors(long secondaryBackground, long secondaryOnBackground, long tertiaryBackground, long tertiaryOnBackground) {
        this.secondaryBackground = secondaryBackground;
        this.secondaryOnBackground = secondaryOnBackground;
        this.tertiaryBackground = tertiaryBackground;
        this.tertiaryOnBackground = tertiaryOnBackground;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtendedColors)) {
            return false;
        }
        ExtendedColors extendedColors = (ExtendedColors) obj;
        // Compares through Color's own equality rather than raw long equality so the colour value
        // class decides what counts as equal.
        if (!Color.equals_impl0(this.secondaryBackground, extendedColors.secondaryBackground)) {
            return false;
        }
        if (!Color.equals_impl0(this.secondaryOnBackground, extendedColors.secondaryOnBackground)) {
            return false;
        }
        if (!Color.equals_impl0(this.tertiaryBackground, extendedColors.tertiaryBackground)) {
            return false;
        }
        return Color.equals_impl0(this.tertiaryOnBackground, extendedColors.tertiaryOnBackground);
    }

    public int hashCode() {
        // Standard 31-multiplier combination in field order, consistent with equals over the same
        // four colours.
        return (((((Color.hashCode_impl(this.secondaryBackground) * 31) + Color.hashCode_impl(this.secondaryOnBackground)) * 31) + Color.hashCode_impl(this.tertiaryBackground)) * 31) + Color.hashCode_impl(this.tertiaryOnBackground);
    }

    public String toString() {
        // Each colour is rendered through Color's formatter, so output shows colour components
        // rather than the raw packed long.
        String Color_impl = Color.toString_impl(this.secondaryBackground);
        String Color_impl2 = Color.toString_impl(this.secondaryOnBackground);
        String Color_impl3 = Color.toString_impl(this.tertiaryBackground);
        return "ExtendedColors(secondaryBackground=" + Color_impl + ", secondaryOnBackground=" + Color_impl2 + ", tertiaryBackground=" + Color_impl3 + ", tertiaryOnBackground=" + Color.toString_impl(this.tertiaryOnBackground) + ")";
    }
}
