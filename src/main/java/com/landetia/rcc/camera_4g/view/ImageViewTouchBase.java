/*
 * The photo viewer's image: pinch to zoom, drag when zoomed (the app's PinchImageView).
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.util.AttributeSet;

import com.landetia.rcc.widget.myview.PinchImageView;

public class ImageViewTouchBase extends PinchImageView {

    public ImageViewTouchBase(Context context) {
        super(context);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
