// Stand-in for Material's bottom-sheet insets callback state.
package support;

public class InsetsCallbackState {
    /** The BottomSheetBehavior the insets go to. */
    public Object behavior;
    public boolean handleGestureInsets;
}
