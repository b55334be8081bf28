// Stand-in for the owner of a buffered stream.
package stream;

public class StreamOwner {
}
