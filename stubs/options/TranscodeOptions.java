// Stand-in for Glide's load options.
package options;

public class TranscodeOptions {
}
