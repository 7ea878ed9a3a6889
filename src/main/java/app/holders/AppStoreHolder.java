/*
 * Static slot for one process-wide DailyPlayTime; it stays null until something assigns it.
 */
package app.holders;

import app.playtime.DailyPlayTime;

public abstract class AppStoreHolder {


    public static DailyPlayTime store;

}
