// Stand-in for Media3's track selector parameters.
package app.trackselection;

public class SelectionParameters {
}
