/*
 * Keeps process-wide state for a Kinesis Firehose recorder, set up when the class loads: a
 * recorder slot, a list of pending records and a weak reference to a context, all static.
 */
package app.aws.kinesis;

import android.content.Context;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;

import app.time.units.ShouldToggleKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class KinesisRecorderHolder {

    public static final KinesisRecorderHolder instance = new KinesisRecorderHolder();

    public static KinesisFirehoseRecorder recorder;
    public static ArrayList pendingRecords;
    public static WeakReference<Context> contextRef;

    static {
        Regions region = Regions.US_WEST_2;
        pendingRecords = new ArrayList<>();
        contextRef = new WeakReference<>(null);
    }

    /**
     * When ShouldToggleKt.shouldToggle reports true for the current recorder, the slot is cleared
     * and null is returned; otherwise the stored recorder comes back unchanged, and it may itself
     * be null.
     */
    public final KinesisFirehoseRecorder getRecorder() {
        if (ShouldToggleKt.shouldToggle(recorder)) {
            try {
                Context context = contextRef.get();
            }
            catch (Throwable e) {}
            recorder = null;
        }
        return recorder;
    }

}
