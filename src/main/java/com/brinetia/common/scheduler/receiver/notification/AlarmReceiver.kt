/*
 * Handles alarm broadcasts by their alarm_type extra: type 1 submits records, and a failure there
 * is reported as an ON_RECEIVE_ERROR event instead of being thrown.
 */
package com.brinetia.common.scheduler.receiver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import app.aws.kinesis.SubmitRecordsTask

import app.diagnostics.StackTraceEncoder

import time.TransitionProvider

open class AlarmReceiver : BroadcastReceiver() {

    companion object {
        init {
            // the SDK level is read when the class is loaded but not used
            @Suppress("UNUSED_VARIABLE")
            val sdkInt = Build.VERSION.SDK_INT
        }
    }

    /**
     * Final, so subclasses of this open class cannot change the dispatch.
     */
    final override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to -1, which matches no branch, so the broadcast is ignored, as
        // is every type other than 1.
        val type: Int = intent.getIntExtra("alarm_type", -1)
        when (type) {
            1 -> {
                try {
                    SubmitRecordsTask().execute()
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putInt("TYPE", type)
                    bundle.putString("MESSAGE", e.message)
                    bundle.putString("STACK_TRACE", StackTraceEncoder.encodeStackTrace(e))
                    TransitionProvider.track(context, "ON_RECEIVE_ERROR", bundle)
                }
            }
        }
    }
}
