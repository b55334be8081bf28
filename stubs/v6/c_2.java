// Stand-in for an obfuscated IO result value.
package v6;

public class c_2 {
}
