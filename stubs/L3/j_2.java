// Stand-in for an obfuscated player callback: runs one step on a player listener.
package L3;

import com.google.android.exoplayer2.c0;

public interface j_2 {
    void f(c0 listener);
}
