package com.talbevel.app.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view for layouts that name it under this package; the drawing is the
 * de.hdodenhof CircleImageView's.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
