// Stand-in for a versioned status model type.
package model;

public class StatusModel {
}
