// Stand-in for Ultra-PTR's PtrClassicFrameLayout (refresh + load-more fork): PtrFrameLayout with a
// plain text header above the content and a text footer below it, saying what a release does.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = addText(Gravity.TOP);
        mFooterView = addText(Gravity.BOTTOM);
    }

    private TextView addText(int gravity) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setVisibility(View.INVISIBLE);
        addView(text, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return text;
    }

    @Override
    protected void onPositionChange(int offset, boolean overThreshold, boolean working) {
        TextView header = (TextView) mHeaderView, footer = (TextView) mFooterView;
        header.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        header.setTranslationY(offset - threshold);
        footer.setTranslationY(offset + threshold);
        if (offset > 0) {
            // No last-update time or arrow is shown here, unlike the classic header.
            header.setText(working ? "正在刷新..." : overThreshold ? "松开刷新" : "下拉刷新");
        } else if (offset < 0) {
            footer.setText(working ? "正在加载..." : overThreshold ? "松开加载更多" : "上拉加载更多");
        }
    }
}
