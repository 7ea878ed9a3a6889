/*
 * Flushes every record held by the shared Firehose recorder on an AsyncTask background thread and
 * always returns "Done".
 */
package app.aws.kinesis

import android.os.AsyncTask
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder

class SubmitRecordsTask : AsyncTask<Void, Void, String>() {
    override fun doInBackground(vararg params: Void?): String {
        submitRecords(*params)
        return "Done"
    }

    fun submitRecords(vararg params: Void?) {
        // A null recorder is skipped, and exceptions are swallowed so submission errors never
        // reach the caller.
        try {
            val recorder: KinesisFirehoseRecorder? = KinesisRecorderHolder.instance.recorder
            recorder?.submitAllRecords()
        } catch (e: Exception) {
            // Submission failures are ignored.
        }
    }
}
