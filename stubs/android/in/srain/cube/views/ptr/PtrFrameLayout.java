// Stand-in for Ultra-PTR's PtrFrameLayout (refresh + load-more fork): a frame around one content
// view that follows a vertical drag. Pulled down past the threshold while the handler's
// checkCanDoRefresh says yes, it calls onRefreshBegin; pulled up past it while a PtrHandler2's
// checkCanDoLoadMore says yes (the content is at its end), onLoadMoreBegin. The content stays moved
// aside by the threshold until refreshComplete ends either. Plain drawing: the content moves with
// the finger (half its way); a subclass's header or footer view moves along above or below it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;

    protected final int threshold;
    protected View mContent;
    protected View mHeaderView;
    protected View mFooterView;
    private final int touchSlop;
    private PtrHandler mPtrHandler;
    private int status = IDLE;
    private int pulling;   // 1 down, -1 up, 0 the touch belongs to the content
    private float downY, lastY, pullStartY;
    private int offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = Math.round(64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** Shows the header and starts refreshing as if pulled down, unless a refresh or load is running. */
    public void autoRefresh() {
        if (mPtrHandler != null && status == IDLE && pulling == 0) {
            begin(REFRESHING);
        }
    }

    /** Ends the running refresh or load: the content goes back in place. */
    public void refreshComplete() {
        status = IDLE;
        moveContent(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = 0;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (pulling == 0 && status == IDLE && mPtrHandler != null && Math.abs(ev.getY() - downY) > touchSlop) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        pulling = 1;
                    } else if (dy < 0 && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)) {
                        pulling = -1;
                    }
                    if (pulling != 0) {   // the content loses the touch from here on
                        pullStartY = ev.getY();
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling == 0) {
                    return super.dispatchTouchEvent(ev);
                }
                int moved = Math.round((ev.getY() - pullStartY) / 2);
                moveContent(pulling > 0 ? Math.max(0, moved) : Math.min(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    return super.dispatchTouchEvent(ev);
                }
                int pulled = pulling;
                pulling = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= threshold) {
                    begin(pulled > 0 ? REFRESHING : LOADING_MORE);
                } else {
                    moveContent(0);
                }
                return true;
            default:
                return pulling != 0 || super.dispatchTouchEvent(ev);
        }
    }

    private void begin(int what) {
        status = what;
        moveContent(what == REFRESHING ? threshold : -threshold);
        if (what == REFRESHING) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    private void moveContent(int to) {
        offset = to;
        if (mContent != null) {
            mContent.setTranslationY(to);
        }
        onPositionChange(to, Math.abs(to) >= threshold, status != IDLE);
    }

    /** The content moved to offset (down when positive); working: a refresh or load is running. */
    protected void onPositionChange(int offset, boolean overThreshold, boolean working) {
    }
}
