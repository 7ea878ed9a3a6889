package app.color;

import androidx.compose.ui.graphics.ColorKt;

public final class AppColors {
    public static final AppColors INSTANCE = new AppColors();
    public static final long teal;
    public static final long tealDark;
    public static final long blue;
    public static final long blueDark;
    public static final long indigoLight;
    public static final long purple;
    public static final long green;
    public static final long red;
    public static final long redDark;
    public static final long white;
    public static final long gray100;
    public static final long gray200;
    public static final long gray300;
    public static final long gray400;
    public static final long gray500;
    public static final long gray600;
    public static final long gray700;
    public static final long scrim;

    public AppColors() {
    }

    static {
        // Values are packed ARGB in the top 32 bits; for example 4294967295L is 0xFFFFFFFF, opaque
        // white.
        ColorKt.Color(4288348143L);
        ColorKt.Color(4284807393L);
        teal = ColorKt.Color(4280742354L);
        tealDark = ColorKt.Color(4278243253L);
        ColorKt.Color(4288204286L);
        ColorKt.Color(4285248765L);
        blue = ColorKt.Color(4281241069L);
        blueDark = ColorKt.Color(4279395504L);
        indigoLight = ColorKt.Color(4291612924L);
        ColorKt.Color(4288982259L);
        ColorKt.Color(4285956581L);
        ColorKt.Color(4282335137L);
        ColorKt.Color(4280160099L);
        ColorKt.Color(4292723455L);
        ColorKt.Color(4291929087L);
        ColorKt.Color(4290280422L);
        purple = ColorKt.Color(4288235738L);
        ColorKt.Color(4290360063L);
        ColorKt.Color(4288581375L);
        ColorKt.Color(4287129855L);
        ColorKt.Color(4283905224L);
        ColorKt.Color(4289195614L);
        ColorKt.Color(4287160876L);
        green = ColorKt.Color(4284926743L);
        ColorKt.Color(4283082768L);
        ColorKt.Color(4294946981L);
        ColorKt.Color(4294867316L);
        red = ColorKt.Color(4294658389L);
        redDark = ColorKt.Color(4292620861L);
        ColorKt.Color(4294959767L);
        ColorKt.Color(4294955614L);
        ColorKt.Color(4294687252L);
        ColorKt.Color(4293237774L);
        white = ColorKt.Color(4294967295L);
        gray100 = ColorKt.Color(4294111994L);
        gray200 = ColorKt.Color(4292401388L);
        gray300 = ColorKt.Color(4290098642L);
        gray400 = ColorKt.Color(4286809253L);
        gray500 = ColorKt.Color(4284112001L);
        gray600 = ColorKt.Color(4281611607L);
        gray700 = ColorKt.Color(4279309349L);
        // These smaller ints have a low alpha byte, giving translucent colours; 337190455 is
        // 0x14191C37, alpha 0x14 out of 0xFF.
        ColorKt.Color(337190455);
        ColorKt.Color(437853751);
        ColorKt.Color(689511991);
        ColorKt.Color(1075387959);
        // 3004767799L is 0xB3191C37, the same RGB as the translucent entries above at alpha 0xB3,
        // about 70 percent opacity.
        scrim = ColorKt.Color(3004767799L);
    }
}
