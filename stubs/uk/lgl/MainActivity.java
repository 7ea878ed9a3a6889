// Stand-in for outside code (uk.lgl.MainActivity) that no registry serves: the host calls
// Start(Context) before its own onCreate. This stand-in starts nothing and loads nothing.
package uk.lgl;

import android.content.Context;

public final class MainActivity {
    private MainActivity() {}

    public static void Start(Context context) {}
}
