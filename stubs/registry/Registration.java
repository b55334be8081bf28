// Stand-in for a Play-services listener registration.
package registry;

public class Registration {
}
