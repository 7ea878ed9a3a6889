/*
 * Hosts a UnityPlayer as the whole content view of a fragment activity and forwards lifecycle,
 * input, configuration, memory and focus events to it. When resizable windows are allowed, the
 * player pauses and resumes with onStop and onStart, so it keeps running while visible but
 * unfocused. Otherwise it follows onPause and onResume. When the player unloads, the task moves to
 * the background and the activity stays alive.
 */
package unity;

import android.content.ComponentCallbacks2;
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

public abstract class UnityActivity extends FragmentActivity implements IUnityPlayerLifecycleEvents {
    /**
     * Created in onCreate. All the forwarding callbacks use it, so none of them may run before
     * onCreate.
     */
    public UnityPlayer unityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player, and all others take the normal route
        // through onKeyDown and onKeyUp.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? this.unityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.unityPlayer.configurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android only accepts this before setContentView and before super.onCreate adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String unityExtra = this.getIntent().getStringExtra("unity");
        this.getIntent().putExtra("unity", unityExtra);
        // This activity is passed both as the context and as the listener for player lifecycle
        // events.
        this.unityPlayer = new UnityPlayer(this, this);
        this.setContentView(this.unityPlayer);
        // The player needs focus to receive key events.
        this.unityPlayer.requestFocus();
    }

    @Override
    public final void onDestroy() {
        // The player is destroyed before the activity's own teardown runs.
        this.unityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Returns whatever the player reports as handled.
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.unityPlayer.lowMemory();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        this.setIntent(intent);
        this.unityPlayer.newIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when resizable windows are allowed, because onStop pauses in that case. This
        // stops the player being paused twice.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            this.unityPlayer.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            this.unityPlayer.resume();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with onStop and is used only when resizable windows are allowed. The check keeps
        // it from overlapping with onResume.
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            this.unityPlayer.resume();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            this.unityPlayer.pause();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lighter trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.unityPlayer.lowMemory();
        }

    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Passing true moves the task back even if this activity is not the root of the task.
        this.moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.unityPlayer.windowFocusChanged(hasFocus);
    }
}
