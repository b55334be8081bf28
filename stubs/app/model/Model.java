// Stand-in for the media player's manifest model.
package app.model;

public class Model {
}
