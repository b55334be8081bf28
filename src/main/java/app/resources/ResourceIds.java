/*
 * Groups two attribute resource ID arrays as static constants; the class holds no instance state.
 */
package app.resources;

public abstract class ResourceIds {
	// Attribute resource IDs
	public static final int[] colorAttrs = {0x7f040272, 0x7f040416};
	public static final int[] itemAttrs = {0x010100b3, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f0402ad, 0x7f0402b6, 0x7f0402b7};
}
