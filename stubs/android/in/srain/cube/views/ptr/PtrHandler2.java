// Stand-in for Ultra-PTR's PtrHandler2 (refresh + load-more fork): adds the pull-up pair to
// PtrHandler; PtrFrameLayout asks it on a pull up at the content's end.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer);

    void onLoadMoreBegin(final PtrFrameLayout frame);
}
