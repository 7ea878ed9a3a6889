/*
 * Three static Typeface slots shared across the process, each null until assigned.
 */
package text.ascii;

import android.graphics.Typeface;

public abstract class AppTypefaces {


    public static Typeface primaryTypeface;


    public static Typeface secondaryTypeface;


    public static Typeface tertiaryTypeface;

}
