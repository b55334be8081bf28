// Stand-in for Material Components' "shapeable" interface: a layer that takes a shape model.
package shape;

public interface ShapeLayer {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
