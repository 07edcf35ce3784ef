// Stand-in for the ShadowLayout library (see README).
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ShadowLayout library, which Maven Central does not serve: a plain FrameLayout
 * with the constructors that layout inflation needs, drawing no shadow.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
