// Stand-in for Material Components' shape-appearance model, passed between the button's layers.
package shape;

public class ShapeAppearanceModel {
}
