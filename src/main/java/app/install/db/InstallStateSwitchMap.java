/*
 * Builds a table from InstallState ordinal to case number: INSTALLED is 1, UNKNOWN 2 and REMOVED
 * 3. Any other ordinal keeps the default 0.
 */
package app.install.db;

import app.install.InstallState;

public abstract class InstallStateSwitchMap {
    public static final int[] WhenMappings;

    static {
        int[] iArr = new int[InstallState.values().length];
        // Each entry has its own guard, so a constant missing at run time leaves its slot at 0
        // instead of stopping class loading.
        try {
            iArr[InstallState.INSTALLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InstallState.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[InstallState.REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        WhenMappings = iArr;
    }
}
