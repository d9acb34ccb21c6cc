// Stand-in for the refresh + load-more fork of Ultra-PTR: PtrHandler2 adds the load-more pair to
// the served ultra-ptr 1.0.11 PtrHandler. (The served PtrFrameLayout never asks for load-more;
// only the refresh half is driven.)
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer);

    void onLoadMoreBegin(final PtrFrameLayout frame);
}
