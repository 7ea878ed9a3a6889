/*
 * Holds a static weak reference to an Android Context, which starts out empty. createRecorder
 * delegates to resolveRecorder. That method reads the reference only when shouldToggle(null)
 * returns true, and it swallows any Throwable raised while doing so. Both methods return null.
 */
package analytics;

import android.content.Context;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.time.units.ShouldToggleKt;

public final class KinesisHolder {
    public static WeakReference contextRef;

    static {
        Regions region = Regions.US_WEST_2;
        new ArrayList<>();
        contextRef = new WeakReference<>(null);
    }

    public static final KinesisFirehoseRecorder createRecorder() {
        resolveRecorder();
        return null;
    }

    public static KinesisFirehoseRecorder resolveRecorder() {
        if (ShouldToggleKt.shouldToggle(null)) {
            try {
                Context context = (Context) contextRef.get();
            } catch (Throwable e) {}
        }
        return null;
    }
}
