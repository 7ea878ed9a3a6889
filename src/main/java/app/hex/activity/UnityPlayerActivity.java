/*
 * Hosts a UnityPlayer view in a FragmentActivity and relays lifecycle, configuration, memory,
 * focus, intent and input events to it. The player is built in onCreate and destroyed in
 * onDestroy, so the other callbacks need onCreate to have run. Pause and resume follow onPause and
 * onResume, but move to onStop and onStart when resizable windows are allowed.
 */
package app.hex.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

public abstract class UnityPlayerActivity extends FragmentActivity implements IUnityPlayerLifecycleEvents {

    public UnityPlayer player;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player; others take the normal dispatch path,
        // which for key presses reaches onKeyDown and onKeyUp below.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? player.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String cmdLine = getIntent().getStringExtra("unity");
        getIntent().putExtra("unity", cmdLine);
        // The activity serves as both the context and the lifecycle listener, so the player's quit
        // and unload callbacks come back to this class.
        player = new UnityPlayer(this, this);
        setContentView(player);
        player.requestFocus();
    }

    @Override
    public final void onDestroy() {
        // The player is torn down before the activity's own teardown.
        player.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        player.lowMemory();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        player.newIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With resizable windows the player keeps running while the activity is paused but still
        // visible; onStop pauses it instead.
        if (MultiWindowSupport.getAllowResizableWindow(this)) return;
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MultiWindowSupport.getAllowResizableWindow(this)) return;
        player.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        player.resume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        player.pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to the player; other levels reach the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) player.lowMemory();
    }

    @Override
    public void onUnityPlayerQuitted() {}

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task moves to the background instead of the activity
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        player.windowFocusChanged(hasFocus);
    }

}
