/*
 * Immutable value holding four colours as packed long values: a secondary and a tertiary
 * background, each with the colour drawn on top of it. Equality and hashing both compare the raw
 * longs field by field, and toString prints each long in hex.
 */
package app.color;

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
        // Colours are equal when their packed values are.
        if (this.secondaryBackground != extendedColors.secondaryBackground) {
            return false;
        }
        if (this.secondaryOnBackground != extendedColors.secondaryOnBackground) {
            return false;
        }
        if (this.tertiaryBackground != extendedColors.tertiaryBackground) {
            return false;
        }
        return this.tertiaryOnBackground == extendedColors.tertiaryOnBackground;
    }

    public int hashCode() {
        // Folds the four Long hash codes together with the multiplier 31, in field order. For
        // example, if every Long.hashCode were 1, the result is ((1*31+1)*31+1)*31+1 = 30784.
        // Because it uses the same four fields as equals, equal objects always hash alike.
        return (((((Long.hashCode(this.secondaryBackground) * 31) + Long.hashCode(this.secondaryOnBackground)) * 31) + Long.hashCode(this.tertiaryBackground)) * 31) + Long.hashCode(this.tertiaryOnBackground);
    }

    public String toString() {
        // Each colour is shown as its packed value in hex.
        String secondaryBackgroundHex = Long.toHexString(this.secondaryBackground);
        String secondaryOnBackgroundHex = Long.toHexString(this.secondaryOnBackground);
        String tertiaryBackgroundHex = Long.toHexString(this.tertiaryBackground);
        // Long.toHexString treats the value as unsigned, so a negative long prints as 16 hex
        // digits with no minus sign.
        return "ExtendedColors(secondaryBackground=" + secondaryBackgroundHex + ", secondaryOnBackground=" + secondaryOnBackgroundHex + ", tertiaryBackground=" + tertiaryBackgroundHex + ", tertiaryOnBackground=" + Long.toHexString(this.tertiaryOnBackground) + ")";
    }
}
