// Stand-in for an obfuscated player value handed to a player listener.
package M3;

public class n_2 {
}
