// Stand-in for a Play-services client handle.
package telemetry;

public class ClientHandle {
}
