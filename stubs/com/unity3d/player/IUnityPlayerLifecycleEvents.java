// Stand-in for the Unity engine's player lifecycle callback interface (not served by any registry).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
