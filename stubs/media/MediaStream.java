// Stand-in for a marker interface of the media stream roles.
package media;

public interface MediaStream {
}
