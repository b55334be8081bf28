// Stand-in for Material Components' fixed corner size.
package shape;

public class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }
}
