// Stand-in for a versioned payload model type.
package model;

public class PayloadModel {
}
