/*
 * Holds a Descriptor whose key is the region id; both the descriptor reference and its key are
 * mutable fields.
 */
package app.resources;

/**
 * The upload region a span group belongs to; descriptor.key is the region id.
 */
public class ResourceCache {
    public Descriptor descriptor;

    public ResourceCache(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public static class Descriptor {
        public String key;

        public Descriptor(String key) {
            this.key = key;
        }
    }
}
