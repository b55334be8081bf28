// Stand-in for Material Components' button: a plain Button whose background the helper sets.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    /** Sets the background built by the button helper. */
    @SuppressWarnings("deprecation")
    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
