// Stand-in for a camera capture session handle.
package session;

public class SessionHandle {
}
