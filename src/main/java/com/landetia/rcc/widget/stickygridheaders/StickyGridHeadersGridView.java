/*
 * A plain GridView with its three standard constructors, so layouts can inflate it; it adds no
 * behaviour of its own.
 */
package com.landetia.rcc.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 文件网格控件（GridView，布局中以全类名引用）
 */
public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
