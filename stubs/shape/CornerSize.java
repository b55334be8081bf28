// Stand-in for Material Components' corner size of a shape.
package shape;

public interface CornerSize {
}
