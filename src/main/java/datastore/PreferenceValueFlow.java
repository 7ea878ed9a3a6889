/*
 * Flow that wraps an upstream flow and sends each upstream value through a MappingCollector. That
 * collector is given the downstream collector, the context, the preference key and the default
 * value. Like any cold flow, nothing runs until collect is called, and each call starts a new
 * upstream collection.
 */
package datastore;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PreferenceValueFlow implements Flow {

    public final Flow upstream;
    public final Context context;
    public final Preferences.Key key;
    public final Object defaultValue;


    public PreferenceValueFlow(Flow upstream, Context context, Preferences.Key key, Object defaultValue) {
        super();
        this.upstream = upstream;
        this.context = context;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new MappingCollector(collector, this.context, this.key, this.defaultValue), continuation);
        // If the upstream suspended, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends too. Otherwise collection has already finished and Unit is the result.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
