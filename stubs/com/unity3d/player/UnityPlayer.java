// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which no registry
// serves: a plain FrameLayout with the members the activities call. It renders nothing.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean paused = true;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setBackgroundColor(0xFF202830);
    }

    /** The view the host activity places on screen. */
    public FrameLayout getView() {
        return this;
    }

    /**
     * Reports an event as taken only while resumed and then drops it, whereas Unity's player
     * passes input on to the engine.
     */
    public boolean injectEvent(InputEvent event) {
        return !paused;
    }

    public void configurationChanged(Configuration configuration) {}

    public void newIntent(Intent intent) {}

    public void lowMemory() {}

    public void windowFocusChanged(boolean hasFocus) {}

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        paused = true;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        lifecycleEvents.onUnityPlayerQuitted();
    }
}
