// Stand-in for the audioplayers plugin: its players by id and its global event handler.
package xyz.luan.audioplayers;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, Object> g = new HashMap<>();
    public EventHandler c;
}
