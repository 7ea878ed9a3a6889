/*
 * Checks the two receivers by calling onReceive directly with the application context.
 * NotificationClickReceiver starts the activity wrapped in EXTRA_INTENT and tracks the click only
 * when an analytics bundle comes with it. AlarmReceiver hands the Kinesis submit to an AsyncTask,
 * whose executor each test overrides, and reports ON_RECEIVE_ERROR when that executor refuses the
 * task.
 */
package com.brinetia.common.scheduler.receiver.notification

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.aws.kinesis.KinesisRecorderHolder
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.brinetia.hex.view.activity.HexActivity
import hex.awaitUntil
import hex.eventsDuring
import hex.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(AndroidJUnit4::class)
class NotificationReceiversTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun reset() = resetAppState()

    /**
     * A null argument leaves its extra out, which is how the tests model a missing activity intent
     * or a missing analytics bundle.
     */
    private fun click(activityIntent: Intent?, analytics: Bundle?) = Intent().apply {
        activityIntent?.let { putExtra(Intent.EXTRA_INTENT, it) }
        analytics?.let { putExtra("analytics_bundle", it) }
    }

    @Test
    fun aClickStartsTheWrappedActivityAndTracksIt() {
        val target = Intent(context, HexActivity::class.java)
        val events = eventsDuring { NotificationClickReceiver().onReceive(context, click(target, Bundle())) }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(HexActivity::class.java.name, started.component!!.className)
        // The started intent carries FLAG_ACTIVITY_NEW_TASK, which starting an activity from an
        // application context requires.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf("BRINETIA_PUSH_OPENED"), events)

        // The same target without an analytics bundle sends no event.
        val untracked = eventsDuring { NotificationClickReceiver().onReceive(context, click(target, null)) }
        assertTrue(untracked.isEmpty())
    }

    @Test
    fun aClickWithoutAnIntentStartsNothing() {
        val events = eventsDuring { NotificationClickReceiver().onReceive(context, click(null, Bundle())) }
        assertNull(shadowOf(context).nextStartedActivity)
        assertTrue(events.isEmpty())
    }

    @Test
    fun theSubmitAlarmRunsTheTaskToItsEnd() {
        var submitted = false
        // This recorder's submit only raises a flag, so the test can see the submit without any
        // network.
        KinesisRecorderHolder.recorder = object : KinesisFirehoseRecorder() {
            override fun submitAllRecords() {
                submitted = true
            }
        }
        // The executor runs each task inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        AlarmReceiver().onReceive(context, Intent().putExtra("alarm_type", 2))
        // Alarm type 2 leaves the recorder alone; only type 1 submits.
        assertFalse(submitted)
        AlarmReceiver().onReceive(context, Intent().putExtra("alarm_type", 1))
        awaitUntil { submitted }
        // Clearing the holder keeps later tests from reusing this recorder.
        KinesisRecorderHolder.recorder = null
    }

    @Test
    fun aSubmitAlarmThatCannotRunIsTracked() {
        // This executor refuses every task it is given.
        ShadowPausedAsyncTask.overrideExecutor { throw java.util.concurrent.RejectedExecutionException("busy") }
        val events = eventsDuring { AlarmReceiver().onReceive(context, Intent().putExtra("alarm_type", 1)) }
        // The refusal is caught and reported as an event rather than thrown out of onReceive.
        assertEquals(listOf("ON_RECEIVE_ERROR"), events)
    }
}
