// Stand-in for an audioplayers player: its release step and its event handler.
package xyz.luan.audioplayers.player;

import xyz.luan.audioplayers.EventHandler;

public abstract class l_2 {
    public EventHandler b;

    /** Releases the player. */
    public abstract void f();
}
