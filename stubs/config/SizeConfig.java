// Stand-in for a buffer size setting.
package config;

public class SizeConfig {
    public int size;
}
